package com.tencent.ads.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One lookup of an ad video in the local cache, reported in VideoCacheStat.
 */
public class CacheHit {
	private String vid;
	private String fmt;
	private boolean isHit;

	public CacheHit(String vid, String fmt, boolean isHit) {
		this.vid = vid;
		this.fmt = fmt;
		this.isHit = isHit;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("vid", vid);
			json.put("fmt", fmt);
			json.put("isHit", isHit ? "Y" : "N");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
