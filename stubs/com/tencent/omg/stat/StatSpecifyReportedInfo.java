package com.tencent.omg.stat;

/**
 * Stand-in for the OMG statistics SDK (not served): which app key and URL a report goes to.
 */
public class StatSpecifyReportedInfo {
}
