/*
 * Watches layout passes on a root view and reports when the soft keyboard appears or goes away by
 * comparing the visible window-frame height with a stored baseline. A private constructor
 * registers the global layout listener, and the static attach methods build the observer and then
 * set the callback. The listener field is checked for null, so changes with no callback set are
 * not reported. Drops or rises of more than 200 pixels become onKeyboardShown or onKeyboardHidden
 * calls carrying the difference.
 */
package com.lc.room.base.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver {

    /**
     * Frame height at the last accepted change, where 0 means no baseline yet, so the next layout
     * pass only records the height and reports nothing.
     */
    private int lastWindowHeight;
    private View rootView;
    private KeyboardListener listener;

    private KeyboardHeightObserver(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    private KeyboardHeightObserver(final View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int currentHeight = r.height();
                        if (lastWindowHeight == 0) {
                            lastWindowHeight = currentHeight;
                        } else if (lastWindowHeight == currentHeight) {
                            //不做处理
                        } else {
                            //当两次可视化区域大小不一致时
                            if(lastWindowHeight - currentHeight > 200) {
                                //说明键盘弹出
                                if(listener != null )   listener.onKeyboardShown(lastWindowHeight - currentHeight);
                                // Example: a baseline of 1800 and a new height of 1000 report a
                                // keyboard of 800, and 1000 becomes the baseline. A change of 200
                                // or less leaves the baseline untouched, so small shifts keep
                                // being measured against the old value.
                                lastWindowHeight = currentHeight;
                            } else if(currentHeight - lastWindowHeight > 200) {
                                //说明键盘收起
                                if(listener != null )    listener.onKeyboardHidden(currentHeight - lastWindowHeight);
                                lastWindowHeight = currentHeight;
                            }
                        }
                    }
                }
        );
    }

    public static KeyboardHeightObserver attachToActivity(Activity activity, KeyboardListener listener) {
        KeyboardHeightObserver o = new KeyboardHeightObserver(activity);
        o.setListener(listener);
        return o;
    }

    /**
     * Returns no handle, so resetLastWindowHeight cannot be called on an observer made this way.
     */
    public static void attachToView(View view, KeyboardListener listener) {
        new KeyboardHeightObserver(view.getRootView()).setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the baseline so the next layout pass re-records the height instead of reporting a
     * change.
     */
    public void resetLastWindowHeight() {
        this.lastWindowHeight = 0;
    }

    public interface KeyboardListener {
        void onKeyboardHidden(int keyboardHeight);

        void onKeyboardShown(int keyboardHeight);
    }
}
