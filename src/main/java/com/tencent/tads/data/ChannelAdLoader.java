/*
 * Gathers one channel's ad results: addItem sorts pojos by loid into focus, stream and seed lists,
 * and onPageShown pings exposure for unpinged items and flushes queued fill reports, but only
 * while the static currentChannel matches this channel. clear empties the lists and issues a fresh
 * loadId. getStreamAdAtKey maps a list key to a stream item, onListPullUp builds a follow-up
 * stream request from indexed items, and the style checks pick a short- or long-video layout from
 * styleId or local config.
 */
package com.tencent.tads.data;

import android.text.TextUtils;
import android.view.View;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.lview.StreamIncreaseLview;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadImpressionUtil;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 
 * 单个channel 的广告请求结果实体
 */
public class ChannelAdLoader extends TadLoader {
	private final static String TAG = "ChannelAdLoader";
	public static String currentChannel;
	
	private ArrayList<TadPojo> focusAds = new ArrayList<TadPojo>();

	private ArrayList<TadPojo> streamAds = new ArrayList<TadPojo>();
	
	private ArrayList<TadPojo> seedAds = new ArrayList<TadPojo>();
	
	public TadEmptyItem vacantEmpty;
	
	private long lastRefresh;
	
	public int mCurrentSize;
	
	public boolean isNewRefresh = true;
	
	public ChannelAdLoader(String channel) {
		super();
		this.channel = channel;
	}

	public ArrayList<TadPojo> getFocusAds() {
		return focusAds;
	}

	public void resetFocusAds(ArrayList<TadPojo> focusAds) {
		this.focusAds = focusAds;
	}

	public void clear() {
		isNewRefresh = true;
		focusAds.clear();
		streamAds.clear();
		seedAds.clear();
		vacantEmpty = null;
		loadId = TadUtil.getUUID();
	}
	
	/**
	 * Returns true if called within 500 ms of the previous call and records the current time
	 * either way; the first call compares against 0, so it returns false.
	 */
	public boolean isFastRefresh() {
		long now = System.currentTimeMillis();
		long lastRefreshKEY = lastRefresh;
		lastRefresh = now;
		return now - lastRefreshKEY < 500;
	}
	
	public void setCurrentListSize(int size) {
		this.mCurrentSize = size;
	}
	
	public void addItem(TadPojo item) {
		if (item == null) return;
		// Loid 4 goes to focus, 1 to stream and 8 to seed; any other loid is dropped.
		if (item.loid == 4) {
			focusAds.add(item);
		}
		else if (item.loid == 1) {
			streamAds.add(item);
		}
		else if (item.loid == 8) {
			seedAds.add(item);
		}
	}
	
	public ArrayList<TadPojo> getStreamAds() {
		return streamAds;
	}
	
	/**
	 * Shifts the key past each TadOrder with a lower seq, then returns the stream item whose seq
	 * equals the shifted key. Example: adKey 5 with orders at seq 2 and 3 becomes 7. Returns null
	 * for an empty list or when nothing matches.
	 */
	public TadPojo getStreamAdAtKey(int adKey) {
		if (!TadUtil.isEmpty(streamAds)) {
			int emptyCount = 0;
			for (TadPojo item : streamAds) {
				if (item != null && item.seq < adKey && item instanceof TadOrder) {
					emptyCount++;
				}
			}
			adKey += emptyCount;
			SLog.d(TAG, "handleData adKey: new: " + adKey);
			for (TadPojo item : streamAds) {
				if (item != null && item.seq == adKey) {
					return item;
				}
			}
		}
		return null;
	}
	
	
	public ArrayList<TadPojo> getSeedAds() {
		return seedAds;
	}
	
	/**
	 * 移除空Item
	 * @param view
	 */
	public void checkEmpty(View view, int pos) {
		if (view != null && vacantEmpty != null && !vacantEmpty.isExposured) {
			// Fires only once pos is more than two past the empty item's position, e.g. position
			// 10 needs pos 13; the field is nulled first, so the item is handed over once.
			if (pos > vacantEmpty.position && pos > vacantEmpty.position + 2) {
				TadEmptyItem e = vacantEmpty;
				vacantEmpty = null;
				TadImpressionUtil.getInstance().addImpressionItem(view, null, e, 1);
			}
		}
	}
	
	public void doFocusPv() {
		if (isCurrentChannel()) {
			doPvPing(focusAds);
			reportDp3();
		}
	}
	
	private void doStreamPv() {
		doPvPing(streamAds);
	}
	
	private void doSeedPv() {
		doPvPing(seedAds);
	}
	
	private void doPvPing(ArrayList<TadPojo> ads) {
		if (!TadUtil.isEmpty(ads)) {
			for (TadPojo item : ads) {
				// Null and already-pv items are skipped; orders get an exposure ping, empty items
				// an empty ping, and other types are only logged.
				if (item == null || item.isPv) {
					continue;
				}
				if (item instanceof TadOrder) {
					TadPing.pingExposure((TadOrder)item, false);
				}
				else if (item instanceof TadEmptyItem) {
					TadPing.pingEmpty((TadEmptyItem)item, false);
				}
				
				SLog.v("pvPingFodderAd: " + item);
			}
		}
	}
	
	
	@Override
	public void onPageShown() {
		if (isCurrentChannel()) {
			SLog.d("onPageShown");
			doStreamPv();
			doSeedPv();
			// doFocusPv already flushes the fill reports, so the reportDp3 after it finds nothing
			// left to send.
			doFocusPv();
			reportDp3();
		}
	}
	
