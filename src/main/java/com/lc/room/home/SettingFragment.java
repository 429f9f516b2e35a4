/*
 * Runs the settings screen, a five-page ViewPager of child fragments (common, microphone, speaker,
 * camera, about) controlled by a column of tab rows, plus an account selector. onCreateView binds
 * the views, builds or reuses the child fragments, loads the saved account list and current
 * account, and selects tab 0. initView registers the fragment as an HxClient socket listener, and
 * onDestroy removes it. While registered, notifications update the device names in the tab rows,
 * refresh the matching child page and save a newly set account. The click handlers and the socket
 * callbacks share the child fragments, the account list and the device state.
 */
package com.lc.room.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.adapter.MyPagerAdapter;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.popview.popwindow.AccountPopup;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.setting.SettingAboutFragment;
import com.lc.room.setting.SettingCameraFragment;
import com.lc.room.setting.SettingCommonFragment;
import com.lc.room.setting.SettingMicrophoneFragment;
import com.lc.room.setting.SettingSpeakerFragment;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, SocketCallback {
  @BindView(R.id.scroll_viewpager_content)
  ViewPager mViewPager;
  @BindView(R.id.rlay_setting_common)
  RelativeLayout commonRlay;
  @BindView(R.id.tv_mike_name)
  TextView tvMikeName;
  @BindView(R.id.tv_speaker_name)
  TextView tvSpeakerName;
  @BindView(R.id.ll_mike)
  RelativeLayout llMike;
  @BindView(R.id.ll_speaker)
  RelativeLayout llSpeaker;
  @BindView(R.id.ll_camera)
  RelativeLayout llCamera;
  @BindView(R.id.ll_about)
  RelativeLayout llAbout;
  @BindView(R.id.tv_camera_name)
  TextView tvCameraName;
  @BindView(R.id.right_select_icon)
  ImageView selectAccountIcon;
  @BindView(R.id.tv_select_account_setting)
  TextView selectAccountText;

  private SettingCommonFragment commonFragment;
  private SettingMicrophoneFragment microphoneFragment;
  private SettingSpeakerFragment speakerFragment;
  private SettingCameraFragment cameraFragment;
  private SettingAboutFragment aboutFragment;
  /**
   * A value of -1 means no tab is shown yet, so the first selectTab call always runs instead of
   * returning early.
   */
  private int currentTab = -1;
  private List<EnterpriseAccount> enterpriseAccounts;
  private Account account;
  private DeviceConfig deviceSettings;
  /**
   * The list is kept for the life of the fragment object and filled only while empty, so each
   * newly created view reuses the same five children.
   */
  private List<Fragment> fragments = new ArrayList<>();

  /**
   * 选中当前账号
   */
  private void selectCurrentAccount() {
    // Linear search: the first entry whose non-empty acctname equals the current account's
    // username is passed to the about page, and the loop stops. If nothing matches, or there is no
    // current account, the about page is left as it was.
    for (int i = 0; i < enterpriseAccounts.size(); i++) {
      if (!TextUtils.isEmpty(enterpriseAccounts.get(i).getAcctname())) {
        if (account != null && enterpriseAccounts.get(i).getAcctname().equals(account.getUsername())) {
          aboutFragment.bindAccount(enterpriseAccounts.get(i), account);
          break;
        }
      }
    }
  }

  /**
   * 不需要上报状态
   */
  private void disableNotifications() {
    HxClient.getInstance().getMicInfo(false);
    HxClient.getInstance().getSpeakerInfo(false);
    HxClient.getInstance().getCameraInfo(false);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_setting, container, false);
    ButterKnife.bind(this, view);
    initView();
    // currentTab is reset because the fragment object can outlive its view. If an earlier view had
    // left currentTab at 0, selectTab(0) would return early and the new commonRlay would never be
    // marked selected.
    currentTab = -1;
    selectTab(0);
    return view;
  }

  private void initView() {
    // The matching removeListener call is in onDestroy, not in any view-teardown callback.
    HxClient.getInstance().addListener(this);

    if (fragments.size() == 0) {
      commonFragment = new SettingCommonFragment();
      fragments.add(commonFragment);
      microphoneFragment = new SettingMicrophoneFragment();
      fragments.add(microphoneFragment);
      speakerFragment = new SettingSpeakerFragment();
      fragments.add(speakerFragment);
      cameraFragment = new SettingCameraFragment();
      fragments.add(cameraFragment);
      aboutFragment = new SettingAboutFragment();
      fragments.add(aboutFragment);
    }

    enterpriseAccounts = RoomPreferences.getInstance(activity).getAccountList();
    account = RoomPreferences.getInstance(context).getAccount();

    // With five pages, a limit of 5 keeps every child page instantiated. That lets onNotify
    // refresh the microphone, speaker and camera pages while they are off screen.
    mViewPager.setOffscreenPageLimit(5);

    // A new adapter is built for each created view, while the fragments list is reused. The child
    // fragment manager ties the pages to this fragment.
    MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, null);
    mViewPager.setAdapter(pagerAdapter);
    if (account != null) {
      selectAccountText.setText(account.getUsername());
    }

    deviceSettings = MeetingManager.getInstance().getDeviceState();
    disableNotifications();
  }

  private void selectTab(int index) {
    // Selecting the tab that is already shown does nothing. Example: index 2 marks only llSpeaker
    // as selected, jumps the pager to page 2 without animation, and stores 2.
    if (currentTab == index) {
      return;
    }
    commonRlay.setSelected(index == 0);
    llMike.setSelected(index == 1);
    llSpeaker.setSelected(index == 2);
    llCamera.setSelected(index == 3);
    llAbout.setSelected(index == 4);
    mViewPager.setCurrentItem(index, false);
    currentTab = index;
  }

  @Override
  @OnClick({R.id.rlay_setting_common, R.id.ll_mike, R.id.ll_speaker, R.id.ll_camera, R.id.ll_about, R.id.right_select_icon})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rlay_setting_common: {
        selectTab(0);
        break;
      }
      case R.id.ll_mike: {
        selectTab(1);
        break;
      }
      case R.id.ll_speaker: {
        selectTab(2);
        break;
      }
      case R.id.ll_camera: {
        selectTab(3);
        break;
      }
      case R.id.ll_about: {
        selectTab(4);
        // This runs on every About tap, even when that tab is already shown, because selectTab
        // returning early does not skip it.
        selectCurrentAccount();
        break;
      }
      case R.id.right_select_icon: {
        // The account picker opens only from the About tab. From tab 0, the first tap on the icon
        // switches to tab 4 and returns, and the second tap opens the popup.
        if (currentTab != 4) {
          selectTab(4);
          return;
        }

        AccountPopup popup = new AccountPopup(getContext());
        popup.setItems(enterpriseAccounts);
        popup.setOrientation(LinearLayout.VERTICAL);
        popup.show(selectAccountIcon);
        popup.setCurrentAccount(account);
        // The chosen entry is shown on the about page next to the current account. The account
        // field itself changes only through a SET_ACCOUNT notification.
        popup.setListener((view, anchorView, position, id, enterpriseAccount) -> {
          aboutFragment.bindAccount(enterpriseAccount, account);
        });
        break;
      }
    }
  }

  @Override
  public void onDisconnected() {

  }

  @Override
  public void onNotify(HxNotifyInfo notifyInfo, EventType eventType) {
    // Any exception in a handler is printed and swallowed. For example, a null device in
    // deviceSettings leaves that tab row's name unchanged and does not break the listener.
    try {
      switch (eventType) {
        case GET_ACCOUNT_LIST: {
          // The list is reloaded from preferences, not from the payload, so the next popup shows
          // the stored list.
          enterpriseAccounts = RoomPreferences.getInstance(activity).getAccountList();
          break;
        }
        case SET_ACCOUNT: {

          //保存当前登录的账号
          String accountId = notifyInfo.getInfo().getAccountid();
          String name = notifyInfo.getInfo().getAccountname();
          // The account is saved and shown only when both the id and the name are non-empty.
          // hideAccountButton runs in either case.
          if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(name)) {
            Account bean = new Account();
            bean.setUsername(name);
            bean.setId(accountId);
            RoomPreferences.getInstance(context).saveAccount(bean);
            account = bean;
            selectAccountText.setText(account.getUsername());
          }

          aboutFragment.hideAccountButton();
          break;
        }
        case CHANGE_ROOMS_NAME: {
          commonFragment.loadRoomInfo();
          break;
        }
        case MIC_INFO: {
          //麦克风状态修改时，同步修改麦克风页和标题上的麦克风名称
          tvMikeName.setText(deviceSettings.getMicrophone().getName());
          microphoneFragment.refresh();
          break;
        }
        case SPEAKER_INFO: {
          //扬声器状态修改时，同步修改扬声器页和标题上的扬声器名称
          tvSpeakerName.setText(deviceSettings.getSpeaker().getName());
          speakerFragment.refreshData();
          break;
        }
        case CAMERA_INFO: {
          //摄像机状态修改时，同步修改摄像机页和标题上的摄像机名称
          tvCameraName.setText(deviceSettings.getCamera().getName());
          cameraFragment.refresh();
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResponse(HxResponseInfo responseInfo, CommandType commandType) {
    try {
      switch (commandType) {
        // Only APP_INFO is handled. commonFragment is null-checked because initView registers the
        // listener before it creates the child fragments.
        case APP_INFO: {
          if (commonFragment != null) {
            commonFragment.loadRoomInfo();
          }
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    HxClient.getInstance().removeListener(this);
  }
}
