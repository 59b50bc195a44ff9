/*
 * Holds a user account as a numeric type plus an id, encoded as a JCE struct with tag 0 for type
 * and tag 1 for id, both required when decoded. Equality and hashing combine both fields, so two
 * accounts compare by value.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 用户账号信息.
 */
@SuppressWarnings({"unchecked", "ALL"})
public final class Account extends JceStruct {


    /** 账号类型{@link AccountType}*/
    public int type = 0;
    /** 账号唯一标识ID,根据Type来确定Id*/
    public String id = "";

    public Account() {
    }

    public Account(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        out.write(this.id, 1);
    }

    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, true);
        this.id = in.readString(1, true);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Account) {
            Account account = (Account) o;
            return  type == account.type && id.equals(account.id);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Example: type 2 with id "" gives 31 * 2 + 0 = 62; a null id adds 0 here.
        return 31 * type + (id == null ? 0 : id.hashCode());
    }

    @Override
    public String toString() {
        return "DanmakuAccount{" +
                "type=" + type +
                ", id='" + id + '\'' +
                '}';
    }
}
