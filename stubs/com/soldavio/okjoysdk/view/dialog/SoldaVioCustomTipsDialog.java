/*
 * 替身（stand-in）：代替核心 SDK 的提示框 SoldaVioCustomTipsDialog，用代码搭建：一段提示文字
 * （android.R.id.message），“确认”（android.R.id.button1）与“取消”（android.R.id.button2）两个按钮。
 * 点击按钮先关闭提示框，再回调点击时设置的监听器。
 */
package com.soldavio.okjoysdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框
 */
public class SoldaVioCustomTipsDialog extends Dialog {

    /**
     * 按钮点击监听器
     */
    public interface OnClickListener {
        void onSureButtonClick(View view);

        void onCancelButtonClick(View view);
    }

    private final TextView messageView;
    protected final Button cancelButton;
    private OnClickListener onClickListener;

    public SoldaVioCustomTipsDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(Color.WHITE);
        messageView = new TextView(activity);
        messageView.setId(android.R.id.message);
        messageView.setTextColor(Color.BLACK);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(messageView);
        Button sureButton = new Button(activity);
        sureButton.setId(android.R.id.button1);
        sureButton.setText("确认");
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSure(view);
            }
        });
        layout.addView(sureButton);
        cancelButton = new Button(activity);
        cancelButton.setId(android.R.id.button2);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel(view);
            }
        });
        layout.addView(cancelButton);
        setContentView(layout);
    }

    /**
     * 设置提示文字
     */
    public SoldaVioCustomTipsDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    /**
     * 设置按钮点击监听器
     */
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * 点击确认：关闭后回调
     */
    protected void onSure(View view) {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onSureButtonClick(view);
        }
    }

    /**
     * 点击取消：关闭后回调
     */
    protected void onCancel(View view) {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onCancelButtonClick(view);
        }
    }
}
