/*
 * Empty serializable type with no fields, so its instances carry no data.
 */
package com.tencent.qqlivebroadcast.component.protocol.LiveRegister;

import java.io.Serializable;

public final class LiveRegisterCmd implements Serializable
{
}
