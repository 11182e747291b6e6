/*
 * Renders a flash news item into an image and offers it for sharing. onCreate measures the real
 * screen size, sizes the two images from its width, fills the texts from the FastInformation extra
 * and, 500 ms later, draws the scroll view into a bitmap and opens the share panel. The static
 * width set by getWDpi is used by both initImage and getScrollViewBitmap, so getWDpi must run
 * first. Returning from a share target finishes the screen.
 */
package com.android.lbzj.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.liqu.market.model.FastInformation;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.lbzj.R;
import com.android.lbzj.share.UMengShare;
import com.android.lbzj.util.MyConvert;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

public class InformationShareActivity extends BaseActivity {
    private UMengShare mShare;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.bottom_img)
    ImageView bottomImg;

    private FastInformation fastInformation;

    @Override
    protected int getStatusBarColor() {
        return this.getResources().getColor(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_share);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getStatusBarColor();
        }
        getWDpi();
        initImage();
        // Without this extra, no text is filled and no share is scheduled.
        fastInformation = (FastInformation) getIntent().getSerializableExtra("fastInformation");
        if (fastInformation != null) {
            initView();
            // The delay gives the new layout time to be measured; the message value 1 is the one
            // onDestroy removes.
            handlerImage.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Static, so these values are shared by all instances and outlive this screen; if the
     * reflective call fails they keep their last values.
     */
    public static int width;
    public static int height;

    /**
     * 获取当前真实屏幕尺寸【包含虚拟按键】
     */
    private void getWDpi() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initImage() {
        ViewGroup.LayoutParams topParams = topImg.getLayoutParams();
        topParams.width = width;
        // Keeps a 72:40 ratio: a 1080-pixel width gives 1080 * 40 / 72 = 600 pixels of height, and
        // integer division drops any remainder.
        topParams.height = width * 40 / 72;
        ViewGroup.LayoutParams bottomParams = bottomImg.getLayoutParams();
        bottomParams.width = width;
        bottomParams.height = width * 40 / 72;
    }

    private void initView() {
        // Shows the weekday, a space, then the date and time in the given pattern.
        time.setText(MyConvert.getWeek(fastInformation.time) + " " + MyConvert.timeStampToDatetimeString(fastInformation.time, "yyyy年MM月dd日  HH:mm"));
        // A null title becomes empty text; the content is set as given.
        title.setText(fastInformation.title != null ? fastInformation.title : "");
        content.setText(fastInformation.content);
    }

    private Handler handlerImage = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message runs the snapshot; its value is not checked.
            setShareImage();
        }
    };

    private void setShareImage() {
        Bitmap imageBitmap = getScrollViewBitmap(scrollView);
        UMImage image = new UMImage(this, imageBitmap);
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        mShare = new UMengShare(this, image);
        mShare.showShare();
    }


    //1.获取ScrollView的实际长度
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // Adds up the heights of all children, so the bitmap covers the whole scrolled content and
        // not just the visible part.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        //2.获取ScrollView的快照
        Bitmap bitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(scrollView.getResources().getColor(R.color.share_background));
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // A screen closed within the delay takes no snapshot and opens no share panel.
        handlerImage.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The screen closes after any activity result, once the share SDK has handled it.
        finish();
    }
}
