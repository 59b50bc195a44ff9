package com.tencent.qqlivebroadcast.component.report;

import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

import java.util.Properties;

/**
 * Reports a click on the carrier's order page, with the SIM it was made for and the page's
 * report type.
 */
public final class OrderClickReporter {
    public static void checkUnicomSubscription(String imsi, int reportType) {
        Properties extras = new Properties();
        extras.put("imsi", imsi);
        extras.put("reportType", String.valueOf(reportType));
        ReportManager.reportEventWithProperties("unicom_order_click", extras);
    }
}
