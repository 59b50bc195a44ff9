/*
 * Activity info with a required integer type (tag 0) and three optional fields: an Action (tag 1),
 * a logo image URL (tag 2) and a popularity name (tag 3). writeTo skips whichever optional field
 * is null, and readFrom reads tags 1 to 3 as not required, so only the type must be present.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SpecialActivityInfo extends JceStruct {

    static int cache_activityType;
    /**
     * Template that tells the reader to decode tag 1 as an Action; it is created in the static
     * block.
     */
    static Action cache_activityAction;
    public int activityType;
    public Action activityAction;
    public String activityLogoImgUrl;
    public String activityPopularityName;

    public SpecialActivityInfo() {
        activityType = 0;
        activityAction = null;
        activityLogoImgUrl = "";
        activityPopularityName = "";
    }

    public SpecialActivityInfo(int activityType, Action activityAction, String activityLogoImgUrl, String activityPopularityName) {
        this.activityType = activityType;
        this.activityAction = activityAction;
        this.activityLogoImgUrl = activityLogoImgUrl;
        this.activityPopularityName = activityPopularityName;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(activityType, 0);
        if (activityAction != null) {
            stream.write(activityAction, 1);
        }
        if (activityLogoImgUrl != null) {
            stream.write(activityLogoImgUrl, 2);
        }
        if (activityPopularityName != null) {
            stream.write(activityPopularityName, 3);
        }
    }

    public void readFrom(JceInputStream stream) {
        // The current activityType is passed as the default value the read signature takes.
        // Because the tag is required, a missing tag fails instead of falling back to that
        // default.
        activityType = stream.read(activityType, 0, true);
        activityAction = (Action) stream.read(cache_activityAction, 1, false);
        activityLogoImgUrl = stream.readString(2, false);
        activityPopularityName = stream.readString(3, false);
    }

    static {
        cache_activityAction = new Action();
    }
}
