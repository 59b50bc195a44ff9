package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

/**
 * Declares no members, so an instance holds no state to serialize.
 */
public final class FLAG_TYPE
  implements Serializable
{
}
