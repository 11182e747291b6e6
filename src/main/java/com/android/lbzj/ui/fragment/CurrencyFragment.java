package com.android.lbzj.ui.fragment;

import android.annotation.SuppressLint;
import android.liqu.market.model.CurrencyEntry;
import android.liqu.market.model.PriceQuotations;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.lbzj.R;
import com.android.lbzj.ui.activity.CurrencyDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint warning is suppressed because the layout is inflated with a null parent; the framework
 * attaches the returned view itself.
 */
@SuppressLint("InflateParams")
public class CurrencyFragment extends BaseFragment{
    
	private static final int REQUEST_ID_CATEGORY = 1;
	private View rootView;
	private LinearLayout mTitleLayout;
	private View mLine;
    
    private List<CurrencyEntry> currencys = new ArrayList<CurrencyEntry>(); 
    private PriceQuotations priceQuotations;
    private RadioGroup mRadioGroup;

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupData();
	}


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_currency, null);
		setupViews(inflater, rootView);
		return rootView;
	}

    @Override
	protected void setupViews(LayoutInflater inflater, View view) {
		super.setupViews(inflater, view);
		mRadioGroup = (RadioGroup)view.findViewById(R.id.radio_group);
		mTitleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		mLine = view.findViewById(R.id.line);
	}

    @Override
	public void onHiddenChanged(boolean hidden) {
	}

    /**
     * Rebuilds the tabs from currencys on every call, clearing the old buttons first so they are
     * not added twice. Each call also adds a new CurrencyListFragment to content_layout.
     */
    private void setData() {
    	mLine.setVisibility(View.VISIBLE);
    	mTitleLayout.setVisibility(View.VISIBLE);
    	mRadioGroup.removeAllViews();
    	for (int i = 0; i < currencys.size(); i++) {
        	CurrencyEntry currencyEntry = currencys.get(i);
        	RadioButton rb = new RadioButton(getActivity());
        	rb.setTextColor(getActivity().getResources().getColor(R.color.radiobtn_selector));
        	// A transparent button drawable hides the radio circle, so only the text shows,
        	// coloured by the selector according to checked state.
        	rb.setButtonDrawable(android.R.color.transparent);
        	rb.setPadding(40, 20, 40, 20);
        	rb.setText(currencyEntry.tag_name);
        	// The tag holds the list index, because checkedId is a view id and not a position.
        	rb.setTag(i);
        	mRadioGroup.addView(rb, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
    	mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) rootView.findViewById(checkedId);
				// The boxed Integer tag goes through a string back to an int, e.g. tag 2 -> "2" ->
				// 2, used as the index into currencys.
				int index = Integer.parseInt(String.valueOf(rb.getTag()));
				CurrencyEntry currencyEntry = currencys.get(index);
				CurrencyDetailActivity.launch(getActivity(), currencyEntry.tag_id, currencyEntry.tag_name, 1);
			}
		});
    	Fragment fragment = new CurrencyListFragment();
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.content_layout, fragment);
		ft.commit();
	}

    
	
}
