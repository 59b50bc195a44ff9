/*
 * Defines a final class that implements Serializable but declares no fields or methods.
 */
package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

public final class BIZ_TYPE_T implements Serializable {
}
