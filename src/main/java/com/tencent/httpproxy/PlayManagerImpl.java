package com.tencent.httpproxy;

import com.tencent.httpproxy.apiinner.VideoInfo2;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.playmanager.UrlPlayManager;
import com.tencent.qqvideo.proxy.DownloadProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-process play manager. A play by video id gets its URL from the download proxy (a play
 * URL given as the id is handed on); the URL is then played as given, and the definitions the
 * video-info server offers it in are kept as the play's video info. Call it off the main thread:
 * the proxy may ask the video-info server.
 */
public class PlayManagerImpl extends UrlPlayManager {
    private final Map<Integer, VideoInfo2> mVideoInfos = new HashMap<Integer, VideoInfo2>();

    @Override
    public int startOnlineOrOfflinePlay(int serviceType, String vid, String format, String cookie, boolean isCharge, boolean isDrm, int startPosition, Map<String, String> params) throws Throwable {
        JSONObject reply = DownloadProxy.getVideoInfo(vid, format);
        int playId = StartPlayByUrl(serviceType, 0, 0, reply == null ? null : reply.optString("url", null), vid, 0, isCharge, cookie, startPosition, 0, "");
        if (playId >= 0 && reply.has("fl")) {
            VideoInfo2 info = new ProxyVideoInfo(reply);
            synchronized (this) {
                mVideoInfos.put(playId, info);
            }
        }
        return playId;
    }

    @Override
    public synchronized VideoInfo2 getVideoInfo(int playId) {
        return mVideoInfos.get(playId);
    }

    @Override
    public synchronized void stopPlay(int playId) {
        super.stopPlay(playId);
        mVideoInfos.remove(playId);
    }

    /** The video-info server's reply for a play; getVideoInfo() gives its definitions as a TVK_NetVideoInfo. */
    static class ProxyVideoInfo implements VideoInfo2 {
        private final JSONObject mReply;
        private final TVK_NetVideoInfo mNetVideoInfo = new TVK_NetVideoInfo();

        ProxyVideoInfo(JSONObject reply) throws JSONException {
            mReply = reply;
            JSONArray fl = reply.getJSONArray("fl");
            for (int i = 0; i < fl.length(); i++) {
                TVK_NetVideoInfo.DefnInfo defn = new TVK_NetVideoInfo.DefnInfo(fl.getJSONObject(i).getString("name"), fl.getJSONObject(i).optString("cname"));
                mNetVideoInfo.addDefinition(defn);
                if (i == 0 || defn.getmDefn().equals(reply.optString("defn"))) {
                    mNetVideoInfo.setCurDefinition(defn);
                }
            }
        }

        @Override
        public String getCDNID() {
            return "";
        }

        @Override
        public int getDownloadType() {
            return 0;
        }

        @Override
        public int getDrm() {
            return 0;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public long getFileSize() {
            return 0;
        }

        @Override
        public int getPaych() {
            return 0;
        }

        @Override
        public String getPlayClipXml() {
            return "";
        }

        @Override
        public String getPlayClipXmlOnline() {
            return "";
        }

        @Override
        public String getPlayURL() {
            return mReply.optString("url");
        }

        @Override
        public int getProgType() {
            return 0;
        }

        @Override
        public int getVideoFormat() {
            return 0;
        }

        @Override
        public Object getVideoInfo() {
            return mNetVideoInfo;
        }

        @Override
        public String getXml() {
            return mReply.toString();
        }
    }
}
