/*
 * Connects the record path layout to RecordPathActivity. The constructor looks up each required
 * view by id, stores the title, both option images, and the cloud row in the activity's fields. It
 * attaches click listeners to the local and cloud images, the close icon, and the confirm text,
 * and every listener forwards to the activity's single onClick. unbind clears the fields and
 * listeners and may run only once per binding.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class RecordPathActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind.
   */
  private RecordPathActivity target;

  /**
   * Confirm text view, kept only so unbind can detach its listener.
   */
  private View view2131297016;

  /**
   * Local option image, also stored in the activity as localImage.
   */
  private View view2131296553;

  /**
   * Cloud option image, also stored in the activity as cloudImage.
   */
  private View view2131296552;

  /**
   * Close icon view, kept only so unbind can detach its listener.
   */
  private View view2131296505;

  @UiThread
  public RecordPathActivity_ViewBinding(RecordPathActivity target) {
    // The activity's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPathActivity_ViewBinding(final RecordPathActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    // The same view is both the localImage field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_record_local, "field 'localImage' and method 'onClick'");
    target.localImage = Utils.castView(view, R.id.iv_record_local, "field 'localImage'", ImageView.class);
    view2131296553 = view;
    // Debounced clicks go to onClick, where the view id selects local, cloud, close, or confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_cloud, "field 'cloudImage' and method 'onClick'");
    target.cloudImage = Utils.castView(view, R.id.iv_record_cloud, "field 'cloudImage'", ImageView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cloud row gets no listener. Clicks are handled on cloudImage inside it.
    target.cloudLlay = Utils.findRequiredViewAsType(source, R.id.llay_record_cloud, "field 'cloudLlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_path_sure, "method 'onClick'");
    view2131297016 = view;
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
    RecordPathActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.localImage = null;
    target.cloudImage = null;
    target.cloudLlay = null;

    // Every listener attached in the constructor is removed here, in a different order, before the
    // view references are dropped.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
  }
}