	public boolean isCurrentChannel() {
		return TadUtil.isSameIgnoreCase(currentChannel, channel);
	}
	
	public void addErrorCode(int errorCode, int subErrorCode, String ext) {
		Dp3FillItem dp3 = new Dp3FillItem(errorCode, channel, "", "", loadId, ext, subErrorCode);
		addDp3Item(dp3);
	}
	
	/**
	 * Expects no null entries, since each seq is read unguarded; an empty list gives 0.
	 */
	public int getMaxSeq() {
		int max = 0;
		if (!TadUtil.isEmpty(streamAds)) {
			for (TadPojo pojo : streamAds) {
				max = Math.max(max, pojo.seq);
			}
		}
		return max;
	}
	
	/***
	 * 当使用上拉加载的时候，选取要监控的广告id
	 */
	public void onListPullUp(int reason, int lastAdSeq) {
		if (reason > 0 && lastAdSeq > 0) {
			SLog.d(TAG, "onListPullUp: " + lastAdSeq + "-" + reason);
			// Maps each stream item's positive index to its oid; a later item with the same index
			// overwrites an earlier one.
			HashMap<Integer, String> params = new HashMap<Integer, String>();
			if (!TadUtil.isEmpty(streamAds)) {
				for (TadPojo pojo : streamAds) {
					if (pojo != null && pojo.index > 0) {
						params.put(pojo.index, pojo.oid);
					}
				}
			}
			StringBuilder oids = new StringBuilder();
			StringBuilder pos = new StringBuilder();
			
			int adKey = 0;
			int lastKey = 0; //获取重要oid中最大的key
			// Walks keys 1, 2, 3 and so on, removing each key it finds until the map empties, so
			// pos and oids come out in ascending order. Example: indexes {3, 1} give pos "1,3" and
			// lastKey 3.
			while(!params.isEmpty()) {
				adKey++;
				if(params.containsKey(adKey)) {
					pos.append(adKey).append(",");
					oids.append(params.get(adKey)).append(",");
					params.remove(adKey);
					lastKey = adKey;
				}
			}
			if (TextUtils.isEmpty(oids) || TextUtils.isEmpty(pos)) {
				return;
			}
			oids.deleteCharAt(oids.length() - 1);
			pos.deleteCharAt(pos.length() - 1);
			
			if (! TadConfig.getInstance().isEnableAdForType(true, "stream")) {
				return;
			}
			
			StreamIncreaseLview lview = new StreamIncreaseLview(channel, lastAdSeq, oids.toString(), pos.toString());
			
			//临时保留信息，如果request返回成功，则把lastKey和request对其绑定
			lview.setChannelAdLoader(this, lastKey);
			lview.sendRequest();
		}
	}
	
	public boolean isStyleUndefined() {
		return TextUtils.isEmpty(styleId);
	}
	
	/**
	 * Styles "2", "3" and "4" mean short video; without a style id, the channel's presence in the
	 * config's complete-video channel list decides, and an empty channel gives false.
	 */
	public boolean isStyleShortVideo() {
		boolean isShortVideo = false;
		if (!TextUtils.isEmpty(styleId)) {
			if (styleId.equals("3") ||
					styleId.equals("4") ||
					styleId.equals("2")
					) {
				isShortVideo = true;
			}
		} else {
			if (!TextUtils.isEmpty(channel)) { //未获取到服务器会用本地的配置覆盖
				isShortVideo = TadConfig.getInstance().getCompleteVideoUIChannels().contains(channel);
			}
		}
		return isShortVideo;
	}
	
	/**
	 * The inverse of isStyleShortVideo, except that with no style id and an empty channel both
	 * return false.
	 */
	public boolean isStyleLongVideo() {
		boolean islongVideo = true;
		if (!TextUtils.isEmpty(styleId)) {
			if (styleId.equals("3") || 
					styleId.equals("4") ||
					styleId.equals("2")
					) {
				islongVideo = false;
			}
		} else {
			//未获取到服务器会用本地的配置覆盖
			islongVideo = !TextUtils.isEmpty(channel)
					&& !TadConfig.getInstance().getCompleteVideoUIChannels().contains(channel);
		}
		return islongVideo;
	}

	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder("channel");
		if (!TextUtils.isEmpty(channel)) {
			result.append(channel);
		}
		result.append("{");
		
		if (!TadUtil.isEmpty(focusAds)) {
			result.append(focusAds);
			result.append("\n");
		}
		
		if (!TadUtil.isEmpty(streamAds)) {
			result.append(streamAds);
			result.append("\n");
		}
		
		if (!TadUtil.isEmpty(seedAds)) {
			result.append(seedAds);
			result.append("\n");
		}
		result.append("}");
		return result.toString();
	}

}
