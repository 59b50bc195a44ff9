/*
 * Collects landing statistics for one video ad item. AdQuality entries are added against a vid and
 * oid, summed into a page view cost, and written together with the ids as JSON. Play and total
 * times are stored alongside but appear in neither the JSON nor the string form.
 */
package com.tencent.ads.service;

import com.tencent.ads.common.patch.Hack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 针对每一个视频广告物料的播放统计信息
 */


public class AdMediaItemStat {

	private ArrayList<AdQuality> mAQualities;
	private String vid;
	private long oid;
	private long videopt;
	private long videott;

	public AdMediaItemStat() {

		mAQualities = new ArrayList<AdQuality>();

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public AdMediaItemStat(String v, long o) {

		mAQualities = new ArrayList<AdQuality>();

		vid = v;
		oid = o;
	}

	public String getVid() {
		return vid;
	}

	public long getOid() {
		return oid;
	}

	public void setVid(String s) {
		vid = s;
	}

	public void setOid(long l) {
		oid = l;
	}

	public void addItem(AdQuality adQuality) {
		// Null entries are dropped, so the list holds only real items.
		if (adQuality != null) {
			mAQualities.add(adQuality);
		}
	}

	public long getVideopt() {
		return videopt;
	}

	public void setVideopt(long videopt) {
		this.videopt = videopt;
	}

	public long getVideott() {
		return videott;
	}

	public void setVideott(long videott) {
		this.videott = videott;
	}

	/**
	 * Sums getShownDuration over all entries; for example, entries of 300 and 200 give 500, and an
	 * empty list gives 0.
	 */
	public long getPageViewCost() {
		long cost = 0;
		for (AdQuality adQuality : mAQualities) {
			if (adQuality != null)
				cost += adQuality.getShownDuration();
		}

		return cost;
	}

	/**
	 * Returns null rather than an empty object when there are no entries, so callers must check
	 * before adding it. Otherwise vid, oid and the array go under "vid", "oid" and "landingStats".
	 */
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jobj = null;
		JSONArray jItemsArray = new JSONArray();
		for (AdQuality adQuality : mAQualities) {
			if (adQuality != null)
				jItemsArray.put(adQuality.toJsonObject());
		}
		if (jItemsArray.length() > 0) {
			jobj = new JSONObject();
			jobj.put("vid", vid);
			jobj.put("oid", oid);
			jobj.put("landingStats", jItemsArray);
		}
		return jobj;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("vid=").append(vid).append(",oid=").append(oid).append("#")
				.append(mAQualities);
		return sb.toString();
	}
}
