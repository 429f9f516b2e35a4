/*
 * Binds the settings fragment's tab rows, device-name labels, pager and account icon from the
 * inflated layout. Each of the six clickable views goes to SettingFragment.onClick, which tells
 * them apart by id. The clickable views are remembered here so unbind can detach their listeners.
 * unbind also nulls the fragment's fields and throws if it is called a second time.
 */
package com.lc.room.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.room.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, and that is how a repeated unbind is detected.
   */
  private SettingFragment target;

  private View commonRlayView;
  private View llMikeView;
  private View llSpeakerView;
  private View llCameraView;
  private View llAboutView;
  private View selectAccountIconView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Each clickable view is looked up once, cast for the fragment field, and kept untyped for
    // unbind. If the id is missing, the exception message carries this description.
    View view = Utils.findRequiredView(source, R.id.rlay_setting_common, "field 'commonRlay' and method 'onClick'");
    target.commonRlay = Utils.castView(view, R.id.rlay_setting_common, "field 'commonRlay'", RelativeLayout.class);
    commonRlayView = view;
    // The listener is debounced: clicks that arrive before it re-enables on the next main-thread
    // pass are dropped, so a fast double tap triggers a tab switch or the account popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_mike, "field 'llMike' and method 'onClick'");
    target.llMike = Utils.castView(view, R.id.ll_mike, "field 'llMike'", RelativeLayout.class);
    llMikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvMikeName = Utils.findRequiredViewAsType(source, R.id.tv_mike_name, "field 'tvMikeName'", TextView.class);

    view = Utils.findRequiredView(source, R.id.ll_speaker, "field 'llSpeaker' and method 'onClick'");
    target.llSpeaker = Utils.castView(view, R.id.ll_speaker, "field 'llSpeaker'", RelativeLayout.class);
    llSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvSpeakerName = Utils.findRequiredViewAsType(source, R.id.tv_speaker_name, "field 'tvSpeakerName'", TextView.class);

    view = Utils.findRequiredView(source, R.id.ll_camera, "field 'llCamera' and method 'onClick'");
    target.llCamera = Utils.castView(view, R.id.ll_camera, "field 'llCamera'", RelativeLayout.class);
    llCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvCameraName = Utils.findRequiredViewAsType(source, R.id.tv_camera_name, "field 'tvCameraName'", TextView.class);

    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", RelativeLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The pager has no click handler, so it gets a typed lookup only and is not tracked for
    // unbind.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.scroll_viewpager_content, "field 'mViewPager'", ViewPager.class);

    view = Utils.findRequiredView(source, R.id.right_select_icon, "field 'selectAccountIcon' and method 'onClick'");
    target.selectAccountIcon = Utils.castView(view, R.id.right_select_icon, "field 'selectAccountIcon'", ImageView.class);
    selectAccountIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.selectAccountText = Utils.findRequiredViewAsType(source, R.id.tv_select_account_setting, "field 'selectAccountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws here. The fragment is held in a local so its fields can still be
    // cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRlay = null;
    target.llMike = null;
    target.tvMikeName = null;
    target.llSpeaker = null;
    target.tvSpeakerName = null;
    target.llCamera = null;
    target.tvCameraName = null;
    target.llAbout = null;
    target.mViewPager = null;
    target.selectAccountIcon = null;
    target.selectAccountText = null;

    // Removing the listeners drops the reference to the fragment that each anonymous listener
    // captured. This matters if these views outlive the binding.
    commonRlayView.setOnClickListener(null);
    commonRlayView = null;
    llMikeView.setOnClickListener(null);
    llMikeView = null;
    llSpeakerView.setOnClickListener(null);
    llSpeakerView = null;
    llCameraView.setOnClickListener(null);
    llCameraView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    selectAccountIconView.setOnClickListener(null);
    selectAccountIconView = null;
  }
}
