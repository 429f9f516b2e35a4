/*
 * Connects the member activity's view fields to widgets in its layout and sends clicks on eight
 * views to the activity's single onClick method. The constructor looks up each view by id under
 * the source view, casts it and stores it on the activity. For each clickable view it also keeps
 * its own reference, so the listener can be removed later. unbind reverses this: it nulls every
 * field it assigned on the activity, detaches each listener and drops the stored views. It may run
 * only once, and only after the constructor.
 */
package com.lc.room.meet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;

public class MeetMemberActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private MeetMemberActivity target;

  /**
   * Each of these views is kept only so unbind can clear its click listener; five of them (close
   * header, random/manual, new group, create, reset group) have no matching field on the activity.
   */
  private View viewGroupImage;

  private View viewSettingImage;

  private View viewChooseGroupImage;

  private View viewCloseHeader;

  private View viewRandomOrManual;

  private View viewNewGroup;

  private View viewCreate;

  private View viewResetGroup;

  @UiThread
  public MeetMemberActivity_ViewBinding(MeetMemberActivity target) {
    // Using the window's decor view as the root lets the id lookups search all of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetMemberActivity_ViewBinding(final MeetMemberActivity target, View source) {
    this.target = target;

    // Reused as a holder for each clickable view while its field and listener are set.
    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent under source or
    // the widget is not of the given class, so layout ids and field types must agree.
    target.windowLlay = Utils.findRequiredViewAsType(source, R.id.llay_member_window, "field 'windowLlay'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'titleText'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_member, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_member, "field 'mViewPager'", ViewPager.class);
    // Clickable views are found untyped first so one View object can fill the field, be remembered
    // for unbind and receive the listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_title_header, "field 'groupImage' and method 'onClick'");
    target.groupImage = Utils.castView(view, R.id.iv_title_header, "field 'groupImage'", ImageView.class);
    viewGroupImage = view;
    // Every listener here calls the same target.onClick, so the activity must tell the views apart
    // by v.getId(); the debouncing wrapper drops a click that follows too closely on a previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_header, "field 'settingImage' and method 'onClick'");
    target.settingImage = Utils.castView(view, R.id.iv_right_header, "field 'settingImage'", ImageView.class);
    viewSettingImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.memberLlay = Utils.findRequiredViewAsType(source, R.id.llay_member, "field 'memberLlay'", LinearLayout.class);
    target.groupLlay = Utils.findRequiredViewAsType(source, R.id.llay_group, "field 'groupLlay'", LinearLayout.class);
    target.createGroupLlay = Utils.findRequiredViewAsType(source, R.id.llay_create_group, "field 'createGroupLlay'", LinearLayout.class);
    target.tabLayoutGroup = Utils.findRequiredViewAsType(source, R.id.tab_layout_group, "field 'tabLayoutGroup'", TabLayout.class);
    target.mViewPagerGroup = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_group, "field 'mViewPagerGroup'", ViewPager.class);
    target.randOrManualText = Utils.findRequiredViewAsType(source, R.id.tv_random_or_manual, "field 'randOrManualText'", TextView.class);
    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_choose_group, "field 'chooseGroupImage' and method 'onClick'");
    target.chooseGroupImage = Utils.castView(view, R.id.iv_choose_group, "field 'chooseGroupImage'", ImageView.class);
    viewChooseGroupImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.groupCountEdit = Utils.findRequiredViewAsType(source, R.id.edit_group_count, "field 'groupCountEdit'", EditText.class);
    target.renewGroupHintText = Utils.findRequiredViewAsType(source, R.id.tv_renew_group_hint, "field 'renewGroupHintText'", TextView.class);
    target.groupBottomBar = Utils.findRequiredViewAsType(source, R.id.llay_group_member_bottom, "field 'groupBottomBar'", LinearLayout.class);
    // The close header only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close_header, "method 'onClick'");
    viewCloseHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_random_or_manual, "method 'onClick'");
    viewRandomOrManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llay_new_group, "method 'onClick'");
    viewNewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ceate, "method 'onClick'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llay_reset_group, "method 'onClick'");
    viewResetGroup = view;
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
    // The field is copied to a local and cleared before any other work, so a repeated unbind fails
    // at the check instead of dereferencing views that were already released.
    MeetMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's widget fields keeps it from holding those views after unbinding.
    target.windowLlay = null;
    target.titleText = null;
    target.tabLayout = null;
    target.mViewPager = null;
    target.groupImage = null;
    target.settingImage = null;
    target.memberLlay = null;
    target.groupLlay = null;
    target.createGroupLlay = null;
    target.tabLayoutGroup = null;
    target.mViewPagerGroup = null;
    target.randOrManualText = null;
    target.groupNameText = null;
    target.chooseGroupImage = null;
    target.groupCountEdit = null;
    target.renewGroupHintText = null;
    target.groupBottomBar = null;

    // Each anonymous listener captures target, so detaching it stops the view from keeping the
    // activity reachable.
    viewGroupImage.setOnClickListener(null);
    viewGroupImage = null;
    viewSettingImage.setOnClickListener(null);
    viewSettingImage = null;
    viewChooseGroupImage.setOnClickListener(null);
    viewChooseGroupImage = null;
    viewCloseHeader.setOnClickListener(null);
    viewCloseHeader = null;
    viewRandomOrManual.setOnClickListener(null);
    viewRandomOrManual = null;
    viewNewGroup.setOnClickListener(null);
    viewNewGroup = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewResetGroup.setOnClickListener(null);
    viewResetGroup = null;
  }
}
