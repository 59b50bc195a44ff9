/*
 * Reply holding a result code at tag 1 and a map from string key to VideoInfoJce at tag 2.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.vvideo.VideoInfoJce;

import java.util.HashMap;
import java.util.Map;

public final class GetVideoInfoResponse extends JceStruct {
	public int code = 0;
	public Map<String, VideoInfoJce> vinfos = null;

	public GetVideoInfoResponse() {
	}
	public GetVideoInfoResponse(int code, Map<String, VideoInfoJce> vinfos) {
		this.code = code;
		this.vinfos = vinfos;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(this.code, 1);

		jos.write(this.vinfos, 2);
	}

	public void readFrom(JceInputStream jis) {
		this.code = jis.read(this.code, 1, true);

		// Both tags are required; the map comes back as a plain object built after the
		// cache_vinfos sample, hence the unchecked cast.
		this.vinfos = (Map<String, VideoInfoJce>)jis.read(cache_vinfos, 2, true);
	}
	// Template telling the reader the key and value types of the map
	static Map<String, VideoInfoJce> cache_vinfos = new HashMap<String, VideoInfoJce>();
	static {
		// One entry with an empty key and a default VideoInfoJce is enough for the reader to learn
		// both types; the entry is a template, not data.
		VideoInfoJce videoInfoDetail = new VideoInfoJce();
		cache_vinfos.put("", videoInfoDetail);
	}
}
