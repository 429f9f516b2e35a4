/*
 * Shows a dialog, half the screen width, that offers to leave a meeting, to cancel, and optionally
 * to end the meeting. LeaveMeetingBuilder stores two callbacks and a flag. create() inflates the
 * layout, shows the end-meeting row only when the flag is set, and makes each button dismiss the
 * dialog before calling its callback. Both the leave and end callbacks receive BUTTON_POSITIVE, so
 * callers tell them apart by which listener runs.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

public class LeaveMeetingDialog extends Dialog {

	public LeaveMeetingDialog(Context context, int theme) {
		super(context, theme);
	}

	public LeaveMeetingDialog(Context context) {
		super(context);
	}

	public interface LeaveClickListener {
		void onClick(DialogInterface dialog, int which);
	}

	public static class LeaveMeetingBuilder {
		private Context context;
		private LeaveClickListener endMeetingListener;
		private LeaveClickListener leaveListener;
		/**
		 * Assigned on each create() and read by the button lambdas when they are clicked.
		 */
		private LeaveMeetingDialog dialog = null;
		private boolean showEndMeeting = false;

		public LeaveMeetingBuilder(Context context) {
			this.context = context;
		}

		public LeaveMeetingDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new LeaveMeetingDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.cm_dialog_leave_meeting, null);

			TextView cancelButton = layout.findViewById(R.id.tv_cancel);
			LinearLayout endMeetingLayout = layout.findViewById(R.id.llay_ending_meet);
			TextView endMeetingButton = layout.findViewById(R.id.tv_ending_meet);
			TextView leaveMeetingButton = layout.findViewById(R.id.tv_leave_meet);

			// The row is hidden by default, so setShowEndMeeting(true) must be called before
			// create().
			if (showEndMeeting) {
				endMeetingLayout.setVisibility(View.VISIBLE);
				endMeetingButton.setOnClickListener(v -> {
					dialog.dismiss();
					if (endMeetingListener != null) {
						endMeetingListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
					context = null;
				});
			} else {
				endMeetingLayout.setVisibility(View.GONE);
			}

			// Cancel only closes the dialog; it calls no listener and leaves context set.
			cancelButton.setOnClickListener(v -> dialog.dismiss());

			leaveMeetingButton.setOnClickListener(v -> {
				dialog.dismiss();
				if (leaveListener != null) {
					leaveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
				// Clears the context after the callback; later create() calls on this builder then
				// have no context to inflate or measure with.
				context = null;
			});

			dialog.setContentView(layout);
			//按照比例设置宽度为屏幕宽度的0.5
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// For example, a 1920 px wide screen gives a 960 px wide dialog.
			params.width = (int) (DisplayUtils.getScreenWidth(context) * 0.5);
			window.setGravity(Gravity.CENTER);
			window.setAttributes(params);
			return dialog;
		}

		public LeaveMeetingBuilder setEndMeetingListener(LeaveClickListener listener) {
			endMeetingListener = listener;
			return this;
		}

		public LeaveMeetingBuilder setShowEndMeeting(boolean show) {
			showEndMeeting = show;
			return this;
		}

		public LeaveMeetingBuilder setLeaveListener(LeaveClickListener listener) {
			leaveListener = listener;
			return this;
		}

		public LeaveMeetingDialog show() {
			LeaveMeetingDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
