/*
 * Declares a final serializable type whose body is empty, carrying no data.
 */
package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

public final class EM_CREATE_FROM_T implements Serializable {
}
