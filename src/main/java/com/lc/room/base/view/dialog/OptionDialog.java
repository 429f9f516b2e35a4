/*
 * Builds a two-button choice dialog with an optional title and message, sized to half the screen
 * width. OptionBuilder collects texts, listeners and a red flag. create() inflates the layout,
 * hides each part whose text is empty, and wires the left button to report BUTTON_NEGATIVE and the
 * right one BUTTON_POSITIVE, with each dismissing first. The builder keeps the inflated view and
 * both buttons, so the left and right text setters change a built dialog at once, and
 * updateViews() re-applies all stored texts and the right button's background. Listeners are read
 * when the button is clicked, so replacing them after create() also takes effect.
 */
package com.lc.room.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

public class OptionDialog extends Dialog {

    private Context context;

    public OptionDialog(@NonNull Context context) {
        // Uses the CodeExplainDialog theme rather than the Dialog style the other builders pass.
        super(context, R.style.CodeExplainDialog);
        this.context = context;
    }

    public static class OptionBuilder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;
        private android.content.DialogInterface.OnClickListener leftListener;
        private android.content.DialogInterface.OnClickListener rightListener;
        private TextView rightButton;
        private TextView leftButton;
        private LayoutInflater inflater;
        /**
         * Set by create(). updateViews() reads it directly, so create() must run first.
         */
        private View view;
        /**
         * Chooses the right button's background: the red drawable when true, the blue one
         * otherwise. Only setRightText(int, boolean, listener) changes it.
         */
        private boolean red = false;

        public OptionBuilder(Context context) {
            this.context = context;
        }

        public OptionDialog create() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final OptionDialog dialog = new OptionDialog(context);
            view = inflater.inflate(R.layout.cm_dialog_option, null);

            TextView titleView = view.findViewById(R.id.text_title_dialog);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            TextView contentView = view.findViewById(R.id.text_content_dialog);
            if (!TextUtils.isEmpty(message)) {
                contentView.setText(message);
            } else {
                contentView.setVisibility(View.GONE);
            }

            leftButton = view.findViewById(R.id.tv_left_dialog);
            if (!TextUtils.isEmpty(leftText)) {
                leftButton.setText(leftText);
                // Dismisses, then reports BUTTON_NEGATIVE. Afterwards context is null, so the
                // builder's resource-id setters and create() cannot be used again.
                leftButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (leftListener != null) {
                        leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    context = null;
                });
            } else {
                leftButton.setVisibility(View.GONE);
            }

            rightButton = view.findViewById(R.id.tv_right_dialog);
            // The background is set even when the button ends up hidden.
            if (red) {
                rightButton.setBackgroundResource(R.drawable.cm_btn_dialog_red);
            } else {
                rightButton.setBackgroundResource(R.drawable.cm_btn_dialog_blue);
            }
            if (!TextUtils.isEmpty(rightText)) {
                rightButton.setText(rightText);
                rightButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (rightListener != null) {
                        rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    context = null;
                });
            } else {
                rightButton.setVisibility(View.GONE);
            }

            dialog.setContentView(view);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a 1280 px wide screen gives a 640 px wide dialog.
            params.width = (int) (DisplayUtils.getScreenWidth(context) * 0.5);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
            return dialog;
        }

        /**
         * Pushes the current field values into the already inflated view, for example after
         * setTitle or setMessage, which only store values. It sets the texts and the background
         * but never makes a hidden view visible again and does not rebind click handlers.
         */
        public void updateViews() {
            TextView titleView = view.findViewById(R.id.text_title_dialog);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            TextView contentView = view.findViewById(R.id.text_content_dialog);
            if (!TextUtils.isEmpty(message)) {
                contentView.setText(message);
            } else {
                contentView.setVisibility(View.GONE);
            }

            leftButton = view.findViewById(R.id.tv_left_dialog);
            if (!TextUtils.isEmpty(leftText)) {
                leftButton.setText(leftText);
            } else {
                leftButton.setVisibility(View.GONE);
            }

            rightButton = view.findViewById(R.id.tv_right_dialog);
            if (red) {
                rightButton.setBackgroundResource(R.drawable.cm_btn_dialog_red);
            } else {
                rightButton.setBackgroundResource(R.drawable.cm_btn_dialog_blue);
            }
            if (!TextUtils.isEmpty(rightText)) {
                rightButton.setText(rightText);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }

        /**
         * Stores the message only; call updateViews() to show it in a built dialog.
         */
        public OptionBuilder setMessage(int textId) {
            this.message = context.getText(textId);
            return this;
        }

        public OptionBuilder setMessage(CharSequence text) {
            this.message = text;
            return this;
        }

        /**
         * The left and right setters write the text straight into a built button without changing
         * its visibility.
         */
        public OptionBuilder setLeftText(int textId) {
            this.leftText = context.getText(textId);
            if (leftButton != null) {
                leftButton.setText(leftText);
            }
            return this;
        }

        public OptionBuilder setLeftText(int textId, final DialogInterface.OnClickListener listener) {
            this.leftText = context.getText(textId);
            if (leftButton != null) {
                leftButton.setText(leftText);
            }
            this.leftListener = listener;
            return this;
        }

        public OptionBuilder setLeftText(CharSequence text) {
            this.leftText = text;
            if (leftButton != null) {
                leftButton.setText(text);
            }
            return this;
        }

        public OptionBuilder setLeftText(CharSequence text, final DialogInterface.OnClickListener listener) {
            this.leftText = text;
            if (leftButton != null) {
                leftButton.setText(text);
            }
            this.leftListener = listener;
            return this;
        }

        public OptionBuilder setRightText(int textId) {
            this.rightText = context.getText(textId);
            if (rightButton != null) {
                rightButton.setText(rightText);
            }
            return this;
        }

        public OptionBuilder setRightText(int textId, final DialogInterface.OnClickListener listener) {
            this.rightText = context.getText(textId);
            if (rightButton != null) {
                rightButton.setText(rightText);
            }
            this.rightListener = listener;
            return this;
        }

        /**
         * This is the only setter that changes the red flag. The new background appears after the
         * next create() or updateViews().
         */
        public OptionBuilder setRightText(int textId, boolean red, final DialogInterface.OnClickListener listener) {
            this.rightText = context.getText(textId);
            if (rightButton != null) {
                rightButton.setText(rightText);
            }
            this.rightListener = listener;
            this.red = red;
            return this;
        }

        public OptionBuilder setRightText(CharSequence text) {
            this.rightText = text;
            if (rightButton != null) {
                rightButton.setText(text);
            }
            return this;
        }

        public OptionBuilder setRightText(CharSequence text, final DialogInterface.OnClickListener listener) {
            this.rightText = text;
            if (rightButton != null) {
                rightButton.setText(text);
            }
            this.rightListener = listener;
            return this;
        }

        public OptionBuilder setTitle(int titleId) {
            this.title = context.getText(titleId);
            return this;
        }

        public OptionBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * If create() or show() throws, the stack trace is printed and null is returned, so
         * callers must check for null.
         */
        public OptionDialog show() {
            try {
                OptionDialog dialog = create();
                dialog.show();
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
