/*
 * Names the commands of the meeting link, each with a numeric code and a text name; fromText maps
 * that text back to the constant.
 */
package com.lc.room.meeting.notify.event;

public enum CommandType {
	HAND_SHAKE(0,"handshake"),
	APP_STATUS(1, "appstatus"),//APP状态
	MEETING_STATUS(2, "meetingstatus"),//会议状态
	LOGOUT(3, "logout"),//注销操作
	APP_INFO(4, "appinfo"),//APP信息
	MEETING_INFO(5, "meetinginfo"),//会议信息
	IS_WAIT(6, "iswait"),//是否在等候室
	ALL_MEMBER(7, "allmember"),//成员用于展示
	LAST_INVITE_NAME(8, "lastinvitename"),//最后邀请人的名字
	LIVE_MEETING_SPK_STATUS(9, "livemeetingspkstatus"),//听筒状态
	CHAT_RECORD(10, "chatrecord"),//开始或结束聊天的记录
	HEALTH(11, "health"),//设备检测信息
	STATISTICAL_ALL(12, "statisticalall"),//图表统计
	STATISTICAL_AUDIO(13, "statisticalaudio"),
	STATISTICAL_VIDEO(14, "statisticalvideo"),
	STATISTICAL_SHARE(15, "statisticalshare"),
	CC_RECORD(16,"ccrecord");//开启停止转写的记录
	public int code;
	public String text;

	private CommandType(int code, String text) {
		this.code = code;
		this.text = text;
	}

	/**
	 * Searches all constants in order. Unknown or null text returns null, so callers must check
	 * the result.
	 */
	public static CommandType fromText(String text) {
		for (CommandType commandType : CommandType.values()) {
			if (commandType.text.equals(text)) {
				return commandType;
			}
		}
		return null;
	}
}
