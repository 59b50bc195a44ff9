/*
 * Process-wide holder of the logged-in user's property balances, with a file cache keyed by login
 * id. The constructor seeds the list from the cache synchronously. loadCache repeats that read on
 * TaskExecutor through PropertyCacheLoadTask. requestPropertyData asks the server for coin type 1,
 * and a successful reply replaces the list and rewrites the cache. Readers go through
 * getMainProperty, which falls back to a zero-count default when no type 1 item exists.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.business.property.MidasConfig;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PropertyItemData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PropertyMineRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PropertyMineResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPropertyModel extends BaseDataModel implements JceResultCallback {
    /**
     * Package-private so PropertyCacheLoadTask can replace its contents from a worker thread.
     */
    final List<PropertyItemData> propertyItems = new ArrayList<PropertyItemData>();
    private final PropertyItemData defaultProperty;

    /**
     * volatile so double-checked locking in getInstance publishes a fully constructed instance.
     */
    private volatile static MyPropertyModel instance;

    public static MyPropertyModel getInstance() {
        if (instance == null) {
            synchronized (MyPropertyModel.class) {
                if (instance == null) {
                    instance = new MyPropertyModel();
                }
            }
        }
        return instance;
    }

    private MyPropertyModel() {

        // Reads the cache of whichever account is logged in when the singleton is first created.
        String path = CacheFilePaths.getRemainingPropertyPath(LoginManager.getInstance()
                .getMainLoginId());
        PropertyMineResponse rsp = new PropertyMineResponse();
        ProtocolPackage.readFromCache(rsp, path);
        // Only a cached response with errCode 0 and a non-empty list seeds the items; otherwise
        // the list starts empty.
        if (rsp.errCode == 0 && rsp.myProperty != null && !rsp.myProperty.isEmpty()) {
            propertyItems.addAll(rsp.myProperty);
        }

        // Fallback for getMainProperty: count 0, type 1, named with MidasConfig.diamondName.
        defaultProperty = new PropertyItemData();
        defaultProperty.propertyCount = 0;
        defaultProperty.OBSOLETE_propertyName = MidasConfig.diamondName;
        defaultProperty.propertyType = 1;

    }

    /**
     * After the clear, getPropertyCount returns 0 from the default. The file cache is left as it
     * is.
     */
    public void reset() {
        propertyItems.clear();
        dispatchLoadFinish(this, 0, true, false);
    }

    public void loadCache() {
        // Returns before the read finishes, and no listener is notified when it completes.
        final PropertyMineResponse rsp = new PropertyMineResponse();

        TaskExecutor.getInstance().execute(new PropertyCacheLoadTask(this, rsp));
    }

    public long getPropertyCount() {
        return getMainProperty().propertyCount;
    }

    public String getPropertyCountText() {
        return TimeFormatUtil.formatLargeCount(getMainProperty().propertyCount, 6);
    }

    /**
     * The first type 1 item in list order wins; later type 1 items are ignored.
     */
    public PropertyItemData getMainProperty() {
        for (PropertyItemData item : propertyItems) {
            if (item.propertyType == 1) {
                return item;
            }
        }
        return defaultProperty;
    }

    public void refreshIfLoggedIn() {
        if (LoginManager.getInstance().isLogined2()) {
            requestPropertyData();
        }
    }
	
	/**
	 * Does nothing unless logged in. Login type 2 selects qqPfValue, and any other type selects
	 * wxPfValue.
	 */
	public void requestPropertyData() {
		if( LoginManager.getInstance().isLogined2() )
		{
			Logger.logInfo("MyPropertyModel", "loadData");
			PropertyMineRequest request = new PropertyMineRequest();
			if(LoginManager.getInstance().getLoginType() == 2)
			{
				request.strPf = MidasConfig.qqPfValue;
			}
			else
			{
				request.strPf = MidasConfig.wxPfValue;
			}
			request.vecCoinType = new ArrayList<Integer>();
			request.vecCoinType.add(1);//钻石
			request.bCheckLogin = true;
			
			int requestId = RequestIdGenerator.nextId();
			ProtocolManager2.getInstance().send(requestId, request, this);
		}
	}

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        if (errorCode == 0 && response != null
                && response instanceof PropertyMineResponse) {
            PropertyMineResponse rsp = (PropertyMineResponse) response;
            // -32009 is handled the same as 0. A success with a null or empty list is changed to
            // -865 before dispatch, which keeps the old items and cache. Any other server code
            // passes through unchanged.
            if (rsp.errCode == 0 || rsp.errCode == -32009) {
                if (rsp.myProperty != null && !rsp.myProperty.isEmpty()) {
                    propertyItems.clear();
                    propertyItems.addAll(rsp.myProperty);

                    String path = CacheFilePaths.getRemainingPropertyPath(LoginManager
                            .getInstance().getMainLoginId());
                    ProtocolPackage.writeToCache(rsp, path);
                } else {
                    rsp.errCode = -865;
                }
            }
            dispatchLoadFinish(this, rsp.errCode, true, false);
        } else {
            // Also reached when errorCode is 0 but the response is null or of another type, in
            // which case listeners receive 0.
            dispatchLoadFinish(this, errorCode, true, false);
        }
    }

}
