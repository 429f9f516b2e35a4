/*
 * Adapts LoadingDialog to the LoadingView interface. It keeps the cancel setting chosen at
 * construction and the most recently shown dialog, so dismiss can close it.
 */
package com.lc.room.common.http.loadview;

import android.content.Context;

/**
 * 加载提示框
 */
public class LoadingDialogView implements LoadingView {

    private Context context;
    private boolean cancelable = true; //默认可取消
    private LoadingDialog dialog;

    public LoadingDialogView(Context context) {
        this.context = context;
    }

    public LoadingDialogView(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    public void show(String message) {
        // Each call builds and shows a new dialog and replaces the held reference, so dismiss
        // reaches only the latest one.
        dialog = LoadingDialog.create(context, message, cancelable);
    }

    @Override
    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();
    }

}
