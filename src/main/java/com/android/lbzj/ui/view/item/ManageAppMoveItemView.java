/*
 * Renders one installed app as a list row showing its name, size and icon, plus a button to move
 * the app between phone storage and the SD card. setData fills the row and picks the button's
 * label, tag and style from the app's mType. Clicking the button only checks that a tag was set
 * and then opens the system app manager screen for the app's package.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.liqu.market.model.App;
import android.liqu.market.util.ApkUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lbzj.R;
import com.android.lbzj.ui.util.UIConstants;
import com.android.lbzj.util.GlobalUtil;

public class ManageAppMoveItemView extends BaseManageItemView {
    /**
     * Values compared against App.mType in setButton.
     */
    public static final int TYPE_INSTALL_IN_PHONE = 1;
    public static final int TYPE_INSTALL_IN_SDCARD = 2;
    public static final int TYPE_NOT_MOVE = 3;

    private Button mOperateButton;
    private App mItem;

    private OnClickListener mOnClickListener = new OnClickListener() {
        public void onClick(View v) {
            // The tag is the move command stored by setButton.
            Integer actionType = (Integer) v.getTag();

            // Rows whose type matched neither branch in setButton may carry no tag, and the click
            // then does nothing.
            if (actionType == null)
                return;

            GlobalUtil.startAppManagerActivity(v.getContext(), mItem.mPackageName);
        }

    };

    public ManageAppMoveItemView(Context context) {
        super(context);
        setupViews();
    }

    protected void setupViews() {
        // The layout is inflated into this view first, so its child views exist before the base
        // setup and the lookups below run.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.manage_app_move_item, this);

        super.setupViews();
        mSizeTextView.setVisibility(View.VISIBLE);

        mOperateButton = (Button) findViewById(R.id.operation_button);
        mOperateButton.setOnClickListener(mOnClickListener);
    }

    public void setData(App item) {
        mItem = item;

        mTitleTextView.setText(item.mName);
        mSizeTextView.setText(item.mSizeText);
        // The loaded icon is stored back on the App, so a later bind of the same item skips
        // reading the APK file.
        if(item.mIconDrawable == null)
        	item.mIconDrawable = ApkUtil.getApkFileIcon(getContext(), mItem.mFilePath);
        if (item.mIconDrawable == null)
            mIconImageView.setImageResource(R.drawable.ic_icon_default);
        else
            mIconImageView.setImageDrawable(item.mIconDrawable);

        setButton(item);
    }

    /**
     * For any other type, including TYPE_NOT_MOVE, the button keeps whatever text, tag and style
     * it had before.
     */
    private void setButton(App item) {
        if (item.mType == TYPE_INSTALL_IN_PHONE) {
            mOperateButton.setText(R.string.btn_manage_move_to_sd);
            mOperateButton.setTag(Integer.valueOf(UIConstants.CMD_MOVE_TO_SDCARD));
            changeButtonStyleToNormal(mOperateButton);
        } else if (item.mType == TYPE_INSTALL_IN_SDCARD) {
            mOperateButton.setText(R.string.btn_manage_move_to_phone);
            mOperateButton.setTag(Integer.valueOf(UIConstants.CMD_MOVE_TO_PHONE));
            changeButtonStyleToImport(mOperateButton);
        }
    }
}
