/*
 * A final, Serializable class whose body declares no members.
 */
package com.tencent.chickendinnerdanmaku.constant;

import java.io.Serializable;

public final class GiftSendType implements Serializable {

}
