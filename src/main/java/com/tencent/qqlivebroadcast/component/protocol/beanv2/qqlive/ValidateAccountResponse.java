/*
 * Carries the reply to an account check as a JCE struct: an error code and message, the account,
 * and a set of integer flags and levels, plus nested status structs. writeTo encodes every field
 * under a fixed numeric tag from 0 to 17, and readFrom decodes the same tags back into the fields,
 * so both methods must keep the same tag-to-field mapping. Tags 0 to 2 are always written and are
 * required on read; every later tag is optional, so shorter messages still decode.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ValidateAccountResponse extends JceStruct {
    /**
     * Static prototypes passed to the stream's read calls for tags 1, 13 and 14 so it knows which
     * struct type to build; one set is shared by every instance, and the decoded object is what
     * gets stored in the instance field.
     */
    static Account cache_account;
    static int cache_bizType;
    static int cache_errMsgNotifyType;
    static int cache_fansListShowFlag;
    static int cache_giftShowFlag;
    static int cache_incomeListShowFlag;
    static OmStatus cache_omStatus;
    static QQliveStatus cache_qqliveStatus;
    static int cache_userLevel;
    public Account account = null;
    public int authenticationStat = 0;
    public int bizType = 0;
    public String errMsg = "";
    public int errMsgNotifyType = 0;
    public int errCode = 0;
    public int fansListShowFlag = 0;
    public int giftFlag = 0;
    public int giftShowFlag = 0;
    public int incomeListShowFlag = 0;
    public OmStatus omStatus = null;
    /**
     * These fields still own tags 10, 11 and 3, so they stay in both writeTo and readFrom to keep
     * the encoded layout intact.
     */
    public String OBSOLETE_sDefCoverPic = "";
    public String OBSOLETE_sDefCoverPicVertical = "";
    public String OBSOLETE_sid = "";
    public QQliveStatus qqliveStatus = null;
    public int renqiShowFlag = 0;
    public String sConfig = "";
    public int userLevel = 0;

    public ValidateAccountResponse() {
    }

    /**
     * Parameters follow tag order 0 to 17, so sid, defCoverPic and defCoverPicVertical are stored
     * in the OBSOLETE_ fields.
     */
    public ValidateAccountResponse(int errCode, Account account, String sConfig, String sid, int userLevel, int bizType, int giftFlag, int giftShowFlag, int incomeListShowFlag, int fansListShowFlag, String defCoverPic, String defCoverPicVertical, int renqiShowFlag, QQliveStatus qqliveStatus, OmStatus omStatus, int authenticationStat, String errMsg, int errMsgNotifyType) {
        this.errCode = errCode;
        this.account = account;
        this.sConfig = sConfig;
        this.OBSOLETE_sid = sid;
        this.userLevel = userLevel;
        this.bizType = bizType;
        this.giftFlag = giftFlag;
        this.giftShowFlag = giftShowFlag;
        this.incomeListShowFlag = incomeListShowFlag;
        this.fansListShowFlag = fansListShowFlag;
        this.OBSOLETE_sDefCoverPic = defCoverPic;
        this.OBSOLETE_sDefCoverPicVertical = defCoverPicVertical;
        this.renqiShowFlag = renqiShowFlag;
        this.qqliveStatus = qqliveStatus;
        this.omStatus = omStatus;
        this.authenticationStat = authenticationStat;
        this.errMsg = errMsg;
        this.errMsgNotifyType = errMsgNotifyType;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags are written in ascending order and readFrom reads the same numbers; changing a tag
        // on only one side makes the two sides disagree about which value is which.
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.account, 1);
        jceOutputStream.write(this.sConfig, 2);
        // A null optional string or struct is skipped, so its tag is simply absent from the
        // output, which readFrom accepts because those tags are read as not required.
        if (this.OBSOLETE_sid != null) {
            jceOutputStream.write(this.OBSOLETE_sid, 3);
        }
        jceOutputStream.write(this.userLevel, 4);
        jceOutputStream.write(this.bizType, 5);
        jceOutputStream.write(this.giftFlag, 6);
        jceOutputStream.write(this.giftShowFlag, 7);
        jceOutputStream.write(this.incomeListShowFlag, 8);
        jceOutputStream.write(this.fansListShowFlag, 9);
        if (this.OBSOLETE_sDefCoverPic != null) {
            jceOutputStream.write(this.OBSOLETE_sDefCoverPic, 10);
        }
        if (this.OBSOLETE_sDefCoverPicVertical != null) {
            jceOutputStream.write(this.OBSOLETE_sDefCoverPicVertical, 11);
        }
        jceOutputStream.write(this.renqiShowFlag, 12);
        if (this.qqliveStatus != null) {
            jceOutputStream.write(this.qqliveStatus, 13);
        }
        if (this.omStatus != null) {
            jceOutputStream.write(this.omStatus, 14);
        }
        jceOutputStream.write(this.authenticationStat, 15);
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 16);
        }
        jceOutputStream.write(this.errMsgNotifyType, 17);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag on tags 0, 1 and 2 makes them required, so a message missing any of them
        // fails to decode instead of keeping defaults.
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.account = (Account) jceInputStream.read(cache_account, 1, true);
        this.sConfig = jceInputStream.readString(2, true);
        this.OBSOLETE_sid = jceInputStream.readString(3, false);
        // Integer reads pass the field's current value as the default, so when tag 4 is absent
        // userLevel keeps what it had, which is 0 on a freshly built instance.
        this.userLevel = jceInputStream.read(this.userLevel, 4, false);
        this.bizType = jceInputStream.read(this.bizType, 5, false);
        this.giftFlag = jceInputStream.read(this.giftFlag, 6, false);
        this.giftShowFlag = jceInputStream.read(this.giftShowFlag, 7, false);
        this.incomeListShowFlag = jceInputStream.read(this.incomeListShowFlag, 8, false);
        this.fansListShowFlag = jceInputStream.read(this.fansListShowFlag, 9, false);
        // readString takes no default argument, so for these string tags the stream's result
        // replaces the field's initial empty value even when the tag is missing.
        this.OBSOLETE_sDefCoverPic = jceInputStream.readString(10, false);
        this.OBSOLETE_sDefCoverPicVertical = jceInputStream.readString(11, false);
        this.renqiShowFlag = jceInputStream.read(this.renqiShowFlag, 12, false);
        this.qqliveStatus = (QQliveStatus) jceInputStream.read(cache_qqliveStatus, 13, false);
        this.omStatus = (OmStatus) jceInputStream.read(cache_omStatus, 14, false);
        this.authenticationStat = jceInputStream.read(this.authenticationStat, 15, false);
        this.errMsg = jceInputStream.readString(16, false);
        this.errMsgNotifyType = jceInputStream.read(this.errMsgNotifyType, 17, false);
    }

    static {
        // Prototype instances are built once when the class loads, before any readFrom call needs
        // them.
        cache_account = new Account();
        cache_userLevel = 0;
        cache_bizType = 0;
        cache_giftShowFlag = 0;
        cache_incomeListShowFlag = 0;
        cache_fansListShowFlag = 0;
        cache_qqliveStatus = new QQliveStatus();
        cache_omStatus = new OmStatus();
        cache_errMsgNotifyType = 0;
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists all 18 encoded fields in tag order, with nested structs rendered by their own
        // toString.
        return "ValidateAccountResponse{errCode=" + this.errCode + ", account=" + this.account + ", sConfig='" + this.sConfig + "', OBSOLETE_sid='" + this.OBSOLETE_sid + "', userLevel=" + this.userLevel + ", bizType=" + this.bizType + ", giftFlag=" + this.giftFlag + ", giftShowFlag=" + this.giftShowFlag + ", incomeListShowFlag=" + this.incomeListShowFlag + ", fansListShowFlag=" + this.fansListShowFlag + ", OBSOLETE_sDefCoverPic='" + this.OBSOLETE_sDefCoverPic + "', OBSOLETE_sDefCoverPicVertical='" + this.OBSOLETE_sDefCoverPicVertical + "', renqiShowFlag=" + this.renqiShowFlag + ", qqliveStatus=" + this.qqliveStatus + ", omStatus=" + this.omStatus + ", authenticationStat=" + this.authenticationStat + ", errMsg='" + this.errMsg + "', errMsgNotifyType=" + this.errMsgNotifyType + '}';
    }
}
