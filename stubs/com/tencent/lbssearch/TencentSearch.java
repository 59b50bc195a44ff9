/*
 * Each search runs on its own thread and posts one reply to the main looper. Unlike the SDK, which
 * passes on the status and headers of its HTTP reply, success here always reports status 200 and
 * failure status 0, both with null headers.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Tencent place-search SDK (not served). Its web service can't be reached, so
 * searches go to Android's Geocoder on a worker thread; the answer comes back on the main thread.
 * A device without a Geocoder, or a failed lookup, gives onFailure.
 */
public class TencentSearch {
    private static final int MAX_RESULTS = 10;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        mContext = context.getApplicationContext();
    }

    public void suggestion(final SuggestionParam param, final HttpResponseListener listener) {
        run(listener, new Lookup() {
            @Override
            public BaseObject find(Geocoder geocoder) throws IOException {
                String query = param.region == null ? param.keyword : param.keyword + " " + param.region;
                SuggestionResultObject answer = new SuggestionResultObject();
                answer.data = new ArrayList<SuggestionResultObject.SuggestionData>();
                for (Address address : found(geocoder.getFromLocationName(query, MAX_RESULTS))) {
                    SuggestionResultObject.SuggestionData item = new SuggestionResultObject.SuggestionData();
                    item.title = title(address);
                    item.address = line(address);
                    answer.data.add(item);
                }
                return answer;
            }
        });
    }

    public void geo2address(final Geo2AddressParam param, final HttpResponseListener listener) {
        run(listener, new Lookup() {
            @Override
            public BaseObject find(Geocoder geocoder) throws IOException {
                Geo2AddressResultObject answer = new Geo2AddressResultObject();
                answer.result = new Geo2AddressResultObject.ReverseAddressResult();
                List<Address> found = found(geocoder.getFromLocation(param.location.lat, param.location.lng, MAX_RESULTS));
                if (param.getPoi) {
                    answer.result.pois = new ArrayList<Geo2AddressResultObject.ReverseAddressResult.Poi>();
                    for (Address address : found) {
                        Geo2AddressResultObject.ReverseAddressResult.Poi poi = new Geo2AddressResultObject.ReverseAddressResult.Poi();
                        poi.title = title(address);
                        poi.address = line(address);
                        answer.result.pois.add(poi);
                    }
                }
                return answer;
            }
        });
    }

    private void run(final HttpResponseListener listener, final Lookup lookup) {
        new Thread("TencentSearch") {
            @Override
            public void run() {
                try {
                    if (!Geocoder.isPresent()) {
                        throw new IOException("no geocoder on this device");
                    }
                    final BaseObject answer = lookup.find(new Geocoder(mContext, Locale.getDefault()));
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(200, null, answer);
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(0, null, String.valueOf(e.getMessage()), e);
                        }
                    });
                }
            }
        }.start();
    }

    private static List<Address> found(List<Address> addresses) {
        return addresses != null ? addresses : new ArrayList<Address>();
    }

    private static String title(Address address) {
        return address.getFeatureName() != null ? address.getFeatureName() : line(address);
    }

    private static String line(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
    }

    private interface Lookup {
        BaseObject find(Geocoder geocoder) throws IOException;
    }
}
