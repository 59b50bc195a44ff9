package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

/**
 * Stand-in for the Tencent place-search SDK (not served): places near a position.
 */
public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public List<Poi> pois;

        public static class Poi {
            public String title;
            public String address;
        }
    }
}
