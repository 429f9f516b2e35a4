/*
 * Connects the subtitle window's layout to MeetSubtitleMyselfActivity. The constructor looks up
 * each required view by id, casts it, and stores it in the activity's fields. It gives the right
 * header text and the close icon click listeners that forward to the activity's onClick. unbind
 * reverses this by clearing the fields and listeners, and may run only once per binding.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lc.room.R;
import com.lc.room.meet.view.MeetingChatInputView;

public class MeetSubtitleMyselfActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a second unbind is detected.
   */
  private MeetSubtitleMyselfActivity target;

  /**
   * Right header view, kept so unbind can remove the listener attached to it.
   */
  private View view2131297019;

  /**
   * Close icon view, kept only so unbind can detach its listener. The activity has no field for
   * it.
   */
  private View view2131296505;

  @UiThread
  public MeetSubtitleMyselfActivity_ViewBinding(MeetSubtitleMyselfActivity target) {
    // With only the activity given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetSubtitleMyselfActivity_ViewBinding(final MeetSubtitleMyselfActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    // One lookup serves both the rightText field and the click handler, so the same view gets
    // both.
    view = Utils.findRequiredView(source, R.id.tv_right_header, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.tv_right_header, "field 'rightText'", TextView.class);
    view2131297019 = view;
    // DebouncingOnClickListener drops a click that follows another too closely. Each accepted
    // click is passed to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_subtitle, "field 'recyclerView'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview_subtitle, "field 'xrefreshview'", XRefreshView.class);
    target.subtitleInputView = Utils.findRequiredViewAsType(source, R.id.mt_subtitle_input_view, "field 'subtitleInputView'", MeetingChatInputView.class);
    target.windowRlay = Utils.findRequiredViewAsType(source, R.id.rlay_subtitle_window, "field 'windowRlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetSubtitleMyselfActivity target = this.target;
    // Calling unbind twice throws instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.rightText = null;
    target.recyclerView = null;
    target.xrefreshview = null;
    target.subtitleInputView = null;
    target.windowRlay = null;

    // Listeners are removed as well, so the views no longer call back into the activity after
    // unbind.
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
