/*
 * 替身（stand-in）：代替核心 SDK 的隐私协议框 SoldaVioPrivacyPolicyDialog，与提示框同样搭建，按钮为
 * “同意”与“取消”。同意先关闭再回调；取消只回调，是否关闭由调用方决定。
 */
package com.soldavio.okjoysdk.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * 隐私协议框
 */
public class SoldaVioPrivacyPolicyDialog extends SoldaVioCustomTipsDialog {

    /**
     * 按钮点击监听器
     */
    public interface OnClickListener {
        void onCancelButtonClick(View view);

        void onSureButtonClick(View view);
    }

    private OnClickListener onClickListener;

    public SoldaVioPrivacyPolicyDialog(Activity activity) {
        super(activity);
        ((Button) findViewById(android.R.id.button1)).setText("同意");
    }

    /**
     * 是否显示取消按钮
     */
    public SoldaVioPrivacyPolicyDialog setCancelButtonVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置按钮点击监听器
     */
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    protected void onSure(View view) {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onSureButtonClick(view);
        }
    }

    @Override
    protected void onCancel(View view) {
        if (onClickListener != null) {
            onClickListener.onCancelButtonClick(view);
        }
    }
}
