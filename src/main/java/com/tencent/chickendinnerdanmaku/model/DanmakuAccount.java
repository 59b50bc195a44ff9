/*
 * Account identity made of a numeric type and a string id, with equals and hashCode both based on
 * those two fields.
 */
package com.tencent.chickendinnerdanmaku.model;

public final class DanmakuAccount {
    public int type = 0;
    public String id = "";

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof DanmakuAccount) {
            DanmakuAccount tempAccount = (DanmakuAccount) obj;
            if (this.type == tempAccount.type && this.id.equals(tempAccount.id)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // For type 2 this is 62 plus the id's hash; a null id contributes 0.
        return 31 * type + (id == null ? 0 : id.hashCode());
    }

    @Override
    public String toString() {
        return "DanmakuAccount{" + "type=" + type + ", id='" + id + '\'' + '}';
    }
}
