/*
 * Declares a final, serializable class with no members, so instances hold no state.
 */
package com.tencent.qqlivebroadcast.component.protocol.constant;

import java.io.Serializable;

public final class ANCHOR_RANK_TYPE implements Serializable {
}
