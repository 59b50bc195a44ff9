/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public final class QLBool implements Serializable {
}
