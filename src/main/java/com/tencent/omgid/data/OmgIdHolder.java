package com.tencent.omgid.data;

import com.tencent.omgid.bean.OmgIdEntity.OmgIdItem;

/**
 * The ids loaded from storage. current is replaced as a whole, never changed in place.
 */
public class OmgIdHolder {
    public static volatile OmgIdHolder current = null;

    public OmgIdItem omgIdItem;
    public OmgIdItem otherIdItem;

    @Override
    public String toString() {
        return "OmgIdHolder{omgid=" + omgIdItem + ", otherid=" + otherIdItem + "}";
    }
}
