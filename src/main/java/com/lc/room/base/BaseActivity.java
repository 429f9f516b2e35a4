/*
 * Base for the app's screens: sets the activity and context shortcuts, keeps at most one loading
 * dialog, and adds the screen to ActivityStack on create and removes it on destroy. Back key and
 * back button both end up in onBackClick.
 */
package com.lc.room.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.room.common.http.loadview.LoadingDialogView;
import com.lc.room.common.manager.ActivityStack;

/**
 * 页面基类：activity/context 字段、加载框，并维护 ActivityStack。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate before super.onCreate, so they are ready for anything that runs during it.
     */
    protected Activity activity;
    protected Context context;

    private LoadingDialogView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        context = this;
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the screen goes away, so no window outlives its activity.
        dismissLoading();
        ActivityStack.remove(this);
        super.onDestroy();
    }

    public void showLoading(int resId) {
        showLoadingCancelable(resId, true);
    }

    /**
     * One loading dialog at a time: a new one replaces the one shown.
     */
    public void showLoadingCancelable(int resId, boolean cancelable) {
        dismissLoading();
        loadingView = new LoadingDialogView(this, cancelable);
        loadingView.show(getString(resId));
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }

    /**
     * 返回按钮
     */
    public void onBackClick(View v) {
        finish();
    }

    /**
     * The system Back key does what the screen's back button does.
     */
    @Override
    public void onBackPressed() {
        // Subclasses that override onBackClick change the Back key's behaviour as well.
        onBackClick(null);
    }
}
