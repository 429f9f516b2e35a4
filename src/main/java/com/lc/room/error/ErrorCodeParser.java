/*
 * Builds and slices the text packets of the meeting link, and looks up error messages loaded from
 * a string-array resource. buildPacket writes "V0.1", an eight-digit length, the four-character
 * packet type, the conference id, the id again with suffix and socket number, "00" and then the
 * body. getPacketLength, getCommandCode and getPacketBody read fixed slices of that layout back.
 */
package com.lc.room.error;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.base.util.ConnectionConfig;
import com.lc.room.meeting.notify.event.PacketType;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码与通信包解析工具
 */
public class ErrorCodeParser {
	private Map<String, String> errorMessages;
	private Context context;

	public ErrorCodeParser(Context context) {
		this.context = context;
		loadErrorCodes();
	}

	private void loadErrorCodes() {
		errorMessages = new HashMap<String, String>();
		String[] array = context.getResources().getStringArray(R.array.error_code);
		for (int i = 0; i < array.length; i++) {
			// Each entry is split on a literal asterisk, so "code*message" maps code to message.
			// Parts after the second are dropped, entries without an asterisk are skipped, and a
			// repeated code keeps the last message.
			String[] temp = array[i].split("\\*");
			if (temp!=null && temp.length>=2) {
				String key = temp[0];
				String value = temp[1];
				errorMessages.put(key, value);
			}
		}
	}

	/**
	 * 将长度格式化为补零8位
	 */
	private static String formatLength(int length) {
		// %8d pads with spaces, which then become zeros: 123 gives "00000123". A length of nine or
		// more digits is not cut.
		String bodyLength = String.format("%8d", length).replace(" ", "0");
		return bodyLength;
	}

	/**
	 * 在会议id后追加后缀与socket序号
	 * @param confid 会议id
	 */
	private String buildSuffix(String confid) {
		StringBuffer buf = new StringBuffer();
		buf.append(ConnectionConfig.getValue(ConnectionConfig.suffixKey));
		buf.append(RoomPreferences.getInstance(context).nextSocketNum());

		return confid+buf.toString();
	}

	/**
	 * 创建通信数据包
	 * @param  packetType 数据包类型
	 * @param  body 请求的body参数
	 * @param  confid 会议id
	 */
	public String buildPacket(PacketType packetType, String body, String confid) {
		StringBuffer buf = new StringBuffer();
		buf.append("V0.1");
		try {
			// The length counts the body's bytes plus the 42-character header. A null body throws
			// here, so the catch returns just "V0.1".
			int packetLength = body.getBytes().length + 42; // header(42)+body
			buf.append(ErrorCodeParser.formatLength(packetLength));
			buf.append(packetType.text);
			buf.append(confid);
			buf.append(buildSuffix(confid));
			buf.append("00");
			buf.append(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	/**
	 * 根据错误编号code获取错误描述
	 */
	public String getErrorMessage(String code) {
		if(errorMessages != null && errorMessages.size() > 0)
			return errorMessages.get(code);
		return null;
	}

	public String bytesToString(byte[] src, int offset, int length) {
		byte[] data = new byte[length];
		System.arraycopy(src, offset, data, 0, length);
		return new String(data);
	}

	public String getPacketBody(String packet) {
		if (TextUtils.isEmpty(packet) || (packet.length() <=42)) {
			return null;
		}
		try {
			String body = packet.substring(42);
			return body;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getPacketLength(String packet) {
		String length = null;
		if (TextUtils.isEmpty(packet) || (packet.length() <= 42) || !packet.startsWith("V0.1")) {
			return 0;
		}
		try {
			// Characters 4 to 12 hold the padded length, so "V0.100000050..." yields 50.
			// Non-digits there are logged and give 0.
			length = packet.substring(4, 12);
			return Integer.valueOf(length);
		} catch (Exception e) {
			Log.e("===DEV===", "报错了 ： " + packet);
			e.printStackTrace();
		}
		return 0;
	}
	public String getCommandCode(String packet) {
		String code = null;
		if (TextUtils.isEmpty(packet) || (packet.length() <= 42)) {
			return null;
		}
		try {
			// Characters 12 to 16 hold the packet type text written by buildPacket, such as
			// "1002".
			code = packet.substring(12, 16);
			return code;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
