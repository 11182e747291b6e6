/*
 * Shows one row of a gift list. The constructor inflates the layout and caches its views, setting
 * the button to its get label. setData then loads the icon through the base class and fills in the
 * title, end date and remaining percentage. It switches the button label depending on whether a
 * code has already been received.
 */
package com.android.lbzj.ui.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.liqu.market.model.Gift;
import android.liqucn.util.StringUtil;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lbzj.R;
import com.android.lbzj.cache.ImageCache;

public class GiftItemView extends BaseIconItemView {

	protected ImageView mIconImageView;

	protected TextView mTitleTextView;

	protected TextView mRemainText;

	protected TextView mDateTextView;

	protected ProgressBar mRemainProgress;

	protected Button mGetButton;

	private Gift mItem;

	public GiftItemView(Context context) {

		super(context);

		initAppItemView();

	}


	private void initAppItemView() {

		LayoutInflater.from(getContext()).inflate(R.layout.gift_item, this);

		mIconImageView = (ImageView) findViewById(R.id.icon);

		mTitleTextView = (TextView) findViewById(R.id.title);

		mDateTextView = (TextView) findViewById(R.id.date);

		// The remaining-amount text and bar reuse view ids named for download speed and progress
		// in gift_item.
		mRemainText = (TextView) findViewById(R.id.download_speed_text);

		mRemainProgress = (ProgressBar) findViewById(R.id.download_progressbar);

		mGetButton = (Button) findViewById(R.id.download_button);

		mGetButton.setText(R.string.gift_btn_get);

	}


	/**
	 * mPercent drives both the label and the bar. For example, 35 shows as the remaining label
	 * followed by "35%" and sets the bar to 35 against its maximum. The deadline label is followed
	 * by mDateEnd as given.
	 */
	public void setData(Gift item, Drawable defaultIcon,
			ImageCache.OnIconLoadCompleteListener iconListener) {
		mItem = item;
		setIcon(mItem.mIconUrl, mIconImageView, defaultIcon, iconListener);
		mTitleTextView.setText(mItem.mTitle);
		mDateTextView.setText("截止日期："+item.mDateEnd);
		mRemainText.setText("剩余："+item.mPercent+"%");
		mRemainProgress.setProgress(item.mPercent);
		// A null, empty or whitespace-only mReceivedCode counts as not yet claimed and shows the
		// get label. Any other value shows the see label.
		if(StringUtil.isEmptyOrWhitespace(mItem.mReceivedCode)) {
			mGetButton.setText(R.string.gift_btn_get);
		}else {
			mGetButton.setText(R.string.gift_btn_see);
		}
	}
}
