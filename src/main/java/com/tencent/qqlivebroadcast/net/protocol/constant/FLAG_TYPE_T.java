/*
 * Declares an empty final serializable class without any fields or methods.
 */
package com.tencent.qqlivebroadcast.net.protocol.constant;

import java.io.Serializable;

public final class FLAG_TYPE_T implements Serializable {
}
