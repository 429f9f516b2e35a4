/*
 * Runs the meeting-start screen: a main panel, a cached reservation list, an instant-meeting panel
 * and one reservation form used both to create and to edit a booking. The panels are switched by
 * switchPage; the form keeps its date and time in the fields selectedDate, startDateTime and
 * endDateTime, mirrored in their text views and checked by the date and time picker listeners.
 * submitPlan sends a create or update request through HxClient, and the result arrives later in
 * onNotify, which filters the reservation list to future start times, stores it in RoomPreferences
 * and redraws the list. The fragment registers itself as an HxClient listener in initViews and
 * removes itself in onDestroy. An edit must call switchPage(4) before fillEditForm, because
 * switchPage overwrites the meet-id choice that fillEditForm then sets.
 */
package com.lc.room.home;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.util.ConnectionConfig;
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.dialog.OptionDialog;
import com.lc.room.base.view.popview.popwindow.ImageMenuPopup;
import com.lc.room.base.view.popview.popwindow.ImagePopMenu;
import com.lc.room.base.view.popview.popwindow.ItemPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;
import com.lc.room.home.view.InstantView;
import com.lc.room.login.entity.CommonInfo;
import com.lc.room.meet.MeetSettingActivity;
import com.lc.room.meet.adapter.PlanMeetAdapter;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 《==== 启动会议（表单提交： 创建会议及模版设置）==== 》
 */
public class MeetingStartFragment extends BaseFragment implements PlanMeetAdapter.OnMeetMoreClickListener, SocketCallback {

    /**
     * Used by openTemplateChooser to start the chooser and matched in onActivityResult; a result
     * with another code is ignored.
     */
    private static final int TEMPLATE_REQUEST_CODE = 100; //模板请求码
    @BindView(R.id.llay_meet_start_main)
    LinearLayout mainLlay;
    @BindView(R.id.tv_meet_type)
    TextView meetTypeText;
    //模版
    @BindView(R.id.tv_group_template)
    TextView templateText;
    @BindView(R.id.btn_group_template)
    TextView templateBtn;

    @BindView(R.id.llay_meet_list)
    LinearLayout meetListLlay;
    @BindView(R.id.llay_meet_list_empty)
    LinearLayout emptyLlay;
    @BindView(R.id.tv_meet_list_num)
    TextView numText;
    @BindView(R.id.recycler_view_meet_list)
    RecyclerView planRecyclerView;

    @BindView(R.id.instant_view)
    InstantView instantView;

    @BindView(R.id.llay_meet_plan)
    LinearLayout planMeetingLlay;
    @BindView(R.id.tv_plan_title)
    TextView planTitleText;
    @BindView(R.id.tv_plan)
    TextView planBtn;
    /**
     * Hidden field that takes focus before the password dialogs open, so themeEdit no longer holds
     * it.
     */
    @BindView(R.id.eidt_hide)
    EditText eidt_hide;
    @BindView(R.id.eidt_mt_theme)
    EditText themeEdit;
    @BindView(R.id.iv_clear_planmeet_name)
    ImageView clearPlanNameText;
    @BindView(R.id.tv_plan_meet_password)
    TextView planMeetPassword;
    @BindView(R.id.tv_modify_password)
    TextView modifyBtn;

    @BindView(R.id.ll_plan_group_pwd)
    LinearLayout llPlanGroupPwd;
    @BindView(R.id.tv_group_pwd)
    TextView groupPwdText;
    @BindView(R.id.tv_add_group_pwd)
    TextView addGroupBtn;

    @BindView(R.id.tv_meet_date)
    TextView dateText;

    @BindView(R.id.tv_meet_start_time)
    TextView startTime;
    @BindView(R.id.tv_meet_end_time)
    TextView endTime;
    @BindView(R.id.rlay_meet_start_time)
    RelativeLayout rlMeetStartTime;
    @BindView(R.id.rlay_meet_end_time)
    RelativeLayout rlMeetEndTime;

    @BindView(R.id.iv_choose_meetid)
    ImageView chooseMeetIdImage;
    @BindView(R.id.tv_choose_meetid)
    TextView chooseMeetIdText;

    /**
     * Type "1" is the video meeting and "4" the group meeting (see fillEditForm); its getType() is
     * sent as the meeting type in submitPlan.
     */
    private PopItem meetTypeItem;//会议类型
    /**
     * Type "1" means the rooms meeting id and "0" the personal one. switchPage resets it from
     * RoomPreferences on every call, fillEditForm sets it from the reservation, and submitPlan
     * saves the choice back.
     */
    private PopItem meetIdItem; // 会议号类型

    /**
     * Read back from RoomPreferences in refreshPlanList; it may be null when nothing has been
     * stored.
     */
    private List<HxMeetInfo> meetList;
    private PlanMeetAdapter planAdapter;

    /**
     * submitPlan briefly rewrites it to DATE_PLAIN_FORMAT for the request, and syncFieldsFromViews
     * then reads the display value back from dateText.
     */
    private String selectedDate;    // 添加 - 日期选择保存的日期格式，“yyyy年M月d日”
    /**
     * submitPlan turns both time fields into full date-time strings for the request;
     * syncFieldsFromViews restores them to the "HH:mm" text of the views.
     */
    private String startDateTime;   // 日期后的时间段，“HH:mm”
    private String endDateTime; // 日期后的时间段，“HH:mm”


