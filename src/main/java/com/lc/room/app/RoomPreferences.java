/*
 * Reads and writes the app's local data in one private SharedPreferences file through a single
 * process-wide instance. Objects and lists go through saveObject, getObject and getList as
 * fastjson text, while the enum status, flags and the socket counter are stored as plain values.
 * Writes use apply(), so the in-memory values change at once and the disk write happens later.
 */
package com.lc.room.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.CommonInfo;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.meet.entity.HistoryInfo;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.transfer.entity.PairingCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的应用数据（SharedPreferences）。对象以 fastjson 的 JSON 文本保存；保存 null 即删除。
 * 取对象时没有保存过返回 null，取列表时没有保存过返回空列表。
 */
public class RoomPreferences {

    private static final String PREFS_NAME = "room_preferences";

    /**
     * These strings are the stored key names: changing one leaves the data saved under the old
     * name unread.
     */
    private static final String KEY_PAIRING_CODE = "pairing_code";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_LIST = "account_list";
    private static final String KEY_APP_STATUS = "app_status";
    private static final String KEY_COMMON_INFO = "common_info";
    private static final String KEY_MEET_HISTORY = "meet_history";
    private static final String KEY_INVITE_HISTORY = "invite_history";
    private static final String KEY_RESERVATION_LIST = "reservation_list";
    private static final String KEY_ROOMS_MEET_ID = "rooms_meet_id";
    private static final String KEY_SOCKET_NUM = "socket_num";

    /**
     * socket 序号为 8 位数字，到 99999999 之后从 0 重新开始
     */
    private static final int SOCKET_NUM_LIMIT = 100000000;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RoomPreferences instance;

    private final SharedPreferences preferences;

    private RoomPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app; every key, including those passed to isFlagSet
        // and saveBoolean, shares this one file.
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 只保存 Application Context
     */
    public static synchronized RoomPreferences getInstance(Context context) {
        // Only the first caller's Context is used; later calls return the same instance whatever
        // Context they pass.
        if (instance == null) {
            instance = new RoomPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public PairingCode getPairingCode() {
        return getObject(KEY_PAIRING_CODE, PairingCode.class);
    }

    public void savePairingCode(PairingCode pairingCode) {
        saveObject(KEY_PAIRING_CODE, pairingCode);
    }

    public Account getAccount() {
        return getObject(KEY_ACCOUNT, Account.class);
    }

    public void saveAccount(Account account) {
        saveObject(KEY_ACCOUNT, account);
    }

    public List<EnterpriseAccount> getAccountList() {
        return getList(KEY_ACCOUNT_LIST, EnterpriseAccount.class);
    }

    public void saveAccountList(List<EnterpriseAccount> accountList) {
        saveObject(KEY_ACCOUNT_LIST, accountList);
    }

    /**
     * 没有保存过返回 null
     */
    public AppStatusType getAppStatus() {
        String name = preferences.getString(KEY_APP_STATUS, null);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant
        // of AppStatusType.
        return AppStatusType.valueOf(name);
    }

    public void saveAppStatus(AppStatusType status) {
        // Putting null removes the key, so getAppStatus then returns null again.
        preferences.edit().putString(KEY_APP_STATUS, status == null ? null : status.name()).apply();
    }

    public CommonInfo getCommonInfo() {
        return getObject(KEY_COMMON_INFO, CommonInfo.class);
    }

    public void saveCommonInfo(CommonInfo commonInfo) {
        saveObject(KEY_COMMON_INFO, commonInfo);
    }

    /**
     * 加入过的会议号
     */
    public List<HistoryInfo> getMeetHistory() {
        return getList(KEY_MEET_HISTORY, HistoryInfo.class);
    }

    public void saveMeetHistory(List<HistoryInfo> history) {
        saveObject(KEY_MEET_HISTORY, history);
    }

    /**
     * 邀请时拨打过的号码
     */
    public List<HistoryInfo> getInviteHistory() {
        return getList(KEY_INVITE_HISTORY, HistoryInfo.class);
    }

    public void saveInviteHistory(List<HistoryInfo> history) {
        saveObject(KEY_INVITE_HISTORY, history);
    }

    public List<HxMeetInfo> getReservationList() {
        return getList(KEY_RESERVATION_LIST, HxMeetInfo.class);
    }

    public void saveReservationList(List<HxMeetInfo> reservationList) {
        saveObject(KEY_RESERVATION_LIST, reservationList);
    }

    /**
     * 发起会议是否默认使用会议室的会议号（否则为个人会议号）；没有保存过为 true
     */
    public boolean isRoomsMeetId() {
        return preferences.getBoolean(KEY_ROOMS_MEET_ID, true);
    }

    public void setRoomsMeetId(boolean roomsMeetId) {
        preferences.edit().putBoolean(KEY_ROOMS_MEET_ID, roomsMeetId).apply();
    }

    /**
     * 没有保存过为 true（例如某个版本的升级提醒没有被"稍后"关闭过）
     */
    public boolean isFlagSet(String key) {
        // The caller's key must not be one of the KEY_ constants above, or it would read or
        // overwrite that entry.
        return preferences.getBoolean(key, true);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 下一个 socket 序号：8 位补零的数字，每次调用加 1 并保存
     */
    public synchronized String nextSocketNum() {
        // Example: with nothing saved, 0 + 1 gives 1 and "00000001"; a stored 99999999 gives
        // 100000000 % 100000000 = 0 and "00000000". synchronized, together with apply() updating
        // memory at once, keeps two callers on this instance from getting the same number.
        int num = (preferences.getInt(KEY_SOCKET_NUM, 0) + 1) % SOCKET_NUM_LIMIT;
        preferences.edit().putInt(KEY_SOCKET_NUM, num).apply();
        return String.format("%08d", num);
    }

    private void saveObject(String key, Object value) {
        if (value == null) {
            // Removing rather than storing "null" makes the getters fall back to null or an empty
            // list.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, JSON.toJSONString(value)).apply();
        }
    }

    private <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Throws if the stored text is not valid JSON for clazz.
        return JSON.parseObject(json, clazz);
    }

    private <T> List<T> getList(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            // A new mutable list, so callers can add to it and save it back.
            return new ArrayList<>();
        }
        return JSON.parseArray(json, clazz);
    }
}
