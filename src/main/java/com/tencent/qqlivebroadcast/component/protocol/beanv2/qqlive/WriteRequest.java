/*
 * Encodes a user profile write as a JCE struct whose tags run from 1 to 13, with nothing under tag
 * 0. writeTo and readFrom must agree on every number: the account number at tag 1 and user name at
 * tag 2 are required on read, while the numeric profile fields and the remaining strings are
 * optional. The four strings at tags 7 to 10 are written only when non-null, so an encoded request
 * may lack any of them.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WriteRequest extends JceStruct
{
    /**
     * Fields are declared in tag order, from tag 1 here to tag 13 on channel; adding a field means
     * choosing an unused tag and updating both writeTo and readFrom with it.
     */
    public long qqNo        = 0;
    public String userName   = "";
    public long   phoneNo    = 0;
    public int    gender     = 0;
    public int    birthday   = 0;
    public int    education  = 0;
    public String goodAt      = "";
    public String selfIntroduction = "";
    public String pictureUrl    = "";
    public String vid           = "";
    public int    from          = 0;
    public int    registerPlat  = 0;
    public int    channel       = 0;

    public WriteRequest()
    {
    }

    public WriteRequest(long qqNo, String userName, long phoneNo, int gender,
                        int birthday, int education, String goodAt,
                        String selfIntroduction, String pictureUrl, String vid,
                        int from, int registerPlat, int channel)
    {
        this.qqNo              = qqNo;
        this.userName          = userName;
        this.phoneNo           = phoneNo;
        this.gender            = gender;
        this.birthday          = birthday;
        this.education         = education;
        this.goodAt            = goodAt;
        this.selfIntroduction  = selfIntroduction;
        this.pictureUrl        = pictureUrl;
        this.vid               = vid;
        this.from              = from;
        this.registerPlat      = registerPlat;
        this.channel           = channel;
    }

    @Override
    public void writeTo(JceOutputStream jos)
    {
        // Tag numbering starts at 1, so a peer decoding this struct should not look for a field
        // under tag 0.
        jos.write(this.qqNo, 1);
        jos.write(this.userName, 2);
        jos.write(this.phoneNo, 3);
        jos.write(this.gender, 4);
        jos.write(this.birthday, 5);
        jos.write(this.education, 6);

        // Each of the strings at tags 7 to 10 is skipped when null; readFrom treats these tags as
        // optional, so the gaps decode without error.
        if (null != this.goodAt)
        {
            jos.write(this.goodAt, 7);
        }

        if (null != this.selfIntroduction)
        {
            jos.write(this.selfIntroduction, 8);
        }

        if (null != this.pictureUrl)
        {
            jos.write(this.pictureUrl, 9);
        }

        if (null != this.vid)
        {
            jos.write(this.vid, 10);
        }

        jos.write(this.from, 11);
        jos.write(this.registerPlat, 12);
        jos.write(this.channel, 13);
    }

    @Override
    public void readFrom(JceInputStream jis)
    {
        // Only tags 1 and 2 are read as required, so the reader rejects a stream missing either,
        // while the other numeric reads fall back to the field's current value when their tag is
        // absent.
        this.qqNo                = jis.read(this.qqNo, 1, true);
        this.userName            = jis.readString(2, true);
        this.phoneNo             = jis.read(this.phoneNo, 3, false);
        this.gender              = jis.read(this.gender, 4, false);
        this.birthday            = jis.read(this.birthday, 5, false);
        this.education           = jis.read(this.education, 6, false);
        this.goodAt              = jis.readString(7, false);
        this.selfIntroduction    = jis.readString(8, false);
        this.pictureUrl          = jis.readString(9, false);
        this.vid                 = jis.readString(10, false);
        this.from                = jis.read(this.from, 11, false);
        this.registerPlat        = jis.read(this.registerPlat, 12, false);
        this.channel             = jis.read(this.channel, 13, false);
    }
}
