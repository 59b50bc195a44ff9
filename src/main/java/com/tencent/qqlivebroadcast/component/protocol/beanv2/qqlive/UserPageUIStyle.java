/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public final class UserPageUIStyle implements Serializable
{
}
