/*
 * Integer result codes: 0 for success and 800 to 814 for failures. The comments name network
 * error, illegal request, request timeout, an empty OMGID or bizID from the server, HMAC error,
 * CRC16 check failure, an OMGid request error, and both server ids empty.
 */
package com.tencent.omgid.exception;

public class ExceptionErrorCode {
	public static final int CODE_SUCCESS = 0;//成功
	public static final int CODE_ARG_ILLEGAL_NETWORK = 800;//网络异常
	public static final int CODE_ARG_ILLEGAL_MSG_VERIFY =801;//非法请求
	public static final int CODE_ARG_ILLEGAL_MSG_RAND =802;
	public static final int CODE_ARG_ILLEGAL_CREATE_JSON = 803;
	public static final int CODE_ARG_ILLEGAL_OMG_VERIFY = 804;
	public static final int CODE_ARG_ILLEGAL_BUSSINESS_VERIFY = 805;
	public static final int CODE_ARG_ILLEGAL_TIME_OUT = 806;//请求超时
	public static final int CODE_ARG_ILLEGAL_STORAGE =807;
	public static final int CODE_SERVER_OMGID_NULL = 808;//服务器OMGID为空异常
	public static final int CODE_SERVER_BIZID_NULL = 809;//服务器bizID为空
	public static final int CODE_HMAC_EXP = 810;//HMAC异常
	/**
	 * Codes are not declared in numeric order; 811 through 814 come last in reverse order.
	 */
	public static final int CODE_ARG_ILLEGAL_CRC16 = 814;//非法请求（CRC16校验）
	public static final int CODE_ARG_ILLEGAL = 813;
	public static final int CODE_REQUEST_OMGID_EXP = 812; // 请求OMGid异常
	public static final int CODE_SERVER_OMG_BIZID_NULL = 811;// server bizid 与 omgid都为空时返回
}
