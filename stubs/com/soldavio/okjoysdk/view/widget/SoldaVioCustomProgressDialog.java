/*
 * 替身（stand-in）：代替核心 SDK 的加载框 SoldaVioCustomProgressDialog，用代码搭建：一个转圈进度条和
 * 一段文字（android.R.id.message），不可手动关闭。
 */
package com.soldavio.okjoysdk.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框
 */
public class SoldaVioCustomProgressDialog extends Dialog {

    private final TextView textView;

    public SoldaVioCustomProgressDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(activity));
        textView = new TextView(activity);
        textView.setId(android.R.id.message);
        textView.setTextColor(Color.BLACK);
        layout.addView(textView);
        setContentView(layout);
    }

    /**
     * 设置文字
     */
    public SoldaVioCustomProgressDialog setText(String text) {
        textView.setText(text);
        return this;
    }
}
