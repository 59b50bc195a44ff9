/*
 * Empty serializable class with only a no-argument constructor and no fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public final class GiftSendType implements Serializable {

    public GiftSendType() {

    }
}
