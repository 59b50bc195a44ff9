/*
 * Wraps one CarrierView so that its refreshState call can be passed around and run as a Runnable.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

/**
 * 刷新运营商视图状态的task
 */
class CarrierViewUpdateTask implements Runnable
{
    final CarrierView carrierView;

    CarrierViewUpdateTask(CarrierView carrierView)
    {
        this.carrierView = carrierView;
    }

    @Override
    public void run()
    {
        carrierView.refreshState();
    }
}
