/*
 * Binds MeetSubtitleHistoryActivity's five view fields by id and sends clicks on the close icon to
 * its onClick. Each lookup is a required one, so a missing id or wrong view type makes it throw.
 * unbind nulls the fields, detaches the close listener and fails if it is called a second time.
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
import com.lc.room.meet.view.MeetingSubtitleSearchView;

public class MeetSubtitleHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as cleared.
   */
  private MeetSubtitleHistoryActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View closeHeaderView;

  @UiThread
  public MeetSubtitleHistoryActivity_ViewBinding(MeetSubtitleHistoryActivity target) {
    // The window's decor view is the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetSubtitleHistoryActivity_ViewBinding(final MeetSubtitleHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.mt_search_input_view, "field 'inputView'", MeetingSubtitleSearchView.class);
    target.windowRlay = Utils.findRequiredViewAsType(source, R.id.rlay_subtile_history_window, "field 'windowRlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeHeaderView = view;
    // The debouncing listener suppresses rapid repeat taps on the close icon.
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
    MeetSubtitleHistoryActivity target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.recyclerView = null;
    target.xrefreshview = null;
    target.inputView = null;
    target.windowRlay = null;

    closeHeaderView.setOnClickListener(null);
    closeHeaderView = null;
  }
}
