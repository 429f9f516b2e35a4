/*
 * Builds a dialog with a title, a description, an editable text field and up to two buttons, and
 * reports the typed text to InputCallback listeners. InputBuilder collects settings through
 * chained setters. create() inflates the layout, applies filters and input type, attaches a text
 * watcher that can gate the confirm button, and sizes the window to half the screen width. The
 * builder keeps the last dialog and edit field so that dismiss() and the background setters can
 * act on them after creation. The confirm button never closes the dialog itself, so the positive
 * callback or a later dismiss() call must do that.
 */
package com.lc.room.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.base.view.ClearEditText;
import com.lc.room.util.DisplayUtils;

public class InputDialog extends Dialog {

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

	public InputDialog(Context context) {
		super(context);
	}

	/**
	 * Receives the dialog, the DialogInterface button constant and the field's full text,
	 * untrimmed.
	 */
	public static interface InputCallback {
		public void onInput(DialogInterface dialog, int which, String input);
	}

	/**
	 * Builder也非常方便，里面用到context来构建message和title等参数
	 *
	 */
	public static class InputBuilder {
		private Context context;
		private CharSequence title; //标题
		private CharSequence description; //描述

		private CharSequence positiveText;//确认按钮文字
		private CharSequence negativeText;//取消按钮文字
		private CharSequence initialText;
		private CharSequence hint;

		private InputCallback positiveListener; //确认按钮
		private InputCallback negativeListener; //取消按钮

		/**
		 * Both fields hold the most recent dialog and field from create(). While they are null,
		 * dismiss() and the background setters do nothing.
		 */
		private InputDialog dialog = null;
		private ClearEditText editText;
		/**
		 * Set only by setMaxLength. When null, the field keeps the filters it already has.
		 */
		private InputFilter[] filters = null;

		/**
		 * When true, the confirm button stays disabled while the text is empty or whitespace only.
		 */
		private boolean autoDisable = true;
		private boolean numeric = false;

		public InputBuilder(Context context) {
			this.context = context;
		}


		public InputBuilder setTitle(int titleId) {
			this.title = context.getText(titleId);
			return this;
		}

		public InputBuilder setTitle(String title) {
			this.title = title;
			return this;
		}

		public InputDialog show() {
			InputDialog dialog = create();
			dialog.show();
			return dialog;
		}


		/**
		 * 创建
		 */
		public InputDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new InputDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.cm_dialog_input_alert, null);

			TextView titleView = layout.findViewById(R.id.tv_title);
			TextView descView = layout.findViewById(R.id.tv_des);
			editText = layout.findViewById(R.id.edit_message);

			if (filters != null) {
				editText.setFilters(filters);
			}

