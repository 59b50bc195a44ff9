/*
 * Empty final class that implements Serializable and declares no members.
 */
package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

public final class LoginErrCode implements Serializable {
}
