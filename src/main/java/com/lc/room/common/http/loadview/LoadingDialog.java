/*
 * Shows a modal spinner dialog with an optional message. create builds the dialog, stores the
 * message and shows it at once; onCreate then inflates the layout, fills in the text and starts
 * the ProgressImageView spinner. dismiss stops that spinner before closing. The message must be
 * set before the first show, since only onCreate copies it into the view.
 */
package com.lc.room.common.http.loadview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lc.room.R;

/**
 * 加载中圆圈旋转
 */
public class LoadingDialog extends Dialog {
    private ProgressImageView progressView;
    private String message;

    /**
     * Private, so dialogs come only from show or create. A fully transparent background drawable
     * replaces the window's default frame, so only the layout is visible.
     */
    private LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        Drawable drawable = new ColorDrawable();
        drawable.setAlpha(0);
        getWindow().setBackgroundDrawable(drawable);
    }

    public static LoadingDialog show(Context context, String message) {
        return LoadingDialog.create(context, message, true);
    }

    public static LoadingDialog create(Context context, String message, boolean cancelable) {
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(message);
        // Showing here is what triggers onCreate, so the message set on the line above is the one
        // displayed.
        progressDialog.show();
        return progressDialog;
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public void dismiss() {
        // Any exception from stopping the spinner or closing the window is printed and not
        // rethrown, so dismiss never throws to its caller.
        try {
            if (null != progressView) {
                progressView.stopAnimation();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_lc_dialog_loading);

        TextView tv = findViewById(R.id.tv_message);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message))
            tv.setText(message);

        progressView = findViewById(R.id.img_hint);
        progressView.startAnimation();
    }
}
