/*
 * Loading dialog that shows a message stored before it is created.
 */
package com.android.lbzj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.lbzj.R;

/**
 * 加载中对话框：转圈 + 提示文字
 */
public class LoadingDialog extends Dialog {
    private CharSequence mMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.dialog_message)).setText(mMessage);
    }

    public void setMessage(int resId) {
        // The text reaches the view only in onCreate, so it must be set before the dialog is first
        // shown; later calls do not update a dialog that is already visible.
        mMessage = getContext().getResources().getText(resId);
    }
}
