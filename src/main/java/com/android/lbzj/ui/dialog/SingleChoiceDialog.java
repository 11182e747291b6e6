/*
 * A dialog that lists text items, each with an optional second line, and can mark one of them with
 * a radio button. Callers set the title, items, checked index and listener before the dialog is
 * first shown, because onCreate reads those fields once to build the header and the list. Tapping
 * a row stores its position as the checked item, redraws the rows, and then passes the position to
 * the listener. The inner adapter reads the dialog's checked index and radio-button flag each time
 * it binds a row.
 */
package com.android.lbzj.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.lbzj.R;

/**
 * Silences the lint warning about inflating with a null parent, which getView does for each row
 * layout.
 */
@SuppressLint("InflateParams")
public class SingleChoiceDialog extends Dialog {
    private DialogAdapter mAdapter;
    private CharSequence mTitle;
    private Drawable mIcon;
    private CharSequence[] mItems;
    private CharSequence[] mSubItems;
    private ListView mListView;
    /**
     * A value of -1 matches no row position, so no radio button appears checked until a row is
     * tapped or setItems passes an index.
     */
    private int mCheckedItem = -1;
    /**
     * This is false by default, and then every row hides its radio button, so the checked index is
     * only visible after setShowRadioButton(true).
     */
    private boolean mShowRadioButton;
    private DialogInterface.OnClickListener mOnClickListener;

    public SingleChoiceDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);
        // TextUtils.isEmpty is true for null as well as for empty text, so in either case the
        // whole header is hidden rather than left blank.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = (TextView) findViewById(R.id.dialog_title);
            title.setText(mTitle);
        } else {
            View header = findViewById(R.id.dialog_header_root);
            header.setVisibility(View.GONE);
        }
        // If no items were set before the dialog was shown, the list is never bound and
        // getListView keeps returning null.
        if (mItems != null) {
            mListView = (ListView) findViewById(android.R.id.list);
            mAdapter = new DialogAdapter(getContext(), mItems, mSubItems);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The new position is stored before notifyDataSetChanged so that rebinding
                    // moves the check mark; the listener runs afterwards. The dialog stays open
                    // after a tap.
                    mCheckedItem = position;
                    mAdapter.notifyDataSetChanged();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(SingleChoiceDialog.this, position);
                    }
                }
            });
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public void setIcon(int resId) {
        // A resource id of zero or below is ignored and leaves the previous icon in place.
        if (resId > 0) {
            mIcon = getContext().getResources().getDrawable(resId);
        }
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    @Override
    public void setTitle(int resId) {
        // A resource id of zero or below is ignored and keeps the earlier title.
        if (resId > 0) {
            mTitle = getContext().getResources().getText(resId);
        }
    }

    public void setShowRadioButton(boolean show) {
        mShowRadioButton = show;
    }

    /**
     * The overloads without sub-items leave any earlier mSubItems in place. Every overload must
     * run before the first show, because onCreate is the only code that reads these fields.
     */
    public void setItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        mItems = items;
        mCheckedItem = checkedItem;
        mOnClickListener = onClickListener;
    }

    /**
     * getView reads subitems[position], so this array must be at least as long as items, or
     * binding a row past its end throws.
     */
    public void setItems(CharSequence[] items, CharSequence[] subitems, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        mItems = items;
        mSubItems = subitems;
        mCheckedItem = checkedItem;
        mOnClickListener = onClickListener;
    }

    public void setItems(int res, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        mItems = getContext().getResources().getTextArray(res);
        mCheckedItem = checkedItem;
        mOnClickListener = onClickListener;
    }

    public void setItems(int res, int subRes, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        mItems = getContext().getResources().getTextArray(res);
        mSubItems = getContext().getResources().getTextArray(subRes);
        mCheckedItem = checkedItem;
        mOnClickListener = onClickListener;
    }

    /**
     * This is a non-static inner class, so each bind reads the dialog's current mShowRadioButton
     * and mCheckedItem.
     */
    private class DialogAdapter extends ArrayAdapter<CharSequence> {
        private LayoutInflater mLayoutInflater;
        private CharSequence[] mSubItems;

        public DialogAdapter(Context context, CharSequence[] objects, CharSequence[] subitems) {
            super(context, 0, objects);
            // Automatic notification is switched off, so the dialog's own notifyDataSetChanged
            // call is what redraws the rows after a tap.
            setNotifyOnChange(false);
            mSubItems = subitems;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.dialog_singlechoice_item, null);
            }
            CharSequence item = getItem(position);
            TextView text = (TextView) view.findViewById(R.id.text1);
            text.setText(item);
            RadioButton radioButton = (RadioButton) view
                    .findViewById(R.id.radiobutton);
            if (mShowRadioButton) {
                // setChecked runs on every bind, so recycled rows do not keep a stale check. For
                // example, with mCheckedItem 2 only row 2 is checked.
                radioButton.setChecked(position == mCheckedItem);
                radioButton.setVisibility(View.VISIBLE);
            } else {
                radioButton.setVisibility(View.GONE);
            }
            TextView text2 = (TextView) view.findViewById(R.id.text2);
            // When the adapter has no sub-item array, each row hides its second text line.
            if (mSubItems == null) {
                text2.setVisibility(View.GONE);
            } else {
                text2.setText(mSubItems[position]);
                text2.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
}
