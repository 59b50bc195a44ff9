package oicq.wlogin_sdk.request;

/**
 * Stand-in for the QQ wtlogin SDK (not served): one ticket with its times in seconds.
 */
public class Ticket {
    public int _type;
    public byte[] _sig = new byte[0];
    public byte[] _sig_key = new byte[0];
    public long _create_time;
    public long _expire_time;
}
