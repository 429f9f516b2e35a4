/*
 * Builds an instant-meeting form from a title, two optional numeric passwords, a meeting type and
 * a meeting-id kind, and hands these to a MeetActionListener when the user starts the meeting. The
 * meetType and meetId PopItems hold the current choices and are read by submit. The meeting-id
 * kind is restored from RoomPreferences by initDefaults and reset. Only submit writes it back, so
 * a choice persists only once a meeting is started. The group password row is shown only while the
 * group meeting type is selected.
 */
package com.lc.room.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.util.MenuOptions;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.popview.popwindow.ImageMenuPopup;
import com.lc.room.base.view.popview.popwindow.ItemPopup;
import com.lc.room.base.view.popview.popwindow.PopItem;

/**
 * 即时会议
 */
public class InstantView extends LinearLayout {
    /**
     * Kept for string lookups, preferences, dialogs and popups.
     */
    private Context context;
    /**
     * While this is null, the "more settings" and "start now" clicks do nothing.
     */
    private MeetActionListener listener;

    @BindView(R.id.instant_mt_theme)
    EditText themText;
    @BindView(R.id.instant_password)
    TextView passwordText;
    @BindView(R.id.instant_add_meet_password)
    TextView passwordBtn;
    @BindView(R.id.instant_meet_type)
    TextView meetTypeText;

    @BindView(R.id.instant_clean_them)
    ImageView cleanThemBtn;

    //群组
    @BindView(R.id.ll_type_group_pwd)
    LinearLayout llTypeGroupPwd;
    @BindView(R.id.instant_group_pwd)
    TextView groupPwdText;
    @BindView(R.id.instant_add_group_pwd)
    TextView groupPwdBtn;

    //会议号
    @BindView(R.id.tv_instant_choose_meetid)
    TextView chooseMeetIdText;
    @BindView(R.id.iv_instant_choose_meetid)
    ImageView chooseMeetIdImage;

    /**
     * Defaults to type "1" with the video title; its type string is passed to onMeetStart as
     * meetType.
     */
    private PopItem meetType;
    /**
     * Type "1" is the rooms meeting id and "0" is the personal one; submit persists whether it is
     * "1".
     */
    private PopItem meetId;

