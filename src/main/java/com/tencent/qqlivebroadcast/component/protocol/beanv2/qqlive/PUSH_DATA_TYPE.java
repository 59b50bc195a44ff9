/*
 * Empty serializable type with no fields and only a no-argument constructor.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public final class PUSH_DATA_TYPE
        implements Serializable {

    public PUSH_DATA_TYPE() {
    }

}
