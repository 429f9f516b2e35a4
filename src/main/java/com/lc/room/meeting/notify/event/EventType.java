package com.lc.room.meeting.notify.event;

/**
 * Codes are sparse: 6 and 27 are unused, and APP_STATUS uses -1 outside the 0–72 range of the
 * other events.
 */
public enum EventType {
	APP_STATUS(-1, "appstatus"),// 自定义编号-1
	ERROR(0, "error"),
	SELF_JOIN(1, "selfjoin"),//自己加入
	END_MEETING(2, "endmeeting"),//结束会议
	SELF_LEAVE(3, "selfleave"),//自己离开
	SELF_MICROPHONE(4, "selfmicrophone"),//自己麦克风设置
	SELF_CAMERA(5, "selfcamera"),//自己摄像头设置
	JOIN(7, "join"),//成员加入处理
	UPDATE(8, "update"),//成员状态更新
	LEAVE(9, "leave"),//离开
	HOST_CHANGED(10, "hostchanged"),//主持人改变
	CO_HOST_CHANGED(11, "cohostchanged"),//副主持人
	RAISE_HAND(12, "raisehand"), //举手
	SPOTLIGHT_VIDEO(13, "spotlightvideo"),//聚焦
	CHAT_MESSAGE(14, "chatmessage"),//接收信息
	VIDEO_VIEW_TYPE(15, "videoviewtype"),//视频模式转换
	RECORD(16, "record"),
	HIDDEN_NO_VIDEO_MEMBER(17, "hiddennovideomember"),//隐藏没有视频的成员
	HIDDEN_MY_VIDEO(18, "hiddenmyvideo"),//隐藏我的视频
	ALLOW_RENAME(19, "allowrename"),//允许修改成员名称
	AMPLIFICATION_NAME(20, "amplificationname"),//修改成员名称
	MUTE_JOIN(21, "mutejoin"),//自己静音或取消静音
	CHAT_NOTICE(22, "chatnotice"),//是否开启消息提示音
	/**
	 * The misspelled text "dispalychat" is what fromText matches, so correcting it would stop this
	 * event from being found.
	 */
	DISPALY_CHAT(23, "dispalychat"),//是否显示聊天
	WAITING_ROOM(24, "waitingroom"),//显示等候室
	SET_SHARE(25, "setshare"),//共享设置
	SET_CHAT(26, "setchat"),//聊天设置
	JOIN_WAIT_ROOM(28, "joinwaitroom"),//加入等候室
	LEAVE_WAIT_ROOM(29, "leavewaitroom"),//离开等候室
	ACCOUNT_LOGIN(30, "accountlogin"),//用户名登陆
	SERIAL_LOGIN(31, "seriallogin"),//序列号登录
	GET_ACCOUNT_LIST(32, "getaccountlist"), //获取用户列表
	GET_CONTACT_LIST(33, "getcontactlist"),
	MIC_INFO(34, "micinfo"), //设置麦克风信息
	SPEAKER_INFO(35, "speakerinfo"),//设置扬声器信息
	CAMERA_INFO(36, "camerainfo"), //设置摄像头信息
	GET_RESERVATION_LIST(37, "getreservationlist"), //获取预约列表
	CREATE_RESERVATION(38, "createreservation"), //创建预约
	DELETE_RESERVATION(39, "deletereservation"), //删除预约
	UPDATE_RESERVATION(40, "updatereservation"),//修改预约
	GET_FOR_CONFID(41, "getforconfid"),
	TEST_MIC_VOLUME(42, "testmicvolume"),//测试麦克风
	TEST_SPEAKER_VOLUME(43, "testspeakervolume"),//测试扬声器
	SET_ACCOUNT(44, "setaccount"),//保存用户信息
	M_GET_CONTACT_LIST(45, "mgetcontactlist"),//获取联系人列表
	MEETING_LOCK(46, "meetinglock"),//会议上锁
	UNMUTE_BY_SELF(47, "unmutebyself"), //自己静音和取消静音
	SHARE_STATE(48, "sharestate"),//共享状态
	TOP(49, "top"),//公告
	DRAG(50,"drag"),//拖拽视频区域
	LIVE_MEMBER_PAGINGS(51,"livememberpagings"),//语音激励成员中被激活的成员头像集合
	ALLOW_JOIN_MEETING(52,"allowjoinmeeting"),//允许加入会议
	HOST_ASK_UNMUTE(53,"hostaskunmute"),//自身申请解除静音
	HOST_ASK_OPEN_VIDEO(54,"hostaskopenvideo"),//申请打开视频
	HOST_ASK_COMPLETE(55,"hostaskcomplete"),//自身取消解除自身的静音请求或者打开视频请求
	LIVE_MEETING_SPK_STATUS(56,"livemeetingspkstatus"),//听筒扬声器
	MOVE_TO_WAITINGROOM(57,"movetowaitingroom"),//转移到等候室
	CHANGE_ROOMS_NAME(58,"changeroomsname"),//会议室组件改名
	SELF_LOCAL_RECORDING(59,"selflocalrecording"),//电子端的本地录制
	MEM_LOCAL_RECORDING(60,"memlocalrecording"),//成员本地录制
	SUPPORT_CC(61,"supportcc"),//是否支持cc
	CC_MESSAGE(62,"ccmessage"),//转写中
	CC_CHANGE_USER(63,"ccchangeuser"),//转写人变化，开启转写
	CC_HIDDEN(64,"cchidden"),//隐藏cc，关闭转写
	CC_FONT(65,"ccfont"),//转写字体调整
	CREATE_TEMPLATE(66,"createtemplate"),//创建修改模板
	DELETE_TEMPLATE(67,"deletetemplate"),//删除模板
	UPDATE_TEMPLATE(68,"updatetemplate"),//修改模板
	GET_TEMPLATE(69,"gettemplate"),//获取模板
	GET_CURRENT_TEMPLATE(70,"getcurrenttemplate"),//获取当前模板
	GET_ALL_TEMPLATE(71,"getalltemplate"),//获取所有模板
	LOCK_VIDEO(72,"lockvideo");//设置成员画面是否锁定

	public int code;
	public String text;

	private EventType(int code, String text) {
		this.code = code;
		this.text = text;
	}

	/**
	 * Case-sensitive exact match by linear scan. Returns null for unknown text and for null input,
	 * because equals(null) is false, so callers must handle null.
	 */
	public static EventType fromText(String text) {
		for (EventType type : EventType.values()) {
			if (type.text.equals(text)) {
				return type;
			}
		}
		return null;
	}
}
