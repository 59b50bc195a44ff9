/*
 * Settings row showing a mobile-carrier data subscription entry and its ordered state.
 * getActiveType maps the active and minor subscription types to the codes 10, 12 or 0. isHidden
 * keeps the row only for 10 or 12, and only when the unicom feature switch is on or a subscription
 * has type 1. refreshState runs at construction and on each onShow, while carrier changes post an
 * update task through the application. showView fills the title and status text from the active
 * subscription.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierListener;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.component.net.carrier.internal.UnicomSubscription;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.ShowHideListener;

public class CarrierView extends RelativeLayout implements CarrierListener, ShowHideListener {
    public CarrierView(Context context) {
        super(context);
        initView(context);
    }

    public CarrierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CarrierView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected TextView titleText;
    protected TextView statusText;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personmain_carrier_view, this);

        titleText = (TextView) findViewById(R.id.text_carrier);
        statusText = (TextView) findViewById(R.id.subscribe_status);

        CarrierManager.getInstance().addListener(this);
        refreshState();
    }

    @Override
    public void onShow() {
        refreshState();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onCarrierChanged(boolean lastState, boolean currentState, String sdkName) {
        // The change callback does not touch the views here; it only posts a CarrierViewUpdateTask
        // through BroadcastApplication.
        BroadcastApplication.post(new CarrierViewUpdateTask(this));
    }

    final void refreshState() {
        // Visibility is re-evaluated from scratch each time, so a hidden row reappears on the next
        // onShow once isHidden turns false.
        boolean hidden = isHidden();
        if (hidden) {
            hideView();
        } else {
            showView();
        }
    }

    private void hideView() {
        setVisibility(View.GONE);
    }

    private void showView() {
        setVisibility(View.VISIBLE);
        CarrierSubscription activeSubscription = CarrierManager.getInstance()
                .refreshActiveSubscription();
        titleText.setText(R.string.unicom_setting_big);
        statusText.setVisibility(View.VISIBLE);
        updateSubscriptionStatus(activeSubscription);
    }

    protected void updateSubscriptionStatus(CarrierSubscription activeSubscription) {
        // Status -3 clears the text, and 1 shows the subscribed string. Any other value, e.g. 0,
        // shows the unsubscribed string. The subscribed and unsubscribed cases are logged with the
        // raw status.
        switch (activeSubscription.getStatus()) {
            case -3:
                statusText.setText("");
                break;
            case 1:
                statusText.setText(R.string.unicom_status_subscribe);
                Logger.logInfo(
                        "CarrierView",
                        "has ordered!, getSubscriptionStatus = "
                                + activeSubscription.getStatus());
                break;
            default:
                statusText.setText(R.string.unicom_status_unsubscribe);
                Logger.logInfo(
                        "CarrierView",
                        "unorder!, getSubscriptionStatus = "
                                + activeSubscription.getStatus());
                break;
        }
    }

    /**
     * Maps a unicom sub type to a display code: sub type 2 gives 12, and any other sub type, e.g.
     * 1, gives 10.
     */
    private int getUnicomType(UnicomSubscription unicom) {
        int subType = unicom.getSubType();
        switch (subType) {
            case 2:
                return 12;
            default:
                return 10;
        }
    }

    /**
     * Combines the active and minor subscription types into a code that isHidden reads. Active
     * type 1 yields 10 when the minor type is 1 or 2, and otherwise the active subscription's
     * unicom code. Active type 2 yields 10 only with minor type 1. For any other active type,
     * minor type 1 yields the minor subscription's unicom code. All remaining combinations yield
     * 0, e.g. active 2 with minor 2.
     */
    private int getActiveType() {
        CarrierSubscription activeSubscription = CarrierManager.getInstance()
                .refreshActiveSubscription();
        CarrierSubscription minorSubscription = CarrierManager.getInstance()
                .refreshMinorSubscription();
        int activeType = activeSubscription.getType();
        int minorType = minorSubscription.getType();
        Logger.logInfoFormatted("CarrierView", "activeType() = " + activeType + "minorType="
                + minorType);
        if (activeType == 1)
        {
            if (minorType == 2)
            {
                return 10;
            }
            else if (minorType == 1)
            {
                return 10;
            }
            else
            {
                // The cast requires a type-1 subscription to be a UnicomSubscription; any other
                // class throws ClassCastException.
                return getUnicomType((UnicomSubscription) activeSubscription);
            }
        }
        else if (activeType == 2)
        {
            if (minorType == 1)
            {
                return 10;
            }
            else if (minorType == 2)
            {
                return 0;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            if (minorType == 1)
            {
                return getUnicomType((UnicomSubscription) minorSubscription);
            }
            else if (minorType == 2)
            {
                return 0;
            }
        }

        return 0;
    }

    /**
     * Code 10 or 12 shows the view when the unicom feature switch is on, or when the active
     * subscription, or failing that the minor one, has type 1. Code 0 and every other value hide
     * it.
     */
    protected boolean isHidden() {
        boolean hidden;
        switch (getActiveType()) {
            case 10:
            case 12:
                if (FeatureSwitches.isUnicomEnabled()) {
                    hidden = false;
                    break;
                }

                CarrierSubscription activeSubscription = CarrierManager.getInstance()
                        .refreshActiveSubscription();

                if (activeSubscription.getType() == 1) {
                    hidden = false;
                    break;
                }

                CarrierSubscription minorSubscription = CarrierManager.getInstance()
                        .refreshMinorSubscription();

                if (minorSubscription.getType() == 1) {
                    hidden = false;
                    break;
                }
                // 两个订阅都不是类型1时继续走到 default，隐藏
            default:
                hidden = true;
                break;
        }
        Logger.logInfoFormatted("CarrierView", "isHidden() = %b", hidden);
        return hidden;
    }
}
