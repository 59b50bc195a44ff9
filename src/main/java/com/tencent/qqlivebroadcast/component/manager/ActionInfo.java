/*
 * Plain holder that pairs an Action with a list of AKeyValue parameters; both public fields start
 * as null.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.common.util.AKeyValue;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;

import java.util.ArrayList;

/**
 * <p>Action entity</p>
 */
public class ActionInfo{
	public Action action;
	public ArrayList<AKeyValue> params;
}
