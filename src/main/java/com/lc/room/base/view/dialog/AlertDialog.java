/*
 * Builds and shows a modal message dialog with a title, a message, an optional check box and up to
 * two text buttons, hiding each part whose text is empty. Callers configure an AlertBuilder
 * through chained setters, then call create() or show(); create() inflates a fresh layout each
 * time and copies the builder's fields into it. The click handlers read the listener fields and
 * the autoDismiss flag when they run, so changing those after create() still takes effect. The
 * builder keeps references to both buttons, which lets later text setters update a dialog that is
 * already built. The check box writes its state back into the builder for isChecked().
 */
package com.lc.room.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.room.R;

/**
 * 消息通知对话框，左右各有一个按钮的对话框
 *
 */
public class AlertDialog extends Dialog {

        public AlertDialog(Context context, int theme) {
            super(context, theme);
        }

        public AlertDialog(Context context) {
            super(context);
        }

        /**
         * Builder也非常方便，里面用到context来构建message和title等参数
         *
         */
        public static class AlertBuilder {
                /**
                 * Read by create() and by every setter that takes a resource id. A click on either
                 * button sets it to null, after which those calls can no longer use this builder.
                 */
                private Context context;
                private CharSequence message;
                private CharSequence title; //标题
                private CharSequence checkedText; //提示
                /**
                 * Initial state of the check box. Each tap on the box also updates it, so
                 * isChecked() reports the user's final choice.
                 */
                private boolean checked;//默认未选择

                /**
                 * ARGB ints passed to setTextColor on the buttons in create(). Only the setter
                 * overloads that take a color argument change them.
                 */
                private int positiveColor = 0xFF00A0FF;//按钮颜色
                private int negativeColor = 0xFF00A0FF;//按钮颜色
                private CharSequence positiveText;//确认按钮文字
                private CharSequence negativeText;//取消按钮文字
                private android.content.DialogInterface.OnClickListener positiveListener; //确认按钮
                private android.content.DialogInterface.OnClickListener negativeListener; //取消按钮

                /**
                 * Handed to Dialog.setCancelable in create(). Because it is false by default, the
                 * back key cannot cancel the dialog unless setCancelable(true) is called.
                 */
                private boolean cancelable = false;//是否能够关闭
                /**
                 * Only the positive button checks this flag; the negative button always dismisses.
                 */
                private boolean autoDismiss = true;

                /**
                 * Set by create() and null before it. The text setters check for null before
                 * writing to the view.
                 */
                private TextView positiveButton;
                private TextView negativeButton;

                /**
                 * Applies only to the message view; the default centers the text both horizontally
                 * and vertically.
                 */
                private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

                public AlertBuilder(Context context) {
                        this.context = context;
                }

                /**
                 * Stores the text and the listener. If create() has already run, the live button's
                 * text changes too, but a button hidden because its text was empty stays hidden.
                 */
                public AlertBuilder setPositiveButton(CharSequence text,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.positiveText = text;
                        if (positiveButton != null) {
                                positiveButton.setText(text);
                        }
                        this.positiveListener = listener;
                        return this;
                }

                

                public AlertBuilder setTitle(int titleId) {
                        this.title = context.getText(titleId);
                        return this;
                }

                public AlertBuilder setTitle(String title) {
                        this.title = title;
                        return this;
                }

