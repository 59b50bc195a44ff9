/*
 * Public, mutable holder for a login result. Its fields start at zero, an empty string, an empty
 * token list and a new LogReport.
 */
package com.tencent.qqlivebroadcast.net.net;

import com.tencent.qqlivebroadcast.net.protocol.jce.LogReport;
import com.tencent.qqlivebroadcast.net.protocol.jce.LoginToken;

import java.util.ArrayList;

public class LoginInfo {

	public int resultCode = 0;
	public long timestamp = 0;
	public String info = "";
	public ArrayList<LoginToken> loginTokens = new ArrayList<LoginToken>();
	public LogReport logReport = new LogReport();

}