    public InstantView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated into this view itself, so bind can find its children here.
        // initDefaults must run afterwards because it touches the bound views.
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_meet_instant, this));

        initDefaults();
    }

    /**
     * Picks the default meeting type and, from the stored preference, the meeting-id kind. It also
     * hooks the title field so the clear button tracks whether there is text.
     */
    private void initDefaults() {
        meetType = new PopItem("1", context.getString(R.string.mt_type_vedio));
        if (RoomPreferences.getInstance(context).isRoomsMeetId()) {
            chooseMeetIdText.setText(R.string.mt_rooms_meetid);
            meetId = new PopItem("1", context.getString(R.string.mt_rooms_meetid));
        } else {
            chooseMeetIdText.setText(R.string.mt_personal_meetid);
            meetId = new PopItem("0", context.getString(R.string.mt_personal_meetid));
        }

        themText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing "a" shows the clear button. Clearing the field, including through that
                // button, fires this watcher again and hides it.
                if (TextUtils.isEmpty(editable.toString())) {
                    cleanThemBtn.setVisibility(View.GONE);
                } else {
                    cleanThemBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void notifyMoreSettings() {
        if (listener != null) {
            listener.onMoreSettings();
        }
    }

    /**
     * Without a listener nothing is sent and the preference is not saved. The title is trimmed but
     * the passwords are passed as shown, and an empty string means no password was set.
     */
    private void submit() {
        if (listener != null) {
            String title = themText.getText().toString().trim();
            String password = passwordText.getText().toString();
            String groupPassWord = groupPwdText.getText().toString();
            String type = meetType.getType();
            String idType = meetId.getType();
            listener.onMeetStart(title, password, groupPassWord, type, idType);
            // The id kind is saved after onMeetStart, so the next initDefaults or reset preselects
            // the same kind.
            RoomPreferences.getInstance(context).setRoomsMeetId("1".equals(meetId.type));
        }
    }

    /**
     * 密码
     */
    private void showGroupPwdDialog() {
        // Asks for the group password in a numeric dialog prefilled with the current value. OK
        // stores the text and switches the button between add and update.
        InputDialog.InputBuilder builder = new InputDialog.InputBuilder(context);
        builder.setTitle(context.getString(R.string.mt_set_group_pwd));
        builder.setDescription(R.string.mt_input_please);
        builder.setAutoDisable(false);
        builder.setNumeric(true);
        builder.setHint(R.string.mt_no_set_password);
        String password = groupPwdText.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            builder.setInitialText(password);
        }
        builder.setPositiveButton(context.getString(R.string.cm_ok), ((dialog, which, text) -> {
            // An empty entry counts as removing the password, so the label is hidden and the
            // button returns to "add".
            if (TextUtils.isEmpty(text)) {
                groupPwdText.setVisibility(GONE);
                groupPwdBtn.setText(R.string.cm_add);
            } else {
                groupPwdText.setVisibility(VISIBLE);
                groupPwdBtn.setText(R.string.cm_update);
            }
            groupPwdText.setText(text);
            // The dialog is closed explicitly here after the entry is applied.
            builder.dismiss();
        }));
        builder.setNegativeButton(R.string.cm_cancel, null);
        builder.show();
    }

    /**
     * 密码
     */
    private void showPasswordDialog() {
        // Like the group password dialog, but it edits the meeting password label and its button.
        InputDialog.InputBuilder builder = new InputDialog.InputBuilder(context);
        builder.setTitle(context.getString(R.string.mt_set_password));
        builder.setDescription(R.string.mt_input_please);
        builder.setAutoDisable(false);
        builder.setNumeric(true);
        builder.setHint(R.string.mt_no_set_password);
        String password = passwordText.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            builder.setInitialText(password);
        }
        builder.setPositiveButton(context.getString(R.string.cm_ok), ((dialog, which, text) -> {
            // An empty entry hides the password label and shows "add"; anything else shows it and
            // switches the button to "update".
            if (TextUtils.isEmpty(text)) {
                passwordText.setVisibility(GONE);
                passwordBtn.setText(R.string.cm_add);
            } else {
                passwordText.setVisibility(VISIBLE);
                passwordBtn.setText(R.string.cm_update);
            }
            passwordText.setText(text);
            builder.dismiss();
        }));
        builder.setNegativeButton(R.string.cm_cancel, null);
        builder.show();
    }

    /**
     * Puts the form back to its defaults and re-reads the stored id kind, so it shows the kind
     * used by the last started meeting. It also hides the group password row and clears both
     * passwords.
     */
    public void reset() {
        themText.setText("");
        meetType = new PopItem("1", context.getString(R.string.mt_type_vedio));
        if (RoomPreferences.getInstance(context).isRoomsMeetId()) {
            chooseMeetIdText.setText(R.string.mt_rooms_meetid);
            meetId = new PopItem("1", context.getString(R.string.mt_rooms_meetid));
        } else {
            chooseMeetIdText.setText(R.string.mt_personal_meetid);
            meetId = new PopItem("0", context.getString(R.string.mt_personal_meetid));
        }
        meetTypeText.setText(meetType.getTitle());
        passwordText.setText("");
        passwordText.setVisibility(GONE);
        passwordBtn.setText(R.string.cm_add);
        llTypeGroupPwd.setVisibility(GONE);
        groupPwdText.setText("");
        groupPwdBtn.setText(R.string.cm_add);
    }

    /**
     * Every id listed here must also be handled in the switch below, otherwise its click is
     * silently ignored.
     */
    @OnClick({R.id.instant_more_set_btn, R.id.hm_meet_start_now, R.id.instant_meet_type_choose,
            R.id.instant_clean_them, R.id.instant_add_meet_password, R.id.instant_add_group_pwd,
            R.id.llay_instant_choose_meetid})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.instant_more_set_btn:
                notifyMoreSettings();
                break;

            case R.id.hm_meet_start_now:
                submit();
                break;

            case R.id.instant_meet_type_choose:
                // The popup opens with the current meetType marked and, on pick, replaces meetType
                // and its label.
                ImageMenuPopup popup = new ImageMenuPopup(context, meetType);
                popup.setItems(MenuOptions.meetingTypeOptions(context));
                popup.setOnItemClickListener((view, holder, position, id, item) -> {
                    meetType = item;
                    meetTypeText.setText(item.getTitle());
                    // The choice is recognised by comparing its title with the group string.
                    // Picking any other type hides the row and clears the group password, so
                    // submit then sends "".
                    if (item.getTitle().equals(context.getString(R.string.mt_type_group))) {
                        llTypeGroupPwd.setVisibility(VISIBLE);
                    } else {
                        llTypeGroupPwd.setVisibility(GONE);
                        groupPwdText.setText("");
                        groupPwdBtn.setText(R.string.cm_add);
                    }
                });
                popup.show(v);
                break;

            case R.id.instant_clean_them:
                themText.setText("");
                break;

            case R.id.instant_add_meet_password:
                showPasswordDialog();
                break;

            case R.id.instant_add_group_pwd:
                showGroupPwdDialog();
                break;

            case R.id.llay_instant_choose_meetid:
                // Opens a 300dp vertical list of id kinds with the current meetId marked.
                ItemPopup popup2 = new ItemPopup(context, meetId);
                popup2.setWidthDp(300);
                popup2.setTriangleColor(Color.WHITE);
                popup2.setTextColor(Color.BLACK);
                popup2.setOrientation(LinearLayout.VERTICAL);
                popup2.setItems(MenuOptions.meetIdOptions(context));
                popup2.setListener((view, holder, position, id, item) -> {
                    // Only the in-memory choice changes here; the preference is written later by
                    // submit.
                    meetId = item;
                    chooseMeetIdText.setText(item.title);
                });
                // The arrow flips up when the popup opens and back down when it is dismissed,
                // however it closes.
                popup2.setDismissListener(() -> {
                    chooseMeetIdImage.setBackgroundResource(R.drawable.cm_arrow_down);
                });
                popup2.show(v);
                chooseMeetIdImage.setBackgroundResource(R.drawable.cm_arrow_up);
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setOnItemClickListener(MeetActionListener l) {
        this.listener = l;
    }

    public interface MeetActionListener {
        void onMoreSettings();

        /**
         * password and groupPassWord are empty strings when unset; meetType and idType are the
         * PopItem type strings.
         */
        void onMeetStart(String title, String password, String groupPassWord, String meetType, String idType);
    }
}
