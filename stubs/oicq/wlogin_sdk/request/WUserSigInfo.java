package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QQ wtlogin SDK (not served): the tickets of a sign-in, by ticket type.
 */
public class WUserSigInfo {
    public List<String> _domains = new ArrayList<String>();
    public List<Ticket> _tickets = new ArrayList<Ticket>();
}
