package com.tencent.mid.api;

/**
 * Error codes are negative, grouped in steps of ten by cause, and sit beside the float VERSION.
 */
public class MidConstants {
	public static final float VERSION = 2.02F;

	/*
	 * 程序运行环境问题，如缺少权限，当前系统不支持等
	 * 
	 * */
	public static final int ERROR_PERMISSIONS = -10001;
	public static final int ERROR_ARGUMENT = -10000;

	/* network error */
	/* 网络出错，请检查网络是否联通 */
	public static final int ERROR_NETWORK = -10010;

	/* http error */

	public static final int ERROR_HTTP = -10020;

	/* sdk logic error */

	public static final int ERROR_SDK_LOGIC = -10030;

	/* server error */

	public static final int ERROR_SERVER = -10040;

}
