/*
 * Holds the push event types with their wire codes, plus a message-type enum.
 */
package com.tencent.qqlivebroadcast.push.services.interfaces;

public class PushTypes {
	public enum EventType {
		/** 未知push */
		EnumPushTypeUnknown(0), 
		EnumSimplePush(1), 
		EnumNeedsPullPush(2), 
		/** 赠送礼品 */
		EnumGiftPush(3), 
		/** 上传日志 */
		EnumUploadLogPush(4), 
		/** 互动消息 */
		EnumInteract(5),;

		private EventType(int code) {
			this.code = code;
		}

		private int code;

		public int getCode() {
			return code;
		}

		/**
		 * Maps a wire type code to its event. Any code outside 0 to 5, for example 9, becomes
		 * EnumPushTypeUnknown, which dispatchPushMsg treats as unrecognised.
		 */
		public static EventType fromCode(int code) {
			EventType type;
			switch (code) {
			case 0:
				type = EnumPushTypeUnknown;
				break;
			case 1:
				type = EnumSimplePush;
				break;
			case 2:
				type = EnumNeedsPullPush;
				break;
			case 3:
				type = EnumGiftPush;
				break;
			case 4:
				type = EnumUploadLogPush;
				break;
			case 5:
				type = EnumInteract;
				break;
			default:
				type = EnumPushTypeUnknown;
				break;
			}
			return type;
		}
	}

	public enum MsgType {
		Subscribe,
	}
}
