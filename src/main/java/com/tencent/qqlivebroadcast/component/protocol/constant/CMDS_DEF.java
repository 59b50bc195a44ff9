/*
 * Provides an empty final class; serialization applies, yet no state exists to serialize.
 */
package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

public final class CMDS_DEF implements Serializable {
}
