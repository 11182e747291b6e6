/*
 * Shows the welcome screen and lets the user into MainActivity only after the storage permission
 * and, from Android O onward, permission to install unknown apps. Each path that passes both
 * checks ends in initData, which records the entry time, stores the current version code and sends
 * MSG_SKIP to the handler. The handler starts MainActivity once at least MIN_STAY_TIME has passed
 * since entry, and otherwise reposts itself for the time left. When a permission is missing, the
 * user is sent to a settings screen; its return runs through onActivityResult, and refusing
 * finishes the screen.
 */
package com.android.lbzj.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.liqu.market.util.ApkUtil;
import android.liqucn.util.NetworkUtil;
import android.liqucn.util.PreferenceManager;
import android.liqucn.util.SafeHandler;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.lbzj.AppStatusManager;
import com.android.lbzj.R;
import com.android.lbzj.util.GlobalUtil;
import com.umeng.analytics.MobclickAgent;

/**
 *
 * @description 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    private static final int REQUEST_ID_CONFIG = 1;

    /**
     * Minimum time in milliseconds that the welcome screen stays up before MainActivity starts.
     */
    private static final long MIN_STAY_TIME = 1000L;
    private static final int MSG_SKIP = 1;


    /**
     * Request codes for the settings screens opened with startActivityForResult, matched in
     * onActivityResult.
     */
    private static final int INSTALL_PERMISS_CODE = 2;
    private static final int BACKGROUND_WINDOWS_PERMISS_CODE = 3;
    private static final int STORAGE_PERMISS_CODE = 4;

    /**
     * 欢迎页面开始时间
     */
    private long mEnterTime;

    @Override
    protected int getStatusBarColor() {
        return this.getResources().getColor(R.color.default_background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ((TextView) findViewById(R.id.textView_welcome)).setText("链币之家 " + ApkUtil.getVersionName(this) + " For Android");
        // Resets the shared app status to normal on every launch through this screen.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);

        /**
         * 请求读写权限
         */
        if (ContextCompat.checkSelfPermission(WelcomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is answered in onRequestPermissionsResult, which repeats the install
            // check below.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // canRequestPackageInstalls exists only from API 26, hence the version check.
                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                if (!installAllowed) {
                    new AlertDialog.Builder(this)
                            .setMessage("需要打开安装未知来源权限，请去设置中开启")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        toInstallPermissionSettingIntent();
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel closes the welcome screen without opening the main
                                    // one.
                                    finish();
                                }
                            }).create().show();
                } else {
                    initData();
                }
            } else {
                // Below Android O no install permission check is made.
                initData();
            }
        }
    }



    private void initData() {
        //记录开始时间
        mEnterTime = System.currentTimeMillis();
        // The network state only gates clearing the first_boot flag; the rest of initData runs
        // either way.
        if (NetworkUtil.isNetworkAvailable(WelcomeActivity.this)) {

            /** 首次安装应用*/
            if (PreferenceManager.getBoolean(WelcomeActivity.this, "first_boot", true)) {
                PreferenceManager.putBoolean(WelcomeActivity.this, "first_boot", false);
            }

        }

        /**
         * 版本更新后第一次启动执行相关逻辑
         */
        int sharedversionCode = PreferenceManager.getInstance(this).getSharedInt("version_code", -1);
        int versionCode = ApkUtil.getVersionCode(this);
        // The version code is written only when it differs from the stored one, which is -1 before
        // the first run.
        if (sharedversionCode != versionCode) {
            PreferenceManager.getInstance(this).putSharedIntAsyn("version_code", versionCode);
        }

        // Sent at once; the handler enforces the minimum stay.
        mHandler.sendEmptyMessage(MSG_SKIP);
    }

    /**
     * 处理跳转逻辑
     */
    private SafeHandler mHandler = new SafeHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SKIP: {
                    long currentTime = System.currentTimeMillis();
                    // Example: entry at 10000 and handling at 10300 fails 11000 < 10300, so the
                    // message is reposted after 700 ms; at exactly 11000 the test still fails and
                    // the delay is 0.
                    if (mEnterTime + MIN_STAY_TIME < currentTime) {
                        GlobalUtil.startActivity(WelcomeActivity.this, MainActivity.class);
                        finish();
                    } else {
                        sendEmptyMessageDelayed(MSG_SKIP, (mEnterTime + MIN_STAY_TIME - currentTime));
                    }
                }
                break;
            }
        }
    };

    /**
     * 权限申请的回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // An empty result array means the request was interrupted, and it is handled like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                        if (!installAllowed) {
                            new AlertDialog.Builder(this)
                                    .setMessage("需要打开安装未知来源权限，请去设置中开启")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                toInstallPermissionSettingIntent();
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create().show();
                        } else {
                            initData();
                        }
                    } else {
                        initData();
                    }
                } else {
                    Toast.makeText(WelcomeActivity.this, "必备权限被拒绝", Toast.LENGTH_SHORT).show();
                    // permission() checks again and either explains, gives up, or carries on.
                    permission();
                }
            }
        }
    }

    private void permission(){
        if (ContextCompat.checkSelfPermission(WelcomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // True after a plain denial; false, for example after the user chose not to be asked
            // again, which leads to the toast and finish.
            if (ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                new AlertDialog.Builder(this)
                .setMessage("此应用需要开启存储权限")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", WelcomeActivity.this.getPackageName(), null));
                        // The return from the app details screen arrives with
                        // STORAGE_PERMISS_CODE, and onActivityResult then calls permission() to
                        // check again.
                        startActivityForResult(intent, STORAGE_PERMISS_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
            }else {
                Toast.makeText(WelcomeActivity.this, "必备权限被拒绝", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            initData();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The package URI opens the unknown-sources setting for this app.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screens return no result of their own, so the permission itself is checked.
        if (requestCode == INSTALL_PERMISS_CODE && getPackageManager().canRequestPackageInstalls() || requestCode == BACKGROUND_WINDOWS_PERMISS_CODE) {
            initData();
        } else if (requestCode == STORAGE_PERMISS_CODE) {
            permission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing under the class name; onPause ends it.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
