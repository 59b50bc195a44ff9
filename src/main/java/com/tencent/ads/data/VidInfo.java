package com.tencent.ads.data;

import com.tencent.ads.network.InternetService;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.utility.XmlParser;
import com.tencent.ads.view.AdRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the ad videos of a request can be fetched: one lookup at the media URL for vids joined by
 * "|". The answer lists, under /root/adGetv, the format (id) and rate (br) and one vi per video
 * with its vid, size (fs) and URLs (url[*]).
 */
public class VidInfo {
    private static final String TAG = "VidInfo";

    private ArrayList<UrlItem> urlItemList;
    private String codeFormat;
    private String codeRate;

    /** One ad video: its vid, size and the URLs it can be fetched from. */
    public static class UrlItem {
        private String vid;
        private long fileSize;
        private ArrayList<String> urlList;

        public UrlItem(String vid, long fileSize, ArrayList<String> urlList) {
            this.vid = vid;
            this.fileSize = fileSize;
            this.urlList = urlList;
        }

        public String getVid() {
            return vid;
        }

        public long getFileSize() {
            return fileSize;
        }

        public ArrayList<String> getUrlList() {
            return urlList;
        }
    }

    public VidInfo(AdRequest req, String vids) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("vids", vids);
        dataMap.put("fmt", req.getFmt());
        dataMap.put("requestid", req.getRequestId());
        AdHttpRequest request = new AdHttpRequest(AdConfig.getInstance().getMediaUrl());
        request.setDataMap(dataMap);
        request.setNeedRetryParam(true);
        request.setReqId(req.getRequestId());
        Object ret = InternetService.httpGetXml(request);
        if (ret instanceof Document) {
            parse((Document) ret);
        } else {
            SLog.d(TAG, "no video urls: " + ret);
        }
    }

    private void parse(Document doc) {
        codeFormat = XmlParser.getNodeTextValue(doc, "/root/adGetv/id");
        codeRate = XmlParser.getNodeTextValue(doc, "/root/adGetv/br");
        urlItemList = new ArrayList<UrlItem>();
        for (Node node : XmlParser.getNodeList(doc, "/root/adGetv/vi[*]")) {
            String vid = XmlParser.getNodeTextValue(node, "vi/vid");
            String fs = XmlParser.getNodeTextValue(node, "vi/fs");
            ArrayList<String> urls = XmlParser.getNodeTextValueList(node, "vi/url[*]");
            // A video without vid or URL can't be played and is left out.
            if (vid != null && !urls.isEmpty()) {
                urlItemList.add(new UrlItem(vid, Utils.isNumeric(fs) ? Long.parseLong(fs) : 0, urls));
            }
        }
    }

    /** Null when the lookup failed. */
    public ArrayList<UrlItem> getUrlItemList() {
        return urlItemList;
    }

    public String getCodeFormat() {
        return codeFormat;
    }

    public String getCodeRate() {
        return codeRate;
    }
}
