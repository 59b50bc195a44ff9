/*
 * Report bean for a wallet charge-button click, holding the diamond count and charge price exactly
 * as passed to the constructor.
 */
package com.tencent.qqlivebroadcast.business.personal.reporter.bean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class MyWalletChargeButtonClickReportObj extends ReportBean
{
    private int diamondCount;        //钻石个数

    private float chargeAmount;        //充值价格

    public MyWalletChargeButtonClickReportObj(int aNum, float aCost)
    {
        diamondCount = aNum;
        chargeAmount = aCost;
    }
}
