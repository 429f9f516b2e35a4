/*
 * Connects GroupTemplateActivity's fields to views in its layout and routes clicks from eight
 * views to the activity's single onClick(View) method. The constructor looks up each view by id
 * under a root view. It stores the view either in the activity's field or, for clickable views, in
 * a private field here, and gives each clickable view a DebouncingOnClickListener that forwards to
 * activity.onClick. unbind() reverses this once: it nulls the activity's view fields, removes
 * every click listener and drops the held views, and a second call throws.
 */
package com.lc.room.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;

public class GroupTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); a null value here is how unbind()
   * detects that the bindings were already released.
   */
  private GroupTemplateActivity activity;

  /**
   * Clickable views are held here so that unbind() can detach their listeners; the activity itself
   * has no field for them.
   */
  private View closeButton;

  private View createTemplateLayout;

  private View useTemplateView;

  private View saveTemplateLayout;

  private View editTemplateImage;

  private View deleteTemplateImage;

  private View addTemplateImage;

  private View createView;

  @UiThread
  public GroupTemplateActivity_ViewBinding(GroupTemplateActivity activity) {
    // Uses the window's decor view as the search root, so every id looked up below must already
    // exist in the activity's content when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public GroupTemplateActivity_ViewBinding(final GroupTemplateActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error message.
    activity.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_template, "field 'tabLayout'", TabLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_template, "field 'recyclerView'", RecyclerView.class);
    activity.templateNameText = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'templateNameText'", TextView.class);
    activity.templateCountText = Utils.findRequiredViewAsType(source, R.id.tv_template_count, "field 'templateCountText'", TextView.class);
    activity.templateNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_template_name, "field 'templateNameEdit'", EditText.class);
    activity.groupCountEdit = Utils.findRequiredViewAsType(source, R.id.edit_group_count, "field 'groupCountEdit'", EditText.class);
    activity.templateTabLlay = Utils.findRequiredViewAsType(source, R.id.llay_template_tab, "field 'templateTabLlay'", LinearLayout.class);
    activity.buildTemplateLlay = Utils.findRequiredViewAsType(source, R.id.llay_build_template, "field 'buildTemplateLlay'", LinearLayout.class);
    // One local is reused for each click target: it is looked up, saved in its field, then given a
    // listener that forwards to the shared onClick, which has to tell the views apart by id.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    closeButton = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // burst of taps within one frame reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llay_create_template, "method 'onClick'");
    createTemplateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_template, "method 'onClick'");
    useTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llay_save_template, "method 'onClick'");
    saveTemplateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_template_edit, "method 'onClick'");
    editTemplateImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_template_delete, "method 'onClick'");
    deleteTemplateImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_template_add, "method 'onClick'");
    addTemplateImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onClick'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTemplateActivity activity = this.activity;
    // The activity reference is nulled on the first call, so calling unbind() again throws
    // IllegalStateException instead of clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // After this point the activity's view fields read as null, so activity code that runs after
    // unbind() must not touch them.
    activity.titleText = null;
    activity.tabLayout = null;
    activity.recyclerView = null;
    activity.templateNameText = null;
    activity.templateCountText = null;
    activity.templateNameEdit = null;
    activity.groupCountEdit = null;
    activity.templateTabLlay = null;
    activity.buildTemplateLlay = null;

    // Each listener is removed before its view reference is dropped, so the detached views stop
    // holding the anonymous listener that captures the activity.
    closeButton.setOnClickListener(null);
    closeButton = null;
    createTemplateLayout.setOnClickListener(null);
    createTemplateLayout = null;
    useTemplateView.setOnClickListener(null);
    useTemplateView = null;
    saveTemplateLayout.setOnClickListener(null);
    saveTemplateLayout = null;
    editTemplateImage.setOnClickListener(null);
    editTemplateImage = null;
    deleteTemplateImage.setOnClickListener(null);
    deleteTemplateImage = null;
    addTemplateImage.setOnClickListener(null);
    addTemplateImage = null;
    createView.setOnClickListener(null);
    createView = null;
  }
}