			if (numeric) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}

			final TextView positiveButton = layout.findViewById(R.id.tv_positive);
			final TextView negativeButton = layout.findViewById(R.id.tv_cancel);
			// This is the state before any text is entered; an initial text set further below
			// re-enables the button through the watcher.
			if (autoDisable) {
				positiveButton.setEnabled(false);
			} else {
				positiveButton.setEnabled(true);
			}
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (autoDisable) {
						// The text is trimmed before the check, so "  " keeps the button disabled
						// while " a" enables it.
						if (s.toString().trim().length() == 0) {
							positiveButton.setEnabled(false);
						} else {
							positiveButton.setEnabled(true);
						}
					}
				}

				// Runs after every edit and replaces any color or resource set through
				// setBackgroundColor or setBackgroundResource. Such highlighting therefore lasts
				// only until the next keystroke.
				public void afterTextChanged(Editable arg0) {
					editText.setBackgroundColor(context.getResources().getColor(R.color.app_ex_lt_gray));
				}
			});

			// The initial text is set after the watcher is attached, so setting it also updates
			// the confirm button's enabled state.
			if (!TextUtils.isEmpty(initialText)) {
				editText.setText(initialText);
				editText.setFocusable(true);
				editText.requestFocus();
			}

			if (!TextUtils.isEmpty(hint)) {
				editText.setHint(hint);
			}

			if (!TextUtils.isEmpty(positiveText)) {
				positiveButton.setText(positiveText);
				// Unlike the cancel button, this handler leaves the dialog open.
				positiveButton.setOnClickListener(v -> {
					if (positiveListener != null) {
						positiveListener.onInput(dialog, DialogInterface.BUTTON_POSITIVE, editText.getText().toString());
					}
				});
			} else {
				positiveButton.setVisibility(View.GONE);
			}


			if (!TextUtils.isEmpty(negativeText)) {
				negativeButton.setText(negativeText);
				negativeButton.setOnClickListener(v -> {
					// Dismisses first, then reports the current text. Afterwards the builder's
					// context is null, so the resource-id setters and create() cannot be reused on
					// it.
					dialog.dismiss();
					if (negativeListener != null) {
						negativeListener.onInput(dialog, DialogInterface.BUTTON_NEGATIVE, editText.getText().toString());
					}
					context = null;
				});
			} else {
				negativeButton.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(title)) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(description)) {
				descView.setText(description);
			} else {
				descView.setVisibility(View.GONE);
			}

			dialog.setContentView(layout);

			//按照比例设置宽度为屏幕宽度的0.5
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// For example, a 1280 px wide screen gives a 640 px wide dialog.
			params.width = (int) (DisplayUtils.getScreenWidth(context) * 0.5);
			window.setGravity(Gravity.CENTER);
			window.setAttributes(params);
			return dialog;
		}

		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}

		/**
		 * Applies only to the field of the last created dialog, and the next text change resets
		 * it.
		 */
		public void setBackgroundColor(int color) {
			if (editText != null) {
				editText.setBackgroundColor(color);
			}
		}

		public void setBackgroundResource(int color) {
			if (editText != null) {
				editText.setBackgroundResource(color);
			}
		}

		public InputBuilder setDescription(int desId) {
			this.description = context.getText(desId);
			return this;
		}

		public InputBuilder setDescription(String des) {
			this.description = des;
			return this;
		}

		//设置最大长度
		public InputBuilder setMaxLength(int length) {
			// Replaces any earlier filter array; for example, setMaxLength(6) stops input at six
			// characters. It takes effect at create().
			filters = new InputFilter[]{new InputFilter.LengthFilter(length)};
			return this;
		}


		public InputBuilder setHint(int hintId) {
			this.hint = context.getText(hintId);
			return this;
		}

		public InputBuilder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		//设置为数字模式
		public InputBuilder setNumeric(boolean numeric) {
			this.numeric = numeric;
			return this;
		}

		//输入为空时是否禁用确认按钮
		public InputBuilder setAutoDisable(boolean autoDisable) {
			this.autoDisable = autoDisable;
			return this;
		}

		public InputBuilder setInitialText(int defaultId) {
			this.initialText = context.getText(defaultId);
			return this;
		}

		public InputBuilder setInitialText(CharSequence defaultText) {
			this.initialText = defaultText;
			return this;
		}

		/**
		 * The button setters only store the text and the callback; both reach the view in
		 * create().
		 */
		public InputBuilder setNegativeButton(int textId, int color, final InputCallback listener) {
			this.negativeText = context.getText(textId);
			this.negativeListener = listener;
			return this;
		}

		public InputBuilder setNegativeButton(int textId,
				final InputCallback listener) {
			this.negativeText = context.getText(textId);
			this.negativeListener = listener;
			return this;
		}

		public InputBuilder setNegativeButton(CharSequence text, int color, final InputCallback listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public InputBuilder setNegativeButton(CharSequence text,
				final InputCallback listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public InputBuilder setPositiveButton(int textId, int color, final InputCallback listener) {
			this.positiveText = context.getText(textId);
			this.positiveListener = listener;
			return this;
		}

		public InputBuilder setPositiveButton(int textId,
				final InputCallback listener) {
			this.positiveText = context.getText(textId);
			this.positiveListener = listener;
			return this;
		}

		public InputBuilder setPositiveButton(CharSequence text, int color, final InputCallback listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public InputBuilder setPositiveButton(CharSequence text,
				final InputCallback listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}
	}
}
