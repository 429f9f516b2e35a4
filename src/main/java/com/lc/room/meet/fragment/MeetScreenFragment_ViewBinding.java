/*
 * Connects MeetScreenFragment's two image fields to the layout and makes both images call the
 * fragment's single onClick, which tells them apart by view id. unbind clears the fields and the
 * listeners, and throws if it is called a second time.
 */
package com.lc.room.meet.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class MeetScreenFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means unbind has already run.
   */
  private MeetScreenFragment target;

  /**
   * Kept apart from target.smallImage so unbind can still reach the view after the fragment's
   * field is set to null.
   */
  private View smallImageView;

  private View largeImageView;

  @UiThread
  public MeetScreenFragment_ViewBinding(MeetScreenFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_screen_small, "field 'smallImage' and method 'onClick'");
    target.smallImage = Utils.castView(view, R.id.iv_screen_small, "field 'smallImage'", ImageView.class);
    smallImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screen_large, "field 'largeImage' and method 'onClick'");
    target.largeImage = Utils.castView(view, R.id.iv_screen_large, "field 'largeImage'", ImageView.class);
    largeImageView = view;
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
    MeetScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallImage = null;
    target.largeImage = null;

    // Listeners are removed through the kept Views because the fragment's fields were nulled just
    // above.
    smallImageView.setOnClickListener(null);
    smallImageView = null;
    largeImageView.setOnClickListener(null);
    largeImageView = null;
  }
}
