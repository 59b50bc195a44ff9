/*
 * Extends the ad response with offline-only data set by package code: an index list, a VMind flag,
 * an R90 string and an error code, which only package code can assign since it has no setter.
 */
package com.tencent.ads.offline;

import com.tencent.ads.offline.OfflineManager.Index;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;

public class OfflineResponse extends AdResponse {
    ErrorCode code;
    ArrayList<Index> offlineAdIndex;
    boolean isWithVMind;
    String r90;
    
    public OfflineResponse (AdRequest request, String data, String url, int playMode) {
        super(request, data, url, playMode);
    }

    public void setWithVMind(boolean isWithVMind) {
        this.isWithVMind = isWithVMind;
    }
    
    public void setR90(String r90) {
        this.r90 = r90;
    }
    
    public ErrorCode getErrorCode() {
        return code;
    }

    public void setOfflineAdIndex(ArrayList<Index> offlineAdIndex) {
        this.offlineAdIndex = offlineAdIndex;
    }
    
    /**
     * Shows only the index list, not the inherited response fields.
     */
    @Override
    public String toString() {
        return "--index-->" + offlineAdIndex;
    }
}
