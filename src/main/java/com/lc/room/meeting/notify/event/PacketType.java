/*
 * Lists packet types, each with a numeric code and the same number as four-character text.
 * ErrorCodeParser.buildPacket writes that text at characters 12 to 16 of each packet, and
 * getCommandCode reads it back.
 */
package com.lc.room.meeting.notify.event;

public enum PacketType {
	MEETTING_PAD_TO_ELECTRON_REQUEST(1000, "1000"),
	MEETTING_ELECTRON_TO_PAD_RESPONSE(1001, "1001"),
	MEETTING_ELECTRON_TO_PAD_NOTICE(1002, "1002"),
	MEETTING_ROOMS_to_ELECTRON_WITH_PAD_NOTICE(1003, "1003"),
	MEETTING_PAD_TO_ROOMS_REQUEST(1004, "1004"),
	MEETTING_ROOMS_TO_PAD_RESPONSE(1005, "1005"),
	MEETTING_ROOMS_TO_PAD_NOTICE_REQUEST(1006, "1006"),
	MEETTING_ELECTRON_TO_PAD_NOTICE_REQUEST(1007, "1007"),
	MEETTING_ELECTRON_TO_ROOMS_REQUEST(1008, "1008"),
	MEETTING_ROOMS_TO_ELECTRON_RESPONSE(1009, "1009"),
	MEETTING_ELECTRON_TO_ROOMS_NOTICE(1010, "1010"),
	MEETTING_ROOMS_TO_ELECTRON_REQUEST(1012, "1012"),
	MEETTING_ELECTRON_TO_ROOMS_RESPONSE(1013, "1013"),
	MEETTING_KEET_ALIVE(9999, "9999");
	public int code;
	public String text;

	private PacketType(int code, String text) {
		this.code = code;
		this.text = text;
	}
}
