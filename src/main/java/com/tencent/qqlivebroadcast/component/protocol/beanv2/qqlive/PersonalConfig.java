/*
 * Holds an extension JSON string and two int flags as a JCE struct with tags 0, 1 and 2, all three
 * required on decode, so a stream missing any of them fails readFrom.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PersonalConfig extends JceStruct {

    public String extJson = "";
    public int watermarkFlag = 0;
    public int privateFlag = 0;

    public PersonalConfig() {
    }
    public PersonalConfig(String extJson, int watermarkFlag, int privateFlag) {
        this.extJson = extJson;
        this.watermarkFlag = watermarkFlag;
        this.privateFlag = privateFlag;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.extJson, 0);
        _os.write(this.watermarkFlag, 1);
        _os.write(this.privateFlag, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.extJson = _is.readString(0, true);
        // Each int read passes the current value as the fallback for an absent tag, but with
        // required set to true an absent tag is an error instead.
        this.watermarkFlag = _is.read(this.watermarkFlag, 1, true);
        this.privateFlag = _is.read(this.privateFlag, 2, true);
    }

    public String toString() {
        return "PersonalConfig{" +
                "extJson='" + extJson + '\'' +
                ", watermarkFlag=" + watermarkFlag +
                ", privateFlag=" + privateFlag +
                '}';
    }

}
