/*
 * Builds a centred dialog with two options; tapping either one closes the dialog and then reports
 * to that option's own listener. Callers set the listeners on a Builder and then call create or
 * show. The listener fields are read at click time, so a listener set after create still takes
 * effect.
 */
package com.lc.room.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

public class SubtitleDialog extends Dialog {

    public SubtitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SubtitleDialog(Context context) {
        super(context);
    }

    /**
     * Holds the context and the two listeners. Each create call makes a new dialog and overwrites
     * the dialog field.
     */
    public static class Builder {

        private SubtitleDialog dialog = null;
        private Context context;

        private OnOptionClickListener assignListener, myselfListener;

        public Builder(Context context) {
            this.context = context;
        }

        public SubtitleDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new SubtitleDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.cm_dialog_subtitle, null);
            dialog.setContentView(layout);

            TextView assign = layout.findViewById(R.id.tv_assign);
            TextView myself = layout.findViewById(R.id.tv_myself);

            // Dismisses before calling back, so the listener sees a closed dialog. Both options
            // pass -1 as which, so the choices are told apart by which listener is called, not by
            // that value.
            assign.setOnClickListener(v -> {
                dialog.dismiss();
                if (assignListener != null) {
                    assignListener.onClick(dialog, -1);
                }
                context = null;
            });

            myself.setOnClickListener(v -> {
                dialog.dismiss();
                if (myselfListener != null) {
                    myselfListener.onClick(dialog, -1);
                }
                context = null;
            });

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // The width is 31 percent of the screen width, cut down to whole pixels: a 1920 px
            // wide screen gives 595 (from 595.2).
            lp.width = (int) (DisplayUtils.getScreenWidth(context) * 0.31);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);

            return dialog;
        }

        public Builder setAssignListener(OnOptionClickListener listener) {
            this.assignListener = listener;
            return this;
        }

        public Builder setMyselfListener(OnOptionClickListener listener) {
            this.myselfListener = listener;
            return this;
        }

        /**
         * Builds a new dialog on every call and shows it at once. The dialog is returned so the
         * caller can dismiss it.
         */
        public SubtitleDialog show() {
            SubtitleDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public interface OnOptionClickListener {
        void onClick(DialogInterface dialog, int which);
    }
}
