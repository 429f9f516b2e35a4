/*
 * Builds the entries for the app's pop-up menus. Each method returns a new list of PopItem,
 * pairing a string code that the caller matches on with a localized label, in display order. Some
 * lists depend on an argument or on meeting state, which switches the first entry's label or code.
 */
package com.lc.room.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.lc.room.R;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.base.view.popview.popwindow.PopItem;

import java.util.ArrayList;
import java.util.List;

public class MenuOptions {
    ///会议属性
    public static List<PopItem> attendModeOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getString(R.string.mt_manager_attend)));
        list.add(new PopItem("2", context.getString(R.string.mt_group_by)));
        return list;
    }

    //抽签模式选择
    public static List<PopItem> randomModeOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getString(R.string.mt_random)));
        list.add(new PopItem("2", context.getString(R.string.mt_manual)));
        return list;
    }

    //本地音频
    public static List<PopItem> localAudioOptions(Context context, boolean isAudiostart) {
        List<PopItem> list = new ArrayList<>();
        if (isAudiostart) {
            list.add(new PopItem("1", context.getResources().getString(R.string.mt_local_audio_stop)));
        } else {
            list.add(new PopItem("1", context.getResources().getString(R.string.mt_local_audio_join)));
        }
        list.add(new PopItem("2", context.getResources().getString(R.string.mt_audio_setting)));
        return list;
    }

    //聊天显示设置
    public static List<PopItem> chatDisplayOptions(Context context, String chat, String allChat) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("0", context.getString(R.string.mt_show_chat_on_tv), chat));
        list.add(new PopItem("1", context.getString(R.string.mt_show_all_msg_on_tv), allChat));
        return list;
    }

    //本地麦克设置
    public static List<PopItem> speakOptions(Context context, ImageView speak) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("0", context.getString(speak.isSelected() ? R.string.mt_open_speak : R.string.mt_closed_speak)));
        list.add(new PopItem("1", context.getString(R.string.hm_setting)));
        return list;
    }


    //数据错误
    public static List<PopItem> webErrorOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getString(R.string.log_error_web)));
        return list;
    }

    //新调整/变更会议类型
    public static List<PopItem> meetingTypeOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getString(R.string.mt_type_vedio)));
        list.add(new PopItem("4", context.getString(R.string.mt_type_group)));
        return list;
    }

    //噪音检测程度
    public static List<PopItem> noiseOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getResources().getString(R.string.mt_noise_middle)));
        list.add(new PopItem("2", context.getResources().getString(R.string.mt_noise_strong)));
        list.add(new PopItem("0", context.getResources().getString(R.string.mt_noise_close)));
        return list;
    }

    //录制选项
    public static List<PopItem> recordOptions(Context context, String recordState) {
        List<PopItem> list = new ArrayList<>();
        if (recordState.equals("2")) {
            list.add(new PopItem("2", context.getResources().getString(R.string.mt_continue_record)));
        } else {
            list.add(new PopItem("0", context.getResources().getString(R.string.mt_stop_record)));
        }
        list.add(new PopItem("1", context.getResources().getString(R.string.mt_end_record)));
        return list;
    }

    //会议id
    public static List<PopItem> meetIdOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getString(R.string.mt_rooms_meetid)));
        list.add(new PopItem("0", context.getString(R.string.mt_personal_meetid)));
        return list;
    }

    //字幕菜单
    public static List<PopItem> subtitleOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        // getCcHidden() must not return null. A value of "0" gives the hide entry; anything else
        // gives the show entry.
        if (MeetingManager.getInstance().getCcHidden().equals("0")) {
            list.add(new PopItem("0", context.getString(R.string.mt_hide_subtitle)));
        } else {
            list.add(new PopItem("1", context.getString(R.string.mt_show_subtitle)));
        }
        // The history and settings entries always follow, as codes "2" and "3".
        list.add(new PopItem("2", context.getString(R.string.mt_subtitle_history_setting)));
        list.add(new PopItem("3", context.getString(R.string.mt_subtitle_setting)));
        return list;
    }

    //邀请菜单
    public static List<PopItem> inviteOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getString(R.string.mt_address_invite)));
        list.add(new PopItem("2", context.getString(R.string.mt_phone_invite)));
        return list;
    }

    //编辑菜单
    public static List<PopItem> itemActionOptions(Context context) {
        List<PopItem> list = new ArrayList<>();
        list.add(new PopItem("1", context.getString(R.string.hm_start)));
        list.add(new PopItem("2", context.getString(R.string.cm_edit)));
        list.add(new PopItem("3", context.getString(R.string.cm_delete)));
        return list;
    }
}
