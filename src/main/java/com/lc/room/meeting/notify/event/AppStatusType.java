package com.lc.room.meeting.notify.event;

/**
 * Plain state values with no code or wire text, unlike EventType and CommandType.
 */
public enum AppStatusType {
	APP_STATUS_TYPE_NORMAL,//正常状态
	APP_STATUS_TYPE_CONNECTION_FAILS,//连接失败
	APP_STATUS_TYPE_HOME,//home页
	APP_STATUS_TYPE_DISABLE,//用户被冻结
	APP_STATUS_TYPE_NOT_LOGIN,//没有登录
	APP_STATUS_TYPE_STARTING_MEETING,//正在启动会议
	APP_STATUS_TYPE_IN_MEETING,//已经在会议中
	APP_STATUS_TYPE_TESTING_MIC, // 正在测mic
	APP_STATUS_TYPE_TESTING_SPEAKER, // 正在测speaker
	APP_STATUS_TYPE_INVITING //正在邀请同事
}