    /**
     * Set in submitPlan just before the request and cleared by the first CREATE_RESERVATION or
     * UPDATE_RESERVATION notification. Only while it is set does that notification close the
     * loading dialog and return to the main panel.
     */
    private boolean awaitingSubmit = false; // 是否已经提交且等待服务器的返回（创建或修改预约）
    /**
     * When non-null, submitPlan sends updateReservation with its seqid instead of
     * createReservation. fillEditForm sets it and resetPlanForm clears it.
     */
    private HxMeetInfo editingMeet = null; // 正在编辑的预定会议
    /**
     * True while a reservation is being edited, so the meet-id popup does not open; opening the
     * instant or new-reservation panel clears it.
     */
    private boolean meetIdLocked = false;
    /**
     * While true, taps on the start and end time rows open no picker.
     */
    private boolean timeLocked;     // 修改时间段是否不可用
    /**
     * submitPlan checks it before anything else and refuses to submit while it is set.
     */
    private boolean timeExpired;    // 时间是否过期
    /**
     * "HH:mm:ss". It is set by resetPlanForm and by the date listener, which also reads it.
     */
    private String currentTime; // 当前时间，时:分:秒
    /**
     * Null, or a template with an empty name, counts as no template. Of the two creation paths
     * shown, only createInstantMeeting sends it.
     */
    private HxTemplateInfo selectedTemplate;


    /**
     * ButterKnife routes every listed view id here. The API-level annotation matches the one on
     * showDatePicker, which this method calls.
     */
    @OnClick({R.id.iv_meet_create, R.id.iv_meet_instant_close, R.id.iv_meet_list_close, R.id.iv_meet_plan_close,
            R.id.iv_meet_list, R.id.iv_meet_plan, R.id.tv_plan, R.id.iv_meet_type_choose, R.id.llay_choose_meetid,
            R.id.iv_clear_planmeet_name, R.id.tv_modify_password, R.id.rlay_meet_date, R.id.rlay_meet_start_time,
            R.id.rlay_meet_end_time, R.id.tv_add_group_pwd, R.id.btn_group_template, R.id.tv_group_template })
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_meet_create://即时会议
                // An earlier edit may have left the meet id locked, so it is cleared before the
                // instant panel opens and its inputs are reset.
                meetIdLocked = false;
                switchPage(2);
                instantView.reset();
                break;

            case R.id.iv_meet_list://会议列表
                switchPage(1);
                break;

            case R.id.iv_meet_instant_close://即时会议-关闭
            case R.id.iv_meet_list_close://会议列表-关闭
            case R.id.iv_meet_plan_close://创建预定会议-关闭
                switchPage(0);
                break;

            case R.id.iv_meet_plan://创建预定会议
                // Index 3 makes switchPage reset the form to a new, empty reservation.
                meetIdLocked = false;
                switchPage(3);
                break;

            case R.id.tv_plan://注册或修改预约会议按钮
                submitPlan();
                break;

            case R.id.llay_choose_meetid:
                // In edit mode the meet id stays the one taken from the reservation.
                if (meetIdLocked) return;

                // The popup starts on the current meetIdItem. The arrow points up while the popup
                // is open, and the dismiss listener turns it back down.
                ItemPopup menuId= new ItemPopup(activity,meetIdItem);
                menuId.setTriangleColor(Color.WHITE);//三角形的颜色
                menuId.setWidthDp(300);//宽度，设置的是dp
                menuId.setTextColor(Color.BLACK);//字体颜色
                menuId.setOrientation(LinearLayout.VERTICAL);
                menuId.setItems(MenuOptions.meetIdOptions(activity));
                menuId.setListener((position, flag, row,key ,item)->{
                    meetIdItem = item;
                    chooseMeetIdText.setText(item.title);
                });
                menuId.setDismissListener(()->{
                    chooseMeetIdImage.setBackgroundResource(R.drawable.cm_arrow_down);
                });
                menuId.show(view);
                chooseMeetIdImage.setBackgroundResource(R.drawable.cm_arrow_up);
                break;


            // 弹出会议类型和选择
            case R.id.iv_meet_type_choose:
                ImageMenuPopup popupMenu_type = new ImageMenuPopup(activity, meetTypeItem);
                popupMenu_type.setItems(MenuOptions.meetingTypeOptions(activity));
                popupMenu_type.setOnItemClickListener((position, flag, row, key, item) -> {
                    meetTypeItem = item;
                    meetTypeText.setText(item.getTitle());
                    // The group-password row shows only when the chosen title equals the
                    // group-type string. Any other type clears the group password, so it is not
                    // sent with the reservation.
                    if (item.getTitle().equals(activity.getString(R.string.mt_type_group))) {
                        llPlanGroupPwd.setVisibility(View.VISIBLE);
                    } else {
                        llPlanGroupPwd.setVisibility(View.GONE);
                        groupPwdText.setText("");
                        addGroupBtn.setText(R.string.cm_add);
                    }
                });
                popupMenu_type.show(view);
                break;

            case R.id.iv_clear_planmeet_name://清除会议标题文本输入
                themeEdit.setText("");
                break;

            case R.id.tv_modify_password://添加或修改密码
                // Focus moves to the hidden field so the theme input gives up focus while the
                // dialog is open.
                eidt_hide.requestFocus();//焦点取消
                themeEdit.clearFocus();
                showPasswordDialog();
                break;

