/*
 * Single-fragment activity: onCreate sets the container layout, and setupViews adds the subclass's
 * fragment with the launching Intent's extras as its arguments.
 */
package com.android.lbzj.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.lbzj.R;

/**
 * 单个 Fragment 的界面：标题栏 + onCreatePane 创建的 Fragment（参数为 Intent 的 extras）
 */
public abstract class BaseSinglePaneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlepane);
    }

    protected abstract Fragment onCreatePane();

    @Override
    protected void setupViews() {
        super.setupViews();
        FragmentManager fm = getSupportFragmentManager();
        // 重建时 Fragment 已由 FragmentManager 恢复
        if (fm.findFragmentById(R.id.root_container) == null) {
            Fragment fragment = onCreatePane();
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            fm.beginTransaction().add(R.id.root_container, fragment).commit();
        }
    }
}
