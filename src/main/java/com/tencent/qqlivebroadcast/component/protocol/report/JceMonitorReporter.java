/*
 * Turns a JceMonitorReportBean describing one JCE network request into a flat Properties map and
 * reports it as the event event_jce_running_log. The map holds the platform and app id constants,
 * command ids, sequence, packet sizes, server address, timings, retry and redirect flags, result
 * codes and sample rate. reportJceRunningLog creates the map, fills it, then sends it.
 */
package com.tencent.qqlivebroadcast.component.protocol.report;

import com.tencent.qqlivebroadcast.component.reporter.api.JceMonitorReportBean;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.reporter.utils.DataReporterUtils;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Properties;

public class JceMonitorReporter {

	/**
	 * The report call runs even when fillReportProperties returned early, so a null info yields an
	 * event with an empty property set.
	 */
	public static void reportJceRunningLog(JceMonitorReportBean info ){
        Properties properties = new Properties();
        fillReportProperties(properties,info);
        ReportManager.reportEventWithProperties("event_jce_running_log", properties);
	}

    private static void fillReportProperties(Properties properties,JceMonitorReportBean info) {
        // The properties check cannot fail from reportJceRunningLog, since it always passes a new
        // map, so in practice this guards against a null info.
        if(properties == null || info == null){
        	Logger.logWarn("properties is null!");
        	return ;
        }
        
        // Keys are the reported column names, so renaming one changes what the receiver sees.
        // Numeric values are autoboxed and so are never null.
        properties.put("iPlatform",              Platform);
        properties.put("iAppid",                 Appid);
        properties.put("iAccCmd",                info.getAccCmd());
        properties.put("iSrvCmd",                info.getSrvCmd());
        // Properties is a Hashtable and throws NullPointerException on a null value, which is why
        // the string getters go through emptyIfNull.
        properties.put("sGuid",                  DataReporterUtils.emptyIfNull(info.getGUID()));
        properties.put("iSeq",                   info.getSeq());
        properties.put("iCompress",              info.getCompressStyle());
        properties.put("iSendPacketLen",         info.getSendPackLen());
        properties.put("iPacketLen",             info.getRecvPackLen());
        properties.put("sServerIp",              DataReporterUtils.emptyIfNull(info.getServerIP()));
        properties.put("iCTime",                 info.getConnectTime());
        properties.put("iSTime",                 info.getSendPackTime());
        properties.put("iDtime",                 info.getReceiveTime());
        properties.put("iRetry",                 info.getIsRetry());
        properties.put("iRedirect",              info.getIsRedirect());
        properties.put("iTimeStamp",             info.getTimestamp());
        properties.put("iTestRetCode",           info.getProbeRetCode());
        properties.put("iNACState",              info.getNACState());
        properties.put("iRetCode",               info.getErrorCode());
        properties.put("fSampleRate",            info.getSampleRate());
    }
	/**
	 * Constant values reported in every event, as iPlatform and iAppid.
	 */
	private static final int Platform = 1;
	private static final int Appid = 10034;	
}
