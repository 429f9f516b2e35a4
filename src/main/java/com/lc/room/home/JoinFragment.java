/*
 * Lets the user type a meeting number, look it up on the server and join it, with choices for mic,
 * camera, history and group. Digits come from an on-screen keypad or the edit field, and a text
 * watcher regroups them in fours and enables the join button once there are enough. Pressing join
 * strips the spaces and asks HxClient for the meeting. The answer arrives later through onNotify,
 * which either opens a group picker for a result or calls joinMeeting directly. joinMeeting joins
 * at once or first asks for a password in a dialog. The fragment registers as an HxClient listener
 * in initView and removes itself in onDestroy.
 */
package com.lc.room.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.BaseFragment;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.view.VirtualKeyboardView;
import com.lc.room.base.view.dialog.InputDialog;
import com.lc.room.base.view.popview.popwindow.HistoryPopup;
import com.lc.room.meet.entity.HistoryInfo;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meeting.HxClient;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

import com.lc.room.util.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JoinFragment extends BaseFragment implements SocketCallback {
    /**
     * Request code matched in onActivityResult to pick up the group chosen in ChooseGroupActivity.
     */
    private static final int REQUEST_CODE_CHOOSE_GROUP = 101;

    @BindView(R.id.et_meet_num)
    EditText numEdit;
    @BindView(R.id.virtualKeyboardView_join_meet)
    VirtualKeyboardView virtualKeyboardView;
    @BindView(R.id.tv_join_meet)
    TextView joinText;

    @BindView(R.id.iv_show_history)
    ImageView showHistoryText;
    @BindView(R.id.iv_delete_all)
    ImageView delelteText;

    @BindView(R.id.tv_camera_status)
    TextView cameraText;
    @BindView(R.id.iv_camera_status)
    ImageView cameraImage;

    @BindView(R.id.tv_mic_status)
    TextView micText;
    @BindView(R.id.iv_mic_status)
    ImageView micImage;

    /**
     * Key entries of the virtual keyboard, indexed by grid position; the "name" entry of each map
     * is the text appended to the number.
     */
    private ArrayList<Map<String, String>> keyboardValues;
    /**
     * Both flags start on and are flipped by their buttons; their current values are passed into
     * every joinConference call.
     */
    private boolean cameraOn = true;
    private boolean micOn = true;

    /**
     * Set from the group picker's result and passed to joinConference; it stays null until a group
     * is chosen.
     */
    private String groupId;
    private List<HistoryInfo> historyList;
    /**
     * First meeting returned by the last GET_FOR_CONFID notification; joinMeeting reads its
     * password, type and live fields, so it must be set before joinMeeting runs.
     */
    private HxMeetInfo meetInfo;

    private AdapterView.OnItemClickListener keyboardItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // positions 9 and 11 are the keyboard's non-digit keys
            if (position == 9 || position == 11) {
                return;
            }

            // Appends the key's text to the trimmed current text. setText then triggers the text
            // watcher, which regroups the digits, and the cursor is moved to the end.
            String meetId = numEdit.getText().toString().trim();
            String str = keyboardValues.get(position).get("name");
            meetId += str;
            numEdit.setText(meetId);
            Editable editable = numEdit.getText();
            int len = editable.length();
            numEdit.setSelection(len);
        }
    };

    private TextWatcher numberTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the delete button and shows the history button only if saved
            // history exists; any text hides the history button.
            if (TextUtils.isEmpty(s.toString())) {
                delelteText.setVisibility(View.GONE);
                updateHistoryButton();
            } else {
                delelteText.setVisibility(View.VISIBLE);
                showHistoryText.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Formatting runs first and may call setText, which re-enters this watcher with the
            // grouped text.
            formatMeetNumber(s, start, before);
            String tmpNumber = s.toString();

            // Join is enabled for exactly eight characters with no space, or for more than eight
            // in any form. For example, "1234 5678" (nine characters) enables it, while "1234 567"
            // does not.
            if (tmpNumber.indexOf(" ") == -1 && tmpNumber.length() == 8) {
                joinText.setEnabled(true);
            } else if (tmpNumber.length() > 8) {
                joinText.setEnabled(true);
            } else {
                joinText.setEnabled(false);
            }
        }
    };

    private void updateMicState() {
        // When micOn is true the label and icon use the mt_mic_close and cm_add_status_close
        // resources; otherwise they use the open variants.
        micText.setText(micOn ? R.string.mt_mic_close : R.string.mt_mic_open);
        micImage.setBackground(micOn ? activity.getDrawable(R
                .drawable.cm_add_status_close) :
                activity.getDrawable(R
                        .drawable.cm_add_status_open));
    }

    private void showHistory(View view) {
        // History is reloaded from preferences on each call, so the popup reflects what was saved
        // since the screen was built; an empty list shows nothing.
        historyList = RoomPreferences.getInstance(activity).getMeetHistory();
        if (historyList != null && historyList.size() > 0) {
            final HistoryPopup dataKindPopup = new HistoryPopup(activity);
            dataKindPopup.setItems(historyList);
            dataKindPopup.setOnHistoryClickListener((position, item) -> {
                // A null item clears the in-memory list, hides the history button and saves null
                // history. Any other item puts its content into the number field, where the
                // watcher reformats it.
                if (item == null) {
                    historyList.clear();
                    showHistoryText.setVisibility(View.INVISIBLE);
                    RoomPreferences.getInstance(activity).saveMeetHistory(null);
                } else {
                    numEdit.setText(item.getContent());
                }
            });
            dataKindPopup.show(view);
        }
    }

    // Groups the meeting number as "xxxx xxxx..." and keeps the cursor in place.
    private void formatMeetNumber(CharSequence s, int start, int before) {
        if (s == null || s.length() == 0) {
            return;
        }

        String str = s.toString();
        // Text of three characters or fewer needs no space yet. Spaces are kept only at input
        // indexes 4 and 8, and a space is inserted before the fifth kept character, so "12345"
        // becomes "1234 5".
        if (str.length() > 3) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i != 4 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    if (sb.length() == 5 && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            // The text is rewritten only when grouping changed something, which also ends the
            // recursion: setText re-enters onTextChanged, and the second pass finds the text
            // already grouped and leaves it alone.
            if (!sb.toString().equals(s.toString())) {
                // The cursor goes after the edited character. It moves past an inserted space when
                // typing (before == 0) and back before it when deleting. Example: typing '5' at
                // start 4 gives index 5; sb.charAt(4) is a space and before is 0, so the cursor
                // lands at 6, after "1234 5".
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                numEdit.setText(sb.toString());
                numEdit.setSelection(index);
            }
        }
    }

    private void initView() {
        // This registration is paired with removeListener in onDestroy; until then every HxClient
        // notification reaches onNotify.
        HxClient.getInstance().addListener(this);
        keyboardValues = virtualKeyboardView.getValueList();
        virtualKeyboardView.getGridView().setOnItemClickListener(keyboardItemClickListener);
        // Tapping the field makes the on-screen keypad focusable and visible.
        numEdit.setOnClickListener(v -> {
                virtualKeyboardView.setFocusable(true);
                virtualKeyboardView.setFocusableInTouchMode(true);
                virtualKeyboardView.setVisibility(View.VISIBLE);
        });
        numEdit.addTextChangedListener(numberTextWatcher);
        updateHistoryButton();
    }

    private void joinMeeting() {
        // The spaces added by formatting are stripped before the number is sent.
        String roomId = numEdit.getText().toString().replaceAll(" ", "");
        // With no password the meeting is joined at once with empty password fields. Otherwise the
        // loading indicator shown by joinByConfId is dismissed so the password dialog can be used.
        if (TextUtils.isEmpty(meetInfo.getPassword())) {
            HxClient.getInstance().joinConference(roomId, "", meetInfo
                            .getLiveseqid(),
                    "", meetInfo.getTheme(), micOn, cameraOn, groupId);
        } else {
            ((HomeActivity) getActivity()).dismissLoading();
            InputDialog.InputBuilder builder = new InputDialog.InputBuilder(activity);
            builder.setTitle(getString(R.string.mt_password));
            builder.setDescription(R.string.mt_input_password);
            builder.setPositiveButton(getString(R.string.cm_ok), (dialog, which, password) -> {
                String realPassword;
                // Meetings whose confidtype is "2" are checked against the live password instead
                // of the normal one.
                if (meetInfo.getConfidtype().equals("2")) {
                    realPassword = meetInfo.getLivepassword();
                } else {
                    realPassword = meetInfo.getPassword();
                }
                // On a match the dialog closes, loading shows again, and the join request carries
                // both the matched password and the live password. On a mismatch the input only
                // gets an error background and no join is sent.
                if (password.equals(realPassword)) {
                    builder.setBackgroundColor(getResources().getColor(R.color.app_ex_lt_gray));
                    builder.dismiss();
                    ((HomeActivity) getActivity()).showLoading(R.string.mt_joinging_meeting);
                    HxClient.getInstance().joinConference(roomId, realPassword
                            , meetInfo
                                    .getLiveseqid(),
                            meetInfo.getLivepassword(), meetInfo
                                    .getTheme(), micOn, cameraOn, groupId);
                } else {
                    builder.setBackgroundResource(R.drawable.cm_error_line);
                }
            });
            builder.setNegativeButton(R.string.cm_cancel, null);
            builder.show();
        }
    }

    private void joinByConfId(String confid) {
        // The soft keyboard is hidden before the number is checked.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // At least eight characters are needed after spaces are removed. The lookup result comes
        // back asynchronously through onNotify, and the loading indicator stays on until then.
        if (TextUtils.isEmpty(confid) || confid.length() < 8) {
            Navigator.showToastResource(activity, R.string.mt_hint_confid_join);
        } else {
            ((HomeActivity) getActivity()).showLoading(R.string.mt_joinging_meeting);
            HxClient.getInstance().getForConfid(confid);
        }
    }

    private void updateCameraState() {
        cameraText.setText(cameraOn ? R.string.mt_camera_close : R.string.mt_camera_open);
        cameraImage.setBackground(cameraOn ? activity.getDrawable(R
                .drawable.cm_add_video_close) :
                activity.getDrawable(R
                        .drawable.cm_add_video_open));
    }

    private void updateHistoryButton() {
        // The history button is visible only when saved history is non-empty.
        historyList = RoomPreferences.getInstance(activity).
                getMeetHistory();
        if (historyList == null || historyList.size() == 0) {
            showHistoryText.setVisibility(View.INVISIBLE);
        } else {
            showHistoryText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNotify(HxNotifyInfo info, EventType eventType) {
        // Any exception thrown while handling a notification is caught and printed, so nothing
        // propagates back to HxClient.
        try {
            HxInfo hxInfo = info.getInfo();
            switch (eventType) {
                case GET_FOR_CONFID:
                    final List<HxMeetInfo> confhistorylist = hxInfo.getConfhistorylist();
                    if (confhistorylist != null && confhistorylist.size() > 0) {
                        // Only the first meeting in the list is used.
                        meetInfo = confhistorylist.get(0);
                        // For a group meeting ("1") whose first template has at least one group,
                        // the group picker opens for a result and joining continues in
                        // onActivityResult. In every other case, including a group meeting with no
                        // groups, joinMeeting runs now.
                        if (!TextUtils.isEmpty(hxInfo.getIsgroup()) && (hxInfo.getIsgroup().equals("1"))) {
                            HxTemplateInfo templateInfo = hxInfo.getTemplateinfo().get(0);
                            List<HxGroupInfo> groupInfos =
                                    templateInfo.getGroupinfo();
                            if (groupInfos != null && groupInfos.size() > 0) {
                                ((HomeActivity) getActivity()).dismissLoading();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_group_list", (Serializable)
                                        groupInfos);
                                Navigator.startActivityForResultWithBundle(activity,
                                        ChooseGroupActivity.class, bundle,
                                        REQUEST_CODE_CHOOSE_GROUP);
                                return;
                            }
                        }
                        joinMeeting();
                    } else {
                        ((HomeActivity) getActivity()).dismissLoading();
                        Navigator.showToastResource(activity, R.string.mt_no_meeting);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_GROUP) {
            // A null result intent ends the flow without joining; the loading indicator was
            // already dismissed before the picker opened.
            if (data == null) {
                return;
            }
            // If no group comes back, groupId keeps its previous value and joinMeeting still runs.
            HxGroupInfo result = (HxGroupInfo) data.getSerializableExtra("key_group_choosed");
            if (result != null) {
                groupId = result.getGid();
            }
            joinMeeting();
        }
    }

    @OnClick({R.id.tv_join_meet, R.id.iv_show_history, R.id.iv_delete_all, R.id.iv_mic_status, R.id.iv_camera_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_join_meet:
                // The number is sent without spaces, so "1234 5678" is looked up as "12345678".
                joinByConfId(numEdit.getText().toString().replaceAll(" ", ""));
                break;
            case R.id.iv_show_history:
                showHistory(view);
                break;
            case R.id.iv_delete_all:
                // Removes one character from the end of the trimmed text rather than clearing it.
                // For example, "1234 5" becomes "1234 ", which the watcher leaves unchanged; the
                // next press trims that to "1234" and gives "123".
                String num = numEdit.getText().toString().trim();
                if (num.length() > 0) {
                    num = num.substring(0, num.length() - 1);
                    numEdit.setText(num);
                    Editable ea = numEdit.getText();
                    int len = ea.length();
                    numEdit.setSelection(len);
                }
                break;
            case R.id.iv_mic_status:
                micOn = !micOn;
                updateMicState();
                break;
            case R.id.iv_camera_status:
                cameraOn = !cameraOn;
                updateCameraState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join, container, false);
        // Views must be bound before initView, which uses them to attach listeners.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from HxClient and detaches the watcher added in initView.
        HxClient.getInstance().removeListener(this);
        numEdit.removeTextChangedListener(numberTextWatcher);
    }

    /**
     * Only notifications matter here; disconnects and command responses are ignored.
     */
    @Override
    public void onDisconnected() {
    }

    @Override
    public void onResponse(HxResponseInfo info, CommandType eventType) {
    }

    /**
     * Clearing the text runs the watcher, which hides the delete button and refreshes the history
     * button.
     */
    protected void clearNumber() {
        numEdit.setText("");
    }

    public void showSoftKeyboard() {
        KeyboardUtils.showSoftInput(numEdit);
    }
}
