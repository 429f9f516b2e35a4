/*
 * Shows a modal spinner with an optional message on a transparent window. The static show methods
 * build, configure and show the dialog in one call. onCreate runs on that first show: it applies
 * the message and starts the spinner, and dismiss stops the spinner before closing.
 */
package com.lc.room.base.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.lc.room.R;

public class LoadingDialog extends Dialog {

    private ProgressImageView progressView;

    private String message;
    /**
     * Private, so instances come only from show or showCancelable.
     */
    private LoadingDialog(Context context) {
        super(context, R.style.Dialog);

        ColorDrawable background = new ColorDrawable();
        background.setAlpha(0);
        // A zero-alpha background makes the window itself invisible, leaving only the inflated
        // layout on screen.
        getWindow().setBackgroundDrawable(background);
    }

    public static LoadingDialog show(Context context, String message) {
        return showCancelable(context, message, true);
    }

    public static LoadingDialog showCancelable(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Only takes effect before the first show, since the text view is filled once in onCreate.
     */
    public LoadingDialog setMessage(String message){
        this.message = message;
        return this;
    }

    @Override
    public void dismiss() {

        // Any exception from stopping the spinner or closing the window is printed and swallowed,
        // so callers never see it.
        try {
            if(progressView != null){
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
        setContentView(R.layout.cm_dialog_loading);
        TextView messageTv = findViewById(R.id.tv_message);
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        progressView = findViewById(R.id.img_hint);
        progressView.startAnimation();
    }



}
