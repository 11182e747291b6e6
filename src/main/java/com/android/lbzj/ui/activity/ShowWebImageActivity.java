/*
 * Full-screen image viewer: the comma-separated image_urls extra becomes a URL array behind a
 * ViewPager of ImageViews, and a text view shows the current page as position/total. Pages are
 * built on demand in instantiateItem and loaded through ImageLoaderHelper. Tapping any image
 * finishes the activity, and the starting page comes from the position extra.
 */
package com.android.lbzj.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.lbzj.R;
import com.android.lbzj.util.ImageLoaderHelper;

/**
 * 查看文章网页中的图片：image_urls 为逗号分隔的图片地址，从第 position 张开始，左右滑动切换，点击关闭
 */
public class ShowWebImageActivity extends BaseActivity {

    private String[] mUrls;
    private TextView mIndexText;

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(android.R.color.black);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_image);
        String urls = getIntent().getStringExtra("image_urls");
        // An empty or missing extra gives zero pages, not one blank URL. split does not trim, so
        // "a.jpg, b.jpg" yields a second URL with a leading space.
        mUrls = TextUtils.isEmpty(urls) ? new String[0] : urls.split(",");
        mIndexText = findViewById(R.id.image_index);
        ViewPager pager = findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so identity comparison matches a page to
                // its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowWebImageActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoaderHelper.displayListImage(mUrls[position], image, null);
                // The view must be added to the container before it is returned; destroyItem
                // removes the same object.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The jump is not animated, and ViewPager clamps a position outside the page range, so
        // showIndex reads the item it actually selected.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        // Called directly because onPageSelected may not fire for the initial item, for example
        // when the position is already 0.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Position is zero-based, so page 0 of 3 shows "1/3"; with no URLs the label is empty.
        mIndexText.setText(mUrls.length == 0 ? "" : (position + 1) + "/" + mUrls.length);
    }
}
