package oicq.wlogin_sdk.sharemem;

/**
 * Stand-in for the QQ wtlogin SDK (not served): basic profile of a signed-in QQ user.
 */
public class WloginSimpleInfo {
    public long _uin;
    public byte[] _nick = new byte[0];
    public byte[] _img_url = new byte[0];
}