                /**
                 * Builds and shows the dialog in one step. If create() or Dialog.show() throws,
                 * the stack trace is printed and null is returned, so callers must check for null.
                 */
                public AlertDialog show() {
                        try {
                                AlertDialog dialog = create();
                                dialog.show();
                                return dialog;
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                        return null;
                }

                /**
                 * 创建
                 */
                public AlertDialog create() {
                        // Each call inflates a new layout and overwrites the button fields, so
                        // later setters only affect the most recently created dialog.
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final AlertDialog dialog = new AlertDialog(context, R.style.Dialog);
                        View layout = inflater.inflate(R.layout.cm_dialog_alert, null);

                        positiveButton = layout.findViewById(R.id.tv_positive);
                        positiveButton.setTextColor(positiveColor);
                        // When the positive text is null or empty, the button gets no click
                        // handler and is hidden with GONE.
                        if (!TextUtils.isEmpty(positiveText)) {
                                positiveButton.setText(positiveText);
                                positiveButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                // The dialog is dismissed before the listener runs.
                                                // With autoDismiss false, the listener receives a
                                                // dialog that is still showing and must close it
                                                // itself.
                                                if (autoDismiss) {
                                                        dialog.dismiss();
                                                }
                                                if (positiveListener != null) {
                                                        positiveListener.onClick(dialog,
                                                                        DialogInterface.BUTTON_POSITIVE);
                                                }
                                                // Releases the context after the click. After this,
                                                // the resource-id setters and create() on this
                                                // builder have no context to work with.
                                                context = null;
                                        }
                                });
                        } else {
                                positiveButton.setVisibility(View.GONE);
                        }


                        negativeButton = layout.findViewById(R.id.tv_cancel);
                        negativeButton.setTextColor(negativeColor);

