/*
 * Gets one location fix while a living fragment is attached on mobile data, has the shared address
 * model resolve it, and lets the fragment show a roam dialog from the reply. attachView starts the
 * flow by requesting location updates and subscribing to the model. onLocationChanged stops
 * updates after the first successful fix and passes the coordinates to the model. onLoadFinish
 * reads the model's result. Calling attachView with null removes both subscriptions, and
 * startLocation must run before stopLocation, which uses the manager it sets.
 */
package com.tencent.qqlivebroadcast.main;

import com.tencent.common.util.NetworkUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.qqlivebroadcast.business.notice.fragments.LivingFragment;
import com.tencent.qqlivebroadcast.component.model.LocateAddrModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.bean.Result;
import com.tencent.qqlivebroadcast.log.Logger;

public class LocationRoamPresenter implements TencentLocationListener, LoadFinishListener {

    protected final String tag = "LocationRoamPresenter";
    private LivingFragment fragment;
    private TencentLocationManager locationManager;
    /**
     * Shared singleton model that turns coordinates into a result; this presenter subscribes to it
     * only from startLocation.
     */
    LocateAddrModel locationModel = LocateAddrModel.getInstance();

    /**
     * On Wi-Fi or any non-mobile connection nothing starts; a null fragment instead tears down the
     * location updates and the model listener.
     */
    public void attachView(LivingFragment mLivingFragment) {
        fragment = mLivingFragment;
        if (fragment != null) {
            if (NetworkUtil.isMobileConnected(fragment.getActivity())) {
                Logger.logInfo(tag, "onTakeView, isMobileNet");
                startLocation(); //开启定位和地址解析流程
            } else {
                Logger.logInfo(tag, "onTakeView, you use wifi net");
            }
        } else {
            Logger.logWarn(tag, "onTakeView, view != null");
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            locationModel.removeListener(this);
        }
    }


    public void startLocation() {
        Logger.logInfo(tag, "startLocation");
        // Needs a bound fragment, because the manager is obtained from its activity.
        locationManager = TencentLocationManager.getInstance(this.fragment.getActivity());
        locationManager.setCoordinateType(1);
        TencentLocationRequest request = TencentLocationRequest.create();
        // Cache disabled so each reported fix is fresh rather than a stored one.
        request.setAllowCache(false);
        request.setRequestLevel(0);


        locationManager.requestLocationUpdates(request, this); // 开始定位
        // Subscribing here lets the reply to the request made in updateAddress reach onLoadFinish.
        locationModel.addListener(this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        Logger.logInfo(tag, "startLocation error =" + error);
        // Error 0 is success: one fix is enough, so updates are stopped before the address lookup;
        // any other code is only logged.
        if (error == 0) {
            stopLocation();
            updateAddress(tencentLocation);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("定位错误").append("\n").append(reason).append("\n").append(error);
            Logger.logError(tag, "onLocationChanged, error = " + error + "reason" + reason);
        }
    }

    private void updateAddress(TencentLocation tencentLocation) {
        // Coordinates are narrowed from double to float before they are sent to the model.
        final float lat = (float) tencentLocation.getLatitude();
        final float lng = (float) tencentLocation.getLongitude();
        locationModel.requestLocate(lat, lng);
        Logger.logInfo(tag, "geo2address lat =" + lat + " lng=" + lng);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * Relies on startLocation having set locationManager.
     */
    public void stopLocation() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int errcode, boolean isCached, boolean hasMore) {
        // Only errcode 0 with a non-null result whose errCode is above 0 opens the dialog; a
        // result errCode of 0 or below, or a null result, is just logged.
        if (0 == errcode) {
            // The cast assumes the reporting model is the LocateAddrModel this presenter
            // subscribed to.
            Result result = ((LocateAddrModel) baseDataModel).getResult();
            Logger.logInfo(tag, "onLoadFinish errCode == 0 result =" + result);
            if (result != null) {
                Logger.logInfo(tag, "onLoadFinish errCode == 0 result.errCode =" + result.errCode);
                if (result.errCode > 0) {
                    fragment.showRoamDialog(result);
                }
            }
        } else {
            Logger.logError(tag, "onLoadFinish errCode = " + errcode + "result =" + null);
        }
    }
}
