/*
 * Binds the views of a contact screen's layout to fields of a ContactFragment, using ButterKnife.
 * The constructor looks up each view by id under a root view, stores it on the fragment and, for
 * clickable views, attaches a debouncing listener that forwards to the fragment's single onClick
 * handler. Clickable views are also kept in this binding's own fields so unbind can detach their
 * listeners later. Construction must come first, and unbind may run only once after it.
 */
package com.lc.room.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lc.room.R;
import com.lc.room.home.view.InstantView;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ContactFragment contactFragment;

  /**
   * This and the view fields below exist only so unbind can remove the click listeners. The
   * fragment never reads them.
   */
  private View showInfoView;

  private View startMeetView;

  private View deleteAllSearchView;

  private View templateBtnView;

  private View searchIconView;

  private View backIconView;

  private View instantCloseView;

  /**
   * Every lookup is required: a missing id or wrong view type throws, aborting construction.
   * Fields assigned before the failure then stay set on the fragment, so the layout must contain
   * all of these ids.
   */
  @UiThread
  public ContactFragment_ViewBinding(ContactFragment contactFragment, View source) {
    this.contactFragment = contactFragment;
    contactFragment.titleRlay = Utils.findRequiredViewAsType(source, R.id.rlay_contact_title, "field 'titleRlay'", RelativeLayout.class);
    contactFragment.contactRlay = Utils.findRequiredViewAsType(source, R.id.rlay_contact_view, "field 'contactRlay'", RelativeLayout.class);
    contactFragment.contactContentRlay = Utils.findRequiredViewAsType(source, R.id.rlay_contact, "field 'contactContentRlay'", RelativeLayout.class);
    contactFragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_contact, "field 'tabLayout'", TabLayout.class);
    // One local is reused for every clickable view. It is cast for the fragment field and saved in
    // this binding before the next lookup overwrites it.
    View view;
    // The quoted description is used only in the error message when the id is absent, naming both
    // the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_show_info, "field 'showInfoText' and method 'onClick'");
    contactFragment.showInfoText = Utils.castView(view, R.id.tv_show_info, "field 'showInfoText'", TextView.class);
    showInfoView = view;
    // Every listener here forwards to the same onClick, so the fragment must tell the sources
    // apart by the clicked view's id. The debouncing base class suppresses rapid repeat clicks
    // before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        contactFragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_meet, "field 'startMeetText' and method 'onClick'");
    contactFragment.startMeetText = Utils.castView(view, R.id.tv_start_meet, "field 'startMeetText'", TextView.class);
    startMeetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        contactFragment.onClick(clickedView);
      }
    });
    contactFragment.invitedMembers = Utils.findRequiredViewAsType(source, R.id.tv_contact_members, "field 'invitedMembers'", TextView.class);
    contactFragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_contact_tab, "field 'viewPager'", ViewPager.class);
    contactFragment.searchTitle = Utils.findRequiredViewAsType(source, R.id.rlay_contact_title_search, "field 'searchTitle'", RelativeLayout.class);
    contactFragment.searchEdit = Utils.findRequiredViewAsType(source, R.id.et_contact_search, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'deleteAllSearch' and method 'onClick'");
    contactFragment.deleteAllSearch = Utils.castView(view, R.id.iv_search_del, "field 'deleteAllSearch'", ImageView.class);
    deleteAllSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        contactFragment.onClick(clickedView);
      }
    });
    contactFragment.searchContentRlay = Utils.findRequiredViewAsType(source, R.id.rlay_contact_search, "field 'searchContentRlay'", RelativeLayout.class);
    contactFragment.searchTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_contact_search, "field 'searchTabLayout'", TabLayout.class);
    contactFragment.searchViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_contact_search_tab, "field 'searchViewPager'", ViewPager.class);
    contactFragment.instantView = Utils.findRequiredViewAsType(source, R.id.instant_view, "field 'instantView'", InstantView.class);
    contactFragment.templateText = Utils.findRequiredViewAsType(source, R.id.tv_group_template, "field 'templateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_group_template, "field 'templateBtn' and method 'onClick'");
    contactFragment.templateBtn = Utils.castView(view, R.id.btn_group_template, "field 'templateBtn'", TextView.class);
    templateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        contactFragment.onClick(clickedView);
      }
    });
    // Only the click is bound for this view and the two after it. The fragment gets no field for
    // them, so only this binding holds a reference for cleanup.
    view = Utils.findRequiredView(source, R.id.iv_contact_search, "method 'onClick'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        contactFragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact_back, "method 'onClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        contactFragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_meet_instant_close, "method 'onClick'");
    instantCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        contactFragment.onClick(clickedView);
      }
    });
  }

  /**
   * Reverses the constructor's work. The fragment's view fields become null, and every listener is
   * removed, so nothing in the layout still points back into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.contactFragment;
    // A second call fails here, not with a NullPointerException further down, because the view
    // fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.contactFragment = null;
    target.titleRlay = null;
    target.contactRlay = null;
    target.contactContentRlay = null;
    target.tabLayout = null;
    target.showInfoText = null;
    target.startMeetText = null;
    target.invitedMembers = null;
    target.viewPager = null;
    target.searchTitle = null;
    target.searchEdit = null;
    target.deleteAllSearch = null;
    target.searchContentRlay = null;
    target.searchTabLayout = null;
    target.searchViewPager = null;
    target.instantView = null;
    target.templateText = null;
    target.templateBtn = null;
    // The anonymous listeners capture the constructor's contactFragment parameter directly.
    // Clearing this.contactFragment does not release the fragment from them, so each listener has
    // to be detached from its view.
    showInfoView.setOnClickListener(null);
    showInfoView = null;
    startMeetView.setOnClickListener(null);
    startMeetView = null;
    deleteAllSearchView.setOnClickListener(null);
    deleteAllSearchView = null;
    templateBtnView.setOnClickListener(null);
    templateBtnView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    instantCloseView.setOnClickListener(null);
    instantCloseView = null;
  }
}