            case R.id.tv_add_group_pwd://添加团体密码
                eidt_hide.requestFocus();//焦点取消
                themeEdit.clearFocus();
                showGroupPasswordDialog();
                break;

            case R.id.rlay_meet_date:   //选择日期
                showDatePicker();
                break;

            case R.id.rlay_meet_start_time:    // 选择开始时间
                // While locked, the slot stays at the fixed 23:29–23:59 set by setTimeLocked.
                if (!timeLocked) {
                    showStartTimePicker();
                }
                break;

            case R.id.rlay_meet_end_time: // 选择结束时间
                if (!timeLocked) {
                    showEndTimePicker();
                }
                break;

            case R.id.btn_group_template:   // 选择模板，对未制定模板进行选择，对已指定模板进行取消
                // The button toggles: with no named template it opens the chooser, and with one it
                // removes the template and redraws the row.
                if (selectedTemplate == null || TextUtils.isEmpty(selectedTemplate.getTname())){
                    openTemplateChooser();
                }else {
                    selectedTemplate = null;
                    refreshTemplateView();
                }
                break;

            case R.id.tv_group_template:   // 选择模板
                // Tapping the template name always opens the chooser, so a chosen template can be
                // replaced.
                openTemplateChooser();
                break;

        }

    }

    /**
     * 0 显示主页面
     * 1 显示会议列表
     * 2 显示即时会议
     * 3 显示预约会议
     * 4 显示编辑预约会议
     *
     * @param index
     */
    private void switchPage(int index) {
        // Each panel shows only for its own index, and indices 3 and 4 share the reservation form.
        // Only index 3 resets the form, so for index 4 the caller fills it afterwards with
        // fillEditForm.
        mainLlay.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        meetListLlay.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        instantView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        planMeetingLlay.setVisibility((index == 3 || index == 4) ? View.VISIBLE : View.GONE);
        if (index == 3) {
            resetPlanForm();
        }
        //选择默认会议号
        chooseMeetIdImage.setVisibility(View.VISIBLE);
        if(RoomPreferences.getInstance(activity).isRoomsMeetId()){
            chooseMeetIdText.setText(R.string.mt_rooms_meetid);
            meetIdItem = new PopItem("1",activity.getString(R.string.mt_rooms_meetid));
        }else {
            chooseMeetIdText.setText(R.string.mt_personal_meetid);
            meetIdItem = new PopItem("0",activity.getString(R.string.mt_personal_meetid));
        }
    }

    /*************************************************************************
     * ********************     布局初始化              ***********************
     ***************************************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initViews, because initViews uses the bound fields straight
        // away.
        View view = inflater.inflate(R.layout.fragment_meeting_start, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the listener that initViews added, so HxClient stops calling back into this
        // fragment.
        HxClient.getInstance().removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chooser returns the template under the same key that openTemplateChooser used to
        // send the current one.
        if (requestCode == TEMPLATE_REQUEST_CODE && data != null) {
            selectedTemplate = (HxTemplateInfo) data.getSerializableExtra("key_template_choosed");
            refreshTemplateView();

        }
    }

    private void initViews() {
        // The listener is added before the list request, so the GET_RESERVATION_LIST notification
        // reaches onNotify.
        HxClient.getInstance().addListener(this);
        HxClient.getInstance().getReservationList();

        // New forms start as a video meeting, type "1".
        meetTypeItem = new PopItem("1",getString(R.string.mt_type_vedio));
        if(RoomPreferences.getInstance(activity).isRoomsMeetId()){
            chooseMeetIdText.setText(R.string.mt_rooms_meetid);
            meetIdItem = new PopItem("1",activity.getString(R.string.mt_rooms_meetid));
        }else {
            chooseMeetIdText.setText(R.string.mt_personal_meetid);
            meetIdItem = new PopItem("0",activity.getString(R.string.mt_personal_meetid));
        }
        planRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        planRecyclerView.setLayoutManager(layoutManager);
        planAdapter = new PlanMeetAdapter(activity);
        planAdapter.setOnMeetMoreClickListener(this);
        planRecyclerView.setAdapter(planAdapter);
        // Shows the cached list from RoomPreferences at once; onNotify replaces it when the server
        // list arrives.
        refreshPlanList();


        // 会议主题输入框监听
        themeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the theme has text.
                if (TextUtils.isEmpty(s.toString())) {
                    clearPlanNameText.setVisibility(View.GONE);
                } else {
                    clearPlanNameText.setVisibility(View.VISIBLE);
                }
            }
        });

        // 即时会议按钮事件
        instantView.setOnItemClickListener(new InstantView.MeetActionListener() {
            @Override
            public void onMeetStart(String title, String password, String groupPassword, String meetType, String idType) {
                // The instant panel supplies every value except the template, which comes from
                // this fragment's selectedTemplate.
                createInstantMeeting(title, password, groupPassword, meetType, idType);
            }


            @Override
            public void onMoreSettings() {
                Bundle bundle = new Bundle();
                // Opens meeting settings with the "key_is_out" flag set to true.
                bundle.putBoolean("key_is_out", true);
                Navigator.startActivityWithBundle(activity, MeetSettingActivity.class, bundle);
            }
        });
    }

    // 显示模版布局
    private void refreshTemplateView() {
        // A named template shows its name and turns the button into a red cancel action. Otherwise
        // the name is hidden and cleared, and the button shows the white "not added" text.
        if (selectedTemplate != null && !TextUtils.isEmpty(selectedTemplate.getTname())) {
            templateText.setVisibility(View.VISIBLE);
            templateText.setText(selectedTemplate.getTname());
            templateBtn.setTextColor(getResources().getColor(R.color.app_red));
            templateBtn.setText(R.string.mt_cancel_choose);
        } else {
            templateText.setVisibility(View.GONE);
            templateText.setText("");
            templateBtn.setTextColor(getResources().getColor(R.color.app_white));
            templateBtn.setText(R.string.mt_not_add);

        }
    }

    //设置时间段区域是否可改变
    private void setTimeLocked(boolean locked) {
        // Unlocking only restores the white text and clears timeExpired; it leaves the current
        // times as they are.
        if (!locked) {
            startTime.setTextColor(activity.getResources().getColor(R.color.app_white));
            endTime.setTextColor(activity.getResources().getColor(R.color.app_white));
            // Unlocking always clears timeExpired, so picking a later date allows submitting
            // again.
            timeExpired = false;
        } else {
            startTime.setTextColor(activity.getResources().getColor(R.color.plan_text_disable_bg));
            endTime.setTextColor(activity.getResources().getColor(R.color.plan_text_disable_bg));
            // While locked, the slot is fixed to 23:29–23:59. 23:29 is the latest start the start
            // picker accepts, and it leaves the 30-minute minimum before 23:59. Locking does not
            // set timeExpired; resetPlanForm and the date listener do that.
            startDateTime = "23:29";
            startTime.setText("23:29");
            endDateTime = "23:59";
            endTime.setText("23:59");
        }
        // The flag is stored last; onClick reads it to decide whether the time pickers may open.
        timeLocked = locked;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showDatePicker() {
        // The dialog opens on the date now in selectedDate. If that text cannot be parsed, the
        // exception is caught and no dialog appears.
        SimpleDateFormat dateFormat = new SimpleDateFormat(ConnectionConfig.DATE_FORMAT);
        try {
            Date date = dateFormat.parse(selectedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(activity, dateSetListener, year, month, day);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DatePickerDialog gives a zero-based month, so it adds 1: month index 0 becomes "1月". The
     * text follows the "yyyy年M月d日" form noted on selectedDate.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
        String date = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ConnectionConfig.DATE_FORMAT);
        String currentDate = simpleDateFormat.format(new Date());
        // A -1 from comparing today with the picked date rejects the pick with a toast, and
        // nothing on the form changes.
        int result = ConnectionConfig.compareDateTime(currentDate, date, ConnectionConfig.DATE_FORMAT);
        if (result == -1) {  //选择的日期小于当前日期
            Navigator.showToastResource(activity, R.string.mt_date_not_over_today);
            return;
        }

        selectedDate = date;
        dateText.setText(date);
        // A date after today (its midnight is later than now) unlocks the time slot. Today is
        // locked only when currentTime's hour is "23". currentTime is refreshed here before it is
        // read.
        boolean isFutureDate = ConnectionConfig.isFutureDate(ConnectionConfig.parseDateString(selectedDate));
        if (isFutureDate) {//选择的日期晚于今天则取消锁定
            setTimeLocked(false);
            return;
        }
        // Reached only when today is picked. If the hour is not 23, the lock and timeExpired stay
        // as they were.
        currentTime = ConnectionConfig.currentTimeOfDay();
        String currentHour = currentTime.substring(0, 2);
        //当前时间在23点则锁定选择时间
        if (currentHour.equals("23")) {
            setTimeLocked(true);
            // The minute is the text between the first and last colon, for example "23:25:10"
            // gives "25". Any value of 20 or more marks the slot as expired.
            String minute = currentTime.substring(currentTime.indexOf(':') + 1, currentTime.lastIndexOf(':'));
            if (Integer.parseInt(minute) >= 20) {
                timeExpired = true;
            }
        }
    };

    /**
     * 开启即时会议
     */
    private void createInstantMeeting(String title, String password, String groupPassword, String meetType, String idType) {
        // With no template it sends an empty string and flag "0"; otherwise it sends the template
        // as fastjson JSON and flag "1".
        String template = "";
        String isHasTemplate = "0";
        if (selectedTemplate != null) {
            template = JSON.toJSONString(selectedTemplate);
            isHasTemplate = "1";
        }
        HxClient.getInstance().startConference(title, password, groupPassword, meetType, isHasTemplate, template, idType);
    }

    private void refreshPlanList(){
        //获取预定会议列表
        meetList = RoomPreferences.getInstance(activity).getReservationList();
        // A null list and an empty list both show the empty layout and hide the count. The adapter
        // receives the list either way.
        if (meetList != null && meetList.size() > 0) {
            numText.setText(meetList.size() + "");
            numText.setVisibility(View.VISIBLE);
            planRecyclerView.setVisibility(View.VISIBLE);
            emptyLlay.setVisibility(View.GONE);
        } else {
            numText.setVisibility(View.INVISIBLE);
            planRecyclerView.setVisibility(View.GONE);
            emptyLlay.setVisibility(View.VISIBLE);
        }

        planAdapter.setMeets(meetList);
        planAdapter.notifyDataSetChanged();
    }

    /**
     * 时间选择器
     */
    private void showStartTimePicker() {
        // The picker opens on the time shown in the start field, in 24-hour mode. If that text
        // does not parse, no dialog appears.
        SimpleDateFormat df = new SimpleDateFormat(ConnectionConfig.TIME_FORMAT);
        try {
            Date date = df.parse(startTime.getText().toString().trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            TimePickerDialog dialog = new TimePickerDialog(activity, startTimeSetListener, hour, minute, true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 确认时间选择器，
    private TimePickerDialog.OnTimeSetListener startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Pads both parts to two digits: hour 9 and minute 5 give "09:05".
            String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
            String minu = minute < 10 ? "0" + minute : "" + minute;
            String picked = hour + ":" + minu;
            String startTime_selected = picked + ":00";
            // The current end time is kept so the 30-minute rule below can compare against it.
            String endTime_selected = endDateTime + ":00";

            SimpleDateFormat df = new SimpleDateFormat(ConnectionConfig.DATETIME_FORMAT);
            String currentTime = df.format(new Date());
            // First check: the chosen date plus the picked start is compared with now, and -1
            // rejects a start in the past.
            int startToNow = ConnectionConfig.compareDateTime(currentTime, selectedDate + " " + startTime_selected, ConnectionConfig.DATETIME_FORMAT);
            //如果选择的时间小于等于当前的时间
            if (startToNow == -1) {
                Navigator.showToastResource(activity, R.string.mt_time_not_over_now);
                return;
            }

            // Second check: a start later than 23:29, such as 23:45, gives -1 and is rejected.
            // This keeps room for the 30-minute slot before midnight.
            int startToLastSlot = ConnectionConfig.compareDateTime(startTime_selected, "23:29:00", ConnectionConfig.TIME_SECONDS_FORMAT);
            //如果选择的时间晚于 23:29
            if (startToLastSlot == -1) {
                Navigator.showToastResource(activity, R.string.mt_time_too_late);
                return;
            }

            // Third check: the start is compared with now plus 30 minutes. For example, at 14:10 a
            // start of 14:30 gives -1 and is rejected as too soon.
            String futureDate = df.format(ConnectionConfig.addMinutesToDate(new Date(), 30));
            int startToEarliest = ConnectionConfig.compareDateTime(futureDate, selectedDate + " " + startTime_selected, ConnectionConfig.DATETIME_FORMAT);
            //如果选择的时间小于等于当前时间往后30分钟
            if (startToEarliest == -1) {
                Navigator.showToastResource(activity, R.string.mt_time_too_soon);
                return;
            }
            //如果选择的时间段小于30分钟，结束时间默认为开始时间的后30分钟
            int minutes = ConnectionConfig.minutesBetween(startTime_selected, endTime_selected, ConnectionConfig.TIME_SECONDS_FORMAT);
            if (minutes < 30) {
                String theEndTime = ConnectionConfig.addMinutesToString(startTime_selected, ConnectionConfig.TIME_SECONDS_FORMAT, 30);
                endDateTime = theEndTime.substring(0, theEndTime.lastIndexOf(':')); // 去掉秒
                endTime.setText(endDateTime);
            }
            // The start field and view change only after every check has passed.
            startDateTime = picked;
            startTime.setText(startDateTime);
        }
    };

    private void showEndTimePicker() {
        SimpleDateFormat df = new SimpleDateFormat(ConnectionConfig.TIME_FORMAT);
        try {
            // Opens on the time shown in the end field, in 24-hour mode; an unparseable value
            // shows no dialog.
            Date date = df.parse(endTime.getText().toString().trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            TimePickerDialog dialog = new TimePickerDialog(activity, endTimeSetListener, hour, minute, true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 选择一个时间点回调
    private TimePickerDialog.OnTimeSetListener endTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
            String minu = minute < 10 ? "0" + minute : "" + minute;
            String picked = hour + ":" + minu;
            // Only the order against the current start is checked here; the 30-minute minimum is
            // applied when the start is picked.
            String startTime_selected = startDateTime + ":00";
            String endTime_selected = picked + ":00";
            // A result of -1 rejects the new end. The end field and view keep their old value.
            int endComTime = ConnectionConfig.compareDateTime(startTime_selected, endTime_selected, ConnectionConfig.TIME_SECONDS_FORMAT);
            if (endComTime == -1) {
                Navigator.showToastResource(activity, R.string.mt_time_not_over_end);
                return;
            }
            endDateTime = picked;
            endTime.setText(endDateTime);
        }
    };



    /**
     * 添加密码
     */
    private void showPasswordDialog() {
        // The dialog takes digits only and starts with the current password, if any. OK with empty
        // text removes the password and sets the button back to "add". The text goes into
        // planMeetPassword, which submitPlan reads.
        InputDialog.InputBuilder builder = new InputDialog.InputBuilder(activity);
        builder.setTitle(getString(R.string.mt_set_password));
        builder.setDescription(R.string.mt_input_please);
        builder.setAutoDisable(false);
        builder.setNumeric(true);
        builder.setHint(R.string.mt_no_set_password);
        String password = planMeetPassword.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            builder.setInitialText(password);
        }
        builder.setPositiveButton(getString(R.string.cm_ok), (v, action, text) -> {
            if (TextUtils.isEmpty(text)) {
                planMeetPassword.setVisibility(View.GONE);
                modifyBtn.setText(R.string.cm_add);
            } else {
                planMeetPassword.setVisibility(View.VISIBLE);
                modifyBtn.setText(R.string.cm_update);
            }
            planMeetPassword.setText(text);
            builder.dismiss();
        });
        // Cancel leaves the stored password unchanged.
        builder.setNegativeButton(R.string.cm_cancel, null);
        builder.show();
    }

    /**
     * 添加团体密码
     */
    private void showGroupPasswordDialog() {
        // Same flow as the meeting password, but the result goes into groupPwdText, which
        // submitPlan sends as the group password.
        InputDialog.InputBuilder builder = new InputDialog.InputBuilder(activity);
        builder.setTitle(getString(R.string.mt_set_group_pwd));
        builder.setDescription(R.string.mt_input_please);
        builder.setAutoDisable(false);
        builder.setNumeric(true);
        builder.setHint(R.string.mt_no_set_password);
        String password = groupPwdText.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            builder.setInitialText(password);
        }
        builder.setPositiveButton(getString(R.string.cm_ok), (v, action, text) -> {
            if (TextUtils.isEmpty(text)) {
                groupPwdText.setVisibility(View.GONE);
                addGroupBtn.setText(R.string.cm_add);
            } else {
                groupPwdText.setVisibility(View.VISIBLE);
                addGroupBtn.setText(R.string.cm_update);
            }
            groupPwdText.setText(text);
            builder.dismiss();
        });
        builder.setNegativeButton(R.string.cm_cancel, null);
        builder.show();
    }

    /*************************************************************************
     * ********************     启动预约会议            ***********************
     ***************************************************************************/

    private void openTemplateChooser() {
        Bundle bundle = new Bundle();
        // The current template goes to the chooser, and its choice comes back through
        // onActivityResult under the same key.
        bundle.putSerializable("key_template_choosed", selectedTemplate);
        Navigator.startActivityForResultWithBundle(activity, GroupTemplateActivity.class, bundle, TEMPLATE_REQUEST_CODE);
    }

    // 重置表单，日期默认为今天，开始时间为当前时间 + 30‘，结束时间为开始时间 + 30‘
    private void resetPlanForm() {
        // Clearing editingMeet makes the next submit a create rather than an update. The theme,
        // both passwords, the meeting type and the group row all return to their defaults.
        editingMeet = null;
        planTitleText.setText(R.string.mt_plan);
        planBtn.setText(R.string.mt_plan_text);
        themeEdit.setText("");
        planMeetPassword.setText("");
        planMeetPassword.setVisibility(View.GONE);
        modifyBtn.setText(R.string.cm_add);
        groupPwdText.setText("");
        groupPwdText.setVisibility(View.GONE);
        addGroupBtn.setText(R.string.cm_add);
        meetTypeItem = new PopItem("1", getString(R.string.mt_type_vedio));
        meetTypeText.setText(meetTypeItem.getTitle());
        llPlanGroupPwd.setVisibility(View.GONE);
        // 再次打开后将时间设置为当前时间，
        selectedDate = ConnectionConfig.getTodayString(ConnectionConfig.DATE_FORMAT);
        dateText.setText(selectedDate);

        String currentDateTime = ConnectionConfig.currentDateTimeString();
        // Both the date-time and the time of day are read from the clock; the time of day drives
        // the hour-23 check below.
        currentTime = ConnectionConfig.currentTimeOfDay();
        // Unlocking first also clears timeExpired left by an earlier open; the form is locked
        // again only if it is now the 23rd hour.
        setTimeLocked(false);
        String currentHour = currentTime.substring(0, 2);
        if (currentHour.equals("23")) {//如果当前时间在23点则锁定选择时间
            setTimeLocked(true);

            String minute = currentTime.substring(currentTime.indexOf(':') + 1, currentTime.lastIndexOf(':'));
            int currentMinute = Integer.parseInt(minute);
            // From 23:00 to 23:19 the form is locked but can still be submitted. From 23:20 on,
            // timeExpired blocks submitPlan.
            if (currentMinute >= 20) {//如果当前时间在晚上23点20分之后则不允许预约
                timeExpired = true;
            }
        } else {//如果当前时间在晚上23点之前则未锁定选择时间
            // Before 23:00 the start is now plus 1800 seconds and the end now plus 3600 seconds.
            // At 14:10 that gives 14:40 and 15:10. Because the hour is at most 22, the end stays
            // on the same day.
            Date dateStart = ConnectionConfig.parseDateTime(currentDateTime);

            Date dateEnd = ConnectionConfig.addSeconds(dateStart, 1800);
            String endTimeStr = ConnectionConfig.formatTime(dateEnd);
            startTime.setText(endTimeStr); // 开始时间
            startDateTime = endTimeStr;

            dateEnd = ConnectionConfig.addSeconds(dateStart, 3600);
            endTimeStr = ConnectionConfig.formatTime(dateEnd);
            endTime.setText(endTimeStr);//结束时间
            endDateTime = endTimeStr;

        }
    }

    /**
     * 同步输入的数据
     */
    private void syncFieldsFromViews() {
        // Restores the fields from the views after submitPlan rewrote them into request form, so
        // later pickers and submits start from "HH:mm" times and the display date.
        startDateTime = startTime.getText().toString().trim();
        endDateTime = endTime.getText().toString().trim();
        selectedDate = dateText.getText().toString().trim();
    }

    /**
     * 注册或修改预约会议
     */
    private void submitPlan() {
        // Set only when the form was reset, or today was picked, at 23:20 or later.
        if (timeExpired) {
            Navigator.showToastResource(activity, R.string.mt_time_cannot_plan);
            return;
        }

        // Adds seconds to the "HH:mm" times, for example "14:40" becomes "14:40:00".
        startDateTime = startDateTime + ":00";
        endDateTime = endDateTime + ":00";
        try {
            // 预约会议日期转换为 DATE_PLAIN_FORMAT 格式
            Date date = ConnectionConfig.parseWithFormat(dateText.getText().toString().trim(), ConnectionConfig.DATE_FORMAT);
            selectedDate = ConnectionConfig.formatDate(date, ConnectionConfig.DATE_PLAIN_FORMAT);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each time becomes "<plain date> HH:mm:ss", the form the create and update requests
        // receive.
        startDateTime = selectedDate + " " + startDateTime;
        endDateTime = selectedDate + " " + endDateTime;

        String meetName = themeEdit.getText().toString().trim();
        String password = planMeetPassword.getText().toString();
        String groupPwd = groupPwdText.getText().toString();
        String meetTypeitem = meetTypeItem.getType();
        String meetIdtype = meetIdItem.getType();

        // Set before the request so the matching notification in onNotify knows this fragment is
        // waiting for it.
        awaitingSubmit = true;
        if (editingMeet != null) {
            ((HomeActivity) getActivity()).showLoading(R.string.mt_is_editing);
            HxClient.getInstance().updateReservation(editingMeet.getSeqid(), meetName, startDateTime, endDateTime, password, groupPwd, meetTypeitem, meetIdtype);
        } else {
            ((HomeActivity) getActivity()).showLoading(R.string.mt_is_planing);
            HxClient.getInstance().createReservation(meetName, startDateTime, endDateTime, password, groupPwd, meetTypeitem, meetIdtype);
        }

        // Runs right after the request is sent, so the fields go back to their display form while
        // the reply is pending.
        syncFieldsFromViews();
        // Saves the meet-id choice, which switchPage and initViews then use as the default.
        RoomPreferences.getInstance(activity).setRoomsMeetId("1".equals(meetIdItem.type));
    }

    @Override
    public void onResponse(HxResponseInfo response, CommandType command) {

    }

    //获取所有预约会议列表并封装返回, 指定添加成功和更新成功
    @Override
    public void onNotify(HxNotifyInfo notify, EventType event) {
        // Any failure, such as missing info, a null list or an unparseable start time, is caught
        // here. The whole list update is then abandoned and the cached list stays.
        try {
            HxInfo info = notify.getInfo();
            switch (event) {
                case CREATE_RESERVATION:
                case UPDATE_RESERVATION:
                    // Only a submit from this form closes the loading dialog and returns to the
                    // main panel; other create or update events just refresh the list.
                    if (awaitingSubmit) {
                        ((HomeActivity) getActivity()).dismissLoading();
                        awaitingSubmit = false;
                        switchPage(0);
                    }
                    // 继续刷新列表
                case DELETE_RESERVATION:
                case GET_RESERVATION_LIST:
                    List<HxMeetInfo> reservationList = info.getReservationlist();
                    List<HxMeetInfo> validList = new ArrayList<>();
                    // Keeps only reservations whose start time, parsed with STARTTIME_FORMAT, is
                    // still in the future. The filtered list is saved to RoomPreferences, and
                    // refreshPlanList reads it back from there.
                    for (HxMeetInfo meet : reservationList) {
                        Date parseDateTime = ConnectionConfig.parseWithFormat(meet.getStarttime(), ConnectionConfig.STARTTIME_FORMAT);
                        if (ConnectionConfig.isFutureDate(parseDateTime)) {
                            validList.add(meet);
                        }
                    }
                    RoomPreferences.getInstance(activity).saveReservationList(validList);
                    refreshPlanList();
                    break;

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * 启动预约会议
     *
     * @param meetInfo
     */
    private void startPlannedMeeting(HxMeetInfo meetInfo) {
        // A reservation can be started only if it has a seqid; otherwise the user sees the
        // create-failure toast.
        if ((meetInfo == null) || TextUtils.isEmpty(meetInfo.getSeqid())) {
            Navigator.showToastResource(activity, R.string.mt_create_fail);
            return;
        }
        HxClient.getInstance().startReservation(meetInfo.getSeqid(), meetInfo.getTheme());
    }

    /**
     * 弹出预约会议更多的对话框
     */
    @Override
    public void onMoreClick(int position, View anchor, HxMeetInfo meetInfo) {
        // Menu item type "1" starts the meeting, "2" edits it, and any other type deletes it after
        // a confirmation.
        ImagePopMenu imagePopMenu = new ImagePopMenu(activity);
        imagePopMenu.setItems(MenuOptions.itemActionOptions(activity));
        imagePopMenu.setItemClickListener((p, a, item) -> {
            //开始会议
            if (item.getType().equals("1")) {
                startPlannedMeeting(meetInfo);
            }
            //编辑会议
            else if (item.getType().equals("2")) {
                // switchPage runs first because it resets meetIdItem and shows the arrow;
                // fillEditForm then replaces both with the reservation's values.
                switchPage(4);
                fillEditForm(meetInfo);
            }
            //删除会议
            else {
                new OptionDialog.OptionBuilder(activity)
                        .setTitle(R.string.mt_remove_plan_meeting)
                        .setMessage(String.format(getString(R.string.mt_remove_plan_meeting_hint), meetInfo.getTheme()))
                        .setLeftText(R.string.cm_cancel,null)
                        .setRightText(R.string.cm_delete,true,(option,action)->{
                            // The delete request goes out only when there is a seqid. The toast
                            // appears at once, while the list is refreshed later by the
                            // DELETE_RESERVATION notification.
                            String seqid = meetInfo.getSeqid();
                            if(!TextUtils.isEmpty(seqid)){
                                HxClient.getInstance().deleteReservation(seqid);
                                Navigator.showToast(activity,meetInfo.getTheme() + getString(R.string.mt_is_moved));
                            }
                        })
                        .show();
            }
        });
        imagePopMenu.show(anchor);
    }

    /**
     * 给表单绑定预约会议数据
     *
     * @param data the meeting data
     */
    private void fillEditForm(HxMeetInfo data) {
        // Locks the meet id and marks the form as an edit, so submitPlan sends updateReservation
        // for this reservation.
        meetIdLocked = true;
        editingMeet = data;
        // The password fields are filled when the reservation has one, and cleared otherwise.
        if (!TextUtils.isEmpty(data.getPassword())) {
            planMeetPassword.setText(editingMeet.getPassword());
            planMeetPassword.setVisibility(View.VISIBLE);
            modifyBtn.setText(R.string.cm_update);
        } else {
            planMeetPassword.setText("");
            planMeetPassword.setVisibility(View.GONE);
            modifyBtn.setText(R.string.cm_add);
        }
        // The meeting type and, for a group meeting, its group password come from the
        // reservation too.
        boolean isGroup = "4".equals(data.getConftype());
        // Conference type "4" becomes the group meeting; any other value is shown as a video
        // meeting. Only a group meeting loads the live password into the group field.
        meetTypeItem = isGroup ? new PopItem("4", getString(R.string.mt_type_group)) : new PopItem("1", getString(R.string.mt_type_vedio));
        meetTypeText.setText(meetTypeItem.getTitle());
        llPlanGroupPwd.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        groupPwdText.setText(isGroup ? data.getLivepassword() : "");
        // Visibility and button text follow the group field's text after it is set, so an empty
        // group password shows "add".
        groupPwdText.setVisibility(TextUtils.isEmpty(groupPwdText.getText()) ? View.GONE : View.VISIBLE);
        addGroupBtn.setText(TextUtils.isEmpty(groupPwdText.getText()) ? R.string.cm_add : R.string.cm_update);
        planTitleText.setText(R.string.cm_edit);
        planBtn.setText(R.string.mt_save_and_edit);

        CommonInfo commonInfo = RoomPreferences.getInstance(activity).getCommonInfo();
        // A reservation with no theme shows the cm_meet string formatted with the account's
        // username.
        themeEdit.setText(TextUtils.isEmpty(data.getTheme()) ?
                String.format(getString(R.string.cm_meet), commonInfo.getUsername())
                : data.getTheme());
        // The reservation uses the rooms meet id only when its conference id equals the account's
        // meeting id; otherwise it counts as personal.
        if(data.getConfid().equals(commonInfo.getMeetingid())){
            chooseMeetIdText.setText(R.string.mt_rooms_meetid);
            meetIdItem = new PopItem("1",activity.getString(R.string.mt_rooms_meetid));
        }else {
            chooseMeetIdText.setText(R.string.mt_personal_meetid);
            meetIdItem = new PopItem("0",activity.getString(R.string.mt_personal_meetid));
        }
        chooseMeetIdImage.setVisibility(View.GONE);
        String theDateTime = data.getStarttime();
        // The date is the part of the start time before the first space. It is turned from
        // DATE_PLAIN_FORMAT into the display DATE_FORMAT.
        String theStartDate = theDateTime.substring(0, theDateTime.indexOf(" "));
        try {
            Date parseDate = ConnectionConfig.parseWithFormat(theStartDate, ConnectionConfig.DATE_PLAIN_FORMAT);
            selectedDate = ConnectionConfig.formatDate(parseDate, ConnectionConfig.DATE_FORMAT);
            dateText.setText(selectedDate);

            Date parseDateTime = ConnectionConfig.parseWithFormat(theDateTime, ConnectionConfig.STARTTIME_FORMAT);
            // The start field is set to the reservation's start time in TIME_FORMAT.
            String theStartTime = ConnectionConfig.formatDate(parseDateTime, ConnectionConfig.TIME_FORMAT);
            startTime.setText(theStartTime); // 开始时间
            startDateTime = theStartTime;

            if (!TextUtils.isEmpty(data.getDuration())) {  //有效时长
                int duration = TextFormatter.parseIntOrDefault(data.getDuration());
                // The duration is in minutes, multiplied by 60 to get seconds: a 09:00 start with
                // duration "90" ends at 10:30. With no duration, endDateTime keeps its earlier
                // value.
                Date addSeconds = ConnectionConfig.addSeconds(parseDateTime, duration * 60);
                String endTimeStr = ConnectionConfig.formatDate(addSeconds, ConnectionConfig.TIME_FORMAT);
                endDateTime = endTimeStr;
            }
            // The view always shows endDateTime, including the value left over when the
            // reservation has no duration.
            endTime.setText(endDateTime);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