                        if (!TextUtils.isEmpty(negativeText)) {
                                negativeButton.setText(negativeText);
                                negativeButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                // This button dismisses whether or not autoDismiss
                                                // is set.
                                                dialog.dismiss();
                                                if (negativeListener != null) {
                                                        negativeListener.onClick(dialog,
                                                                        DialogInterface.BUTTON_NEGATIVE);
                                                }
                                                context = null;
                                        }
                                });
                        } else {
                                negativeButton.setVisibility(View.GONE);
                        }

                        TextView titleView = layout.findViewById(R.id.tv_title);
                        if (!TextUtils.isEmpty(title)) {
                                titleView.setText(title);
                        } else {
                                titleView.setVisibility(View.GONE);
                        }

                        TextView messageView = layout.findViewById(R.id.tv_message);
                        // The gravity is applied even when the message ends up hidden.
                        messageView.setGravity(gravity);
                        if (!TextUtils.isEmpty(message)) {
                                messageView.setText(message);
                        } else {
                                messageView.setVisibility(View.GONE);
                        }


                        //是否选择框处理
                        LinearLayout checkedLayout = layout.findViewById(R.id.llay_checked);
                        // The check row appears only when checkedText is non-empty. Otherwise
                        // checked keeps whatever value setChecked gave it.
                        if (!TextUtils.isEmpty(checkedText)) {
                                checkedLayout.setVisibility(View.VISIBLE);
                                final ImageView checkedImage = layout.findViewById(R.id.img_checked);
                                // The box starts from the builder's checked value; for example,
                                // after setChecked(true) it is shown selected.
                                checkedImage.setSelected(checked);
                                TextView checkedView = layout.findViewById(R.id.tv_checked);
                                checkedView.setText(checkedText);
                                checkedImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                // Toggles the selected state and copies it into the
                                                // builder field, so isChecked() called after the
                                                // dialog closes returns the last tapped state.
                                                checkedImage.setSelected(!checkedImage.isSelected());
                                                checked = checkedImage.isSelected();
                                        }
                                });
                        } else {
                                checkedLayout.setVisibility(View.GONE);
                        }


                        dialog.setContentView(layout);
                        // Uses the cancel flag as it was when create() ran. Calling setCancelable
                        // on the builder afterwards has no effect on this dialog.
                        dialog.setCancelable(cancelable);

                        return dialog;
                }

                /**
                 * Returns the initial value until the user taps the check box in a built dialog,
                 * and the last toggled state after that.
                 */
                public boolean isChecked() {
                        return checked;
                }

                //设置对话框是否可取消
                public AlertBuilder setCancelable(boolean cancelable) {
                        this.cancelable = cancelable;
                        return this;
                }

                /**
                 * Controls only whether the positive button closes the dialog before its listener
                 * runs.
                 */
                public AlertBuilder setAutoDismiss(boolean autoDismiss) {
                        this.autoDismiss = autoDismiss;
                        return this;
                }

                /**
                 * Takes Gravity flags for the message text, for example Gravity.START |
                 * Gravity.TOP. The value is read in create().
                 */
                public AlertBuilder setGravity(int gravity) {
                        this.gravity = gravity;
                        return this;
                }

                /**
                 * Both checkedText setters only store the text; it takes effect at the next
                 * create().
                 */
                public AlertBuilder setCheckedText(int titleId) {
                        this.checkedText = context.getText(titleId);
                        return this;
                }

                public AlertBuilder setCheckedText(String title) {
                        this.checkedText = title;
                        return this;
                }

                //是否选择
                public AlertBuilder setChecked(boolean checked) {
                        // Sets the check box's initial state and overwrites any state the user
                        // toggled earlier.
                        this.checked = checked;
                        return this;
                }

                /**
                 * The message and title setters only store values; unlike the button setters, they
                 * never touch a dialog that is already built.
                 */
                public AlertBuilder setMessage(int mesId) {
                        this.message = context.getText(mesId);
                        return this;
                }

                public AlertBuilder setMessage(CharSequence mes) {
                        this.message = mes;
                        return this;
                }

                

                /**
                 * All negative setters follow one pattern. They store the text, resolving resource
                 * ids through context, update a built button if there is one, and may also replace
                 * the listener and color. A new color only reaches the button at the next
                 * create().
                 */
                public AlertBuilder setNegativeButton(int textId) {
                        this.negativeText = context.getText(textId);
                        if (negativeButton != null) {
                                negativeButton.setText(negativeText);
                        }
                        return this;
                }

                public AlertBuilder setNegativeButton(int textId, int color,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.negativeText = context.getText(textId);
                        if (negativeButton != null) {
                                negativeButton.setText(negativeText);
                        }
                        this.negativeListener = listener;
                        this.negativeColor = color;
                        return this;
                }

                public AlertBuilder setNegativeButton(int textId,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.negativeText = context.getText(textId);
                        if (negativeButton != null) {
                                negativeButton.setText(negativeText);
                        }
                        this.negativeListener = listener;
                        return this;
                }

                public AlertBuilder setNegativeButton(CharSequence text) {
                        this.negativeText = text;
                        if (negativeButton != null) {
                                negativeButton.setText(negativeText);
                        }
                        return this;
                }

                public AlertBuilder setNegativeButton(CharSequence text, int color,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.negativeText = text;
                        if (negativeButton != null) {
                                negativeButton.setText(negativeText);
                        }
                        this.negativeListener = listener;
                        this.negativeColor = color;
                        return this;
                }

                public AlertBuilder setNegativeButton(CharSequence text,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.negativeText = text;
                        if (negativeButton != null) {
                                negativeButton.setText(negativeText);
                        }
                        this.negativeListener = listener;
                        return this;
                }

                /**
                 * The positive setters mirror the negative ones. The text reaches a live button
                 * immediately, while a new color waits for the next create().
                 */
                public AlertBuilder setPositiveButton(int textId) {
                        this.positiveText = context.getText(textId);
                        if (positiveButton != null) {
                                positiveButton.setText(positiveText);
                        }
                        return this;
                }

                public AlertBuilder setPositiveButton(int textId, int color,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.positiveText = context.getText(textId);
                        if (positiveButton != null) {
                                positiveButton.setText(positiveText);
                        }
                        this.positiveListener = listener;
                        this.positiveColor = color;
                        return this;
                }

                public AlertBuilder setPositiveButton(int textId,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.positiveText = context.getText(textId);
                        if (positiveButton != null) {
                                positiveButton.setText(positiveText);
                        }
                        this.positiveListener = listener;
                        return this;
                }

                public AlertBuilder setPositiveButton(CharSequence text) {
                        this.positiveText = text;
                        if (positiveButton != null) {
                                positiveButton.setText(positiveText);
                        }
                        return this;
                }

                public AlertBuilder setPositiveButton(CharSequence text, int color,
                                android.content.DialogInterface.OnClickListener listener) {
                        this.positiveText = text;
                        if (positiveButton != null) {
                                positiveButton.setText(positiveText);
                        }
                        this.positiveListener = listener;
                        this.positiveColor = color;
                        return this;
                }
        }
}
