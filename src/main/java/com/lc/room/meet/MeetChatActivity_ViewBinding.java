/*
 * Connects MeetChatActivity's annotated fields to views in its layout and routes clicks on the two
 * header buttons to its onClick. The constructor looks up each view by id. unbind undoes this work
 * once: it clears the fields, detaches both click listeners and refuses a second call.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.ImageView;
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

public class MeetChatActivity_ViewBinding implements Unbinder {
  private MeetChatActivity target;

  /**
   * Kept so unbind can detach the listener; iv_right_header is both the settingImage field and a
   * click source, while iv_close_header only takes clicks.
   */
  private View viewRightHeader;

  private View viewCloseHeader;

  @UiThread
  public MeetChatActivity_ViewBinding(MeetChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetChatActivity_ViewBinding(final MeetChatActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the quoted text names the field in that
    // error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_header, "field 'settingImage' and method 'onClick'");
    target.settingImage = Utils.castView(view, R.id.iv_right_header, "field 'settingImage'", ImageView.class);
    viewRightHeader = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_chat, "field 'recyclerView'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview_chat, "field 'xrefreshview'", XRefreshView.class);
    target.chatInputView = Utils.findRequiredViewAsType(source, R.id.mt_chat_input_view, "field 'chatInputView'", MeetingChatInputView.class);
    target.windowRlay = Utils.findRequiredViewAsType(source, R.id.rlay_chat_window, "field 'windowRlay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    viewCloseHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetChatActivity target = this.target;
    // Because target is cleared first, a second call fails here instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.settingImage = null;
    target.recyclerView = null;
    target.xrefreshview = null;
    target.chatInputView = null;
    target.windowRlay = null;

    viewRightHeader.setOnClickListener(null);
    viewRightHeader = null;
    viewCloseHeader.setOnClickListener(null);
    viewCloseHeader = null;
  }
}
