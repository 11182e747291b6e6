/*
 * Alert shown before downloading without Wi-Fi. It uses the shared dialog_alert layout with a
 * visible checkbox and two buttons. The setters only store the listeners, and each listener is
 * looked up at click time, so listeners can be set before or after the dialog is shown.
 */
package com.android.lbzj.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.lbzj.R;

/**
 * 非 Wi-Fi 下载提示。两个按钮的监听器收到的 which：勾选了“不再提醒”为 1，否则为 0。
 */
public class NetworkAlertDialog extends Dialog {
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    private CheckBox mNoRemind;

    public NetworkAlertDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.dialog_network_alert_title);
        ((TextView) findViewById(R.id.dialog_message)).setText(R.string.dialog_network_alert_message);
        mNoRemind = (CheckBox) findViewById(R.id.dialog_checkbox);
        // Shown so the user can opt out of further reminders; its state is read only when a button
        // is tapped.
        mNoRemind.setVisibility(View.VISIBLE);
        setupButton(R.id.dialog_btn_positive, R.string.btn_continue_download, true);
        setupButton(R.id.dialog_btn_negative, R.string.btn_cancel, false);
    }

    /**
     * The positive flag chooses which stored listener the shared click handler calls.
     */
    private void setupButton(int id, int textId, final boolean positive) {
        Button button = (Button) findViewById(id);
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener l = positive ? mPositiveListener : mNegativeListener;
                // The dialog is dismissed before the listener runs, and it is dismissed even when
                // no listener is set.
                dismiss();
                if (l != null) {
                    // The which argument carries the checkbox state, not a button constant. A
                    // ticked box gives 1 for either button, so a listener tells the buttons apart
                    // only by which setter registered it.
                    l.onClick(NetworkAlertDialog.this, mNoRemind.isChecked() ? 1 : 0);
                }
            }
        });
    }

    public void setPositiveButton(DialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeButton(DialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
    }
}
