/*
 * Shows a centered, long-duration toast built from a custom layout. Main-thread calls cancel the
 * previous toast before showing the new one, while other threads post the creation to the main
 * looper.
 */
package com.lc.room.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.room.R;

public class ToastUtil {

    /**
     * The main thread is detected by comparing the current thread's name with this string.
     */
    private static final String mainThreadName = "main";
    /**
     * Bound to the main looper, so posted toasts are created and shown on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last toast created, kept so the next main-thread call can cancel it before replacing it.
     */
    private static Toast toast;

    @SuppressLint("ShowToast")
    public static void showToast(Context context, String msg) {
        try {
            // The layout is inflated and filled on the calling thread, before the thread branch.
            View localToastLayout = LayoutInflater.from(context).inflate(R.layout.cm_toast_custom, null);
            TextView localTextView = localToastLayout.findViewById(R.id.tv_toast_custom);
            localTextView.setText(msg);
            if (mainThreadName.equals(Thread.currentThread().getName())) {
                if (toast != null) {
                    toast.cancel();
                }
                toast = new Toast(context);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(localToastLayout);
                toast.show();
            } else {
                handler.post(() -> {
                    toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(localToastLayout);
                    toast.show();
                });
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
