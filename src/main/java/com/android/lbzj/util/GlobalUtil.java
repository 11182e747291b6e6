/*
 * Static helpers for opening system settings screens and activities, showing toasts, checking
 * external storage, and showing or dismissing one shared loading dialog. Every launch goes through
 * startIntent, which adds FLAG_ACTIVITY_NEW_TASK whenever the Context is not an Activity. The
 * loading dialog is a DialogFragment kept under one fixed tag. Show and dismiss find it through
 * the given FragmentManager rather than through a stored reference.
 */
package com.android.lbzj.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.lbzj.R;
import com.android.lbzj.ui.dialog.LoadingDialog;

/**
 * 全局工具方法
 */
public final class GlobalUtil {

    /**
     * This tag ties showLoadingDialog to dismissLoadingDialog. Each FragmentManager gets at most
     * one loading fragment under it.
     */
    private static final String TAG_LOADING_DIALOG = "global_loading_dialog";

    private GlobalUtil() {
    }

    /**
     * 打开系统网络设置
     */
    public static void startSetNetwork(Context context) {
        // If no activity handles the wireless settings screen, the general settings screen opens
        // instead.
        try {
            startIntent(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startIntent(context, new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 打开系统的应用详情（管理）界面
     */
    public static void startAppManagerActivity(Context context, String packageName) {
        // Uri.fromParts builds a package: URI with the name as its scheme-specific part, the form
        // the application details screen expects.
        startIntent(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)));
    }

    public static void startActivity(Context context, Class<?> cls) {
        startIntent(context, new Intent(context, cls));
    }

    private static void startIntent(Context context, Intent intent) {
        // 非 Activity 的 Context 需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 外部存储是否可用
     */
    public static boolean isExternalMediaMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 显示加载对话框；用户可按返回键取消
     */
    public static void showLoadingDialog(Context context, FragmentManager fm) {
        // Checking the tag keeps repeated calls during one load from stacking several dialogs.
        if (fm == null || fm.findFragmentByTag(TAG_LOADING_DIALOG) != null) {
            return;
        }
        // commitAllowingStateLoss still works after the host has saved its state, where commit
        // would throw. The add is applied asynchronously.
        fm.beginTransaction().add(new LoadingDialogFragment(), TAG_LOADING_DIALOG).commitAllowingStateLoss();
    }

    /**
     * 关闭加载对话框
     *
     * @return 对话框还在显示时为 true；已被取消或从未显示时为 false
     */
    public static boolean dismissLoadingDialog(FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        Fragment f = fm.findFragmentByTag(TAG_LOADING_DIALOG);
        // When the user cancels with Back, the DialogFragment removes itself. The lookup then
        // finds nothing, which gives the false return.
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * The FragmentManager can recreate this fragment, so it must stay public static with a
     * no-argument constructor. onCreateDialog builds a new LoadingDialog every time the dialog is
     * created.
     */
    public static class LoadingDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            LoadingDialog dialog = new LoadingDialog(getActivity());
            dialog.setMessage(R.string.dialog_loading_message);
            return dialog;
        }
    }
}
