/*
 * Empty serializable class with no fields or methods of its own.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public final class RTAlignment implements Serializable
{
}
