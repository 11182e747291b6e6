/*
 * Single-button alert: the setters store title, message and button text as resource text, and
 * onCreate copies them into the shared dialog_alert layout. The values are applied only once, so
 * they must be set before the dialog is first shown.
 */
package com.android.lbzj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.lbzj.R;

/**
 * 普通提示对话框：标题、内容和一个确定按钮
 */
public class NormalDialog extends Dialog {
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private DialogInterface.OnClickListener mPositiveListener;

    public NormalDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        // 没有标题时隐藏整个标题栏
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) findViewById(R.id.dialog_title)).setText(mTitle);
        } else {
            findViewById(R.id.dialog_header_root).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.dialog_message)).setText(mMessage);
        Button positive = (Button) findViewById(R.id.dialog_btn_positive);
        // Without custom text, the button shows the btn_ok string.
        positive.setText(mPositiveText != null ? mPositiveText : getContext().getText(R.string.btn_ok));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监听器可以为 null，此时只关闭对话框
                if (mPositiveListener != null) {
                    // The listener receives BUTTON_POSITIVE and runs before dismiss, which is the
                    // reverse of NetworkAlertDialog's order.
                    mPositiveListener.onClick(NormalDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(int resId) {
        mTitle = getContext().getResources().getText(resId);
    }

    public void setMessage(int resId) {
        mMessage = getContext().getResources().getText(resId);
    }

    /**
     * A null listener still shows the button, which then only closes the dialog.
     */
    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mPositiveText = getContext().getResources().getText(textId);
        mPositiveListener = listener;
    }
}
