/*
 * Pairs a FansInfo with an optional Account, a uiType and two boolean flags, and encodes them as
 * JCE tags 0 to 4. anchorFansItem at tag 0 is the only required field and is written without a
 * null check. The int and both booleans are always written. actorAccount is written only when it
 * is non-null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveFan extends JceStruct {
    static FansInfo cache_anchorFansItem = new FansInfo();
    static Account cache_actorAccount = new Account();
    public FansInfo anchorFansItem = null;
    public Account actorAccount = null;
    /**
     * Both flags start as true, so an object built with the no-argument constructor writes true
     * for tags 2 and 3. readFrom passes these current values as the first argument of read.
     */
    public boolean higherContribution = true;
    public boolean showExceedButton = true;
    public int uiType = 0;

    public LiveFan() {
    }

    public LiveFan(FansInfo anchorFansItem, int uiType, boolean higherContribution, boolean showExceedButton,
            Account actorAccount) {
        this.anchorFansItem = anchorFansItem;
        this.uiType = uiType;
        this.higherContribution = higherContribution;
        this.showExceedButton = showExceedButton;
        this.actorAccount = actorAccount;
    }

    public void writeTo(JceOutputStream jce_os) {
        jce_os.write(this.anchorFansItem, 0);
        jce_os.write(this.uiType, 1);
        jce_os.write(this.higherContribution, 2);
        jce_os.write(this.showExceedButton, 3);
        if (this.actorAccount != null) {
            jce_os.write(this.actorAccount, 4);
        }
    }

    public void readFrom(JceInputStream jce_is) {
        // The two static templates are handed to read for tags 0 and 4. The returned objects are
        // cast and stored; the templates themselves are not.
        this.anchorFansItem = (FansInfo) jce_is.read(cache_anchorFansItem, 0, true);
        this.uiType = jce_is.read(this.uiType, 1, false);
        this.higherContribution = jce_is.read(this.higherContribution, 2, false);
        this.showExceedButton = jce_is.read(this.showExceedButton, 3, false);
        this.actorAccount = (Account) jce_is.read(cache_actorAccount, 4, false);
    }
}
