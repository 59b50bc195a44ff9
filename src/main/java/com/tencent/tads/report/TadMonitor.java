/*
 * Collects three kinds of report records (fill, net and landing items) in per-instance lists and
 * turns them into one JSON body. The req methods append records: a net item is first offered to
 * the existing ones for merging, and a fill item is kept only when a random draw passes the
 * configured rate. pullRunnable drains all three lists into private copies and returns a task that
 * builds the body and sends it through the given Message as a gzip PingEvent to the monitor URL.
 * Before writing, generateDp3Message collapses the fill items into one and the landing items into
 * one. The lists are plain ArrayLists with no locking.
 */
package com.tencent.tads.report;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utils.TadParam;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TadMonitor {
	private static final String TAG = "AdMonitor";

	private ArrayList<Dp3NetItem> mNetItems = new ArrayList<Dp3NetItem>();
	private ArrayList<Dp3FillItem> mFillItems = new ArrayList<Dp3FillItem>();
	private ArrayList<Dp3LandingItem> mLandingItems = new ArrayList<Dp3LandingItem>();

	public TadMonitor() {
	}

	/**
	 * Copies only item references, so the new monitor shares its item objects with otherMonitor; a
	 * null argument yields an empty monitor.
	 */
	public TadMonitor(TadMonitor otherMonitor) {
		if (otherMonitor != null) {
			if (!TadUtil.isEmpty(otherMonitor.mNetItems)) {
				mNetItems.addAll(otherMonitor.mNetItems);
			}
			if (!TadUtil.isEmpty(otherMonitor.mFillItems)) {
				mFillItems.addAll(otherMonitor.mFillItems);
			}
			if (!TadUtil.isEmpty(otherMonitor.mLandingItems)) {
				mLandingItems.addAll(otherMonitor.mLandingItems);
			}
		}
	}

	/**
	 * Items with a null or empty ns are dropped. The new item is offered to each stored item in
	 * order, and the first whose merge returns true absorbs it; only when none accepts it is it
	 * appended.
	 */
	public void reqNetItem(Dp3NetItem netItem) {
		if ((netItem == null) || TextUtils.isEmpty(netItem.getNs())) {
			return;
		}

		boolean merge = false;
		for (Dp3NetItem dp3NetItem : mNetItems) {
			if ((dp3NetItem != null) && dp3NetItem.merge(netItem)) {
				merge = true;
				break;
			}
		}

		if (merge) {
			SLog.d(TAG, "reqNetItem merge:" + netItem);
		} else {
			SLog.d(TAG, "reqNetItem add:" + netItem);
			mNetItems.add(netItem);
		}
	}

	public void reqLandingItem(Dp3LandingItem landingItem) {
		if (landingItem == null) {
			return;
		}

		SLog.d(TAG, "reqLandingItem:" + landingItem);
		mLandingItems.add(landingItem);
	}

	/**
	 * Sampling happens here at record time, so rejected fill items never reach the list.
	 */
	public void reqFillItem(Dp3FillItem fillItem) {
		if ((fillItem == null) || !shouldRecordLog()) {
			return;
		}

		SLog.d(TAG, "reqFillItem:" + fillItem);
		mFillItems.add(fillItem);
	}

	/**
	 * generateDp3Message clears the passed fill and net lists in its finally block, so after this
	 * call mFillItems and mNetItems are empty while mLandingItems keeps its entries, already
	 * modified in place by mergeLanding.
	 */
	public String pullMessage() {
		String message = generateDp3Message(mFillItems, mNetItems, mLandingItems);
		return message;
	}

	public void clear() {
		mFillItems.clear();
		mNetItems.clear();
		mLandingItems.clear();
	}

	public boolean isEmpty() {
		return TadUtil.isEmpty(mFillItems) && TadUtil.isEmpty(mNetItems) && TadUtil.isEmpty(mLandingItems);
	}

	/**
	 * Returns null when the message has no target or there is nothing to send. Otherwise the lists
	 * are emptied now, and records added afterwards belong to the next batch, not to this task.
	 */
	public Runnable pullRunnable(final Message message) {
		if ((message == null) || (message.getTarget() == null)) {
			return null;
		}

		final ArrayList<Dp3FillItem> fillList = new ArrayList<Dp3FillItem>();
		if (!TadUtil.isEmpty(mFillItems)) {
			fillList.addAll(mFillItems);
			mFillItems.clear();
		}

		final ArrayList<Dp3NetItem> netList = new ArrayList<Dp3NetItem>();
		if (!TadUtil.isEmpty(mNetItems)) {
			netList.addAll(mNetItems);
			mNetItems.clear();
		}

		final ArrayList<Dp3LandingItem> landingList = new ArrayList<Dp3LandingItem>();
		if (!TadUtil.isEmpty(mLandingItems)) {
			landingList.addAll(mLandingItems);
			mLandingItems.clear();
		}

		if (TadUtil.isEmpty(fillList) && TadUtil.isEmpty(netList) && TadUtil.isEmpty(landingList)) {
			return null;
		}

		return new Runnable() {
			@Override
			public void run() {
				// The body is built when the task runs, on whatever thread runs it. The Message is
				// filled and sent only if the body is non-empty; otherwise it is never sent.
				String body = generateDp3Message(fillList, netList, landingList);
				if (!TextUtils.isEmpty(body)) {
					PingEvent pingEvent = new PingEvent(TadConfig.getInstance().getMonitorUrl());
					pingEvent.useGzip = true;
					pingEvent.body = body;

					message.obj = pingEvent;
					message.sendToTarget();
				}
			}
		};
	}

	/**
	 * Returns "" when all lists are empty or serialization throws.
	 */
	final String generateDp3Message(ArrayList<Dp3FillItem> fillItems, ArrayList<Dp3NetItem> netItems,
			ArrayList<Dp3LandingItem> landingItems) {

		if (TadUtil.isEmpty(fillItems) && TadUtil.isEmpty(netItems) && TadUtil.isEmpty(landingItems)) {
			return "";
		}

		try {
			JSONObject jo = null;
			String configVersion = TadConfig.getInstance().getVersion();
			String data = TadUtil.getEncryptDataStr();

			jo = new JSONObject();
			jo.put("configversion", configVersion);
			jo.put("data", data);
			jo.put("pf", "aphone");
			jo.put("appversion", "170413");
			jo.put("chid", TadParam.CHID_VALUE);

			// After this call fillItems holds at most one item, so "adfill" is an array of zero or
			// one object.
			merge(fillItems);

			if (!TadUtil.isEmpty(fillItems)) {
				JSONArray fillArray = new JSONArray();
				for (Dp3FillItem fillItem : fillItems) {
					JSONObject itemJo = fillItem.toJson();
					if (itemJo != null) {
						fillArray.put(itemJo);
					}
				}
				jo.put("adfill", fillArray);
			}

			if (!TadUtil.isEmpty(netItems)) {
				JSONArray netArray = new JSONArray();
				for (Dp3NetItem netItem : netItems) {
					JSONObject itemJo = netItem.toJson();
					if (itemJo != null) {
						netArray.put(itemJo);
					}
				}
				jo.put("adcost", netArray);
			}

			// All landing items are folded into one object, written under "adLandings" as a single
			// object rather than an array.
			Dp3LandingItem l = mergeLanding(landingItems);
			if (l != null) {
				JSONObject itemJo = l.toJson();
				if (itemJo != null) {
					jo.put("adLandings", itemJo);
				}
			}

			return jo.toString();
		} catch (Throwable e) {
			SLog.e("generateDp3Message:" + e.getLocalizedMessage());
		} finally {
			if (!TadUtil.isEmpty(fillItems)) {
				fillItems.clear();
			}
			if (!TadUtil.isEmpty(netItems)) {
				netItems.clear();
			}
		}

		return "";
	}

	/**
	 * Draws an int in 0..99 and records when the configured rate is above it. For example, rate 30
	 * passes for draws 0 to 29, about 30% of calls; rate 0 never passes and 100 or more always
	 * passes.
	 */
	private boolean shouldRecordLog() {
		int rateLog = TadConfig.getInstance().getReportRateNonVideo();
		int rate = (int) (Math.random() * 100);
		boolean should = (rateLog > rate);
		return should;
	}

	/**
	 * Folds every later item into the first element in place and returns a new item built from
	 * that first element, so the list's first item is altered.
	 */
	private Dp3LandingItem mergeLanding(ArrayList<Dp3LandingItem> landings) {
		if (!TadUtil.isEmpty(landings)) {
			Iterator<Dp3LandingItem> it = landings.iterator();
			Dp3LandingItem landingItem = it.next();
			while (it.hasNext()) {
				landingItem.merge(it.next());
			}
			return new Dp3LandingItem(landingItem);
		}
		return null;
	}

	// Merges all fill items into the first one; lid/rid lists use "1" for a repeat of the previous value
	private void merge(ArrayList<Dp3FillItem> fillItems) {
		if (!TadUtil.isEmpty(fillItems)) {
			// Sorting by the items' own ordering groups equal ids next to each other, which makes
			// the "1" repeat marker effective.
			Collections.sort(fillItems);

			String lid;
			String rid;

			Iterator<Dp3FillItem> it = fillItems.iterator();
			Dp3FillItem fillItem = it.next();
			lid = fillItem.lid;
			rid = fillItem.rid;

			StringBuilder sbLid = new StringBuilder(lid);
			StringBuilder sbRid = new StringBuilder(rid);
			while (it.hasNext()) {
				Dp3FillItem other = it.next();
				fillItem.merge(other);

				sbLid.append(",");
				sbRid.append(",");
				// Each id is compared with the last one written, not with the first. For example,
				// sorted lids A, A, B give "A,1,B", and rids X, Y, Y give "X,Y,1".
				if (TadUtil.isSame(other.lid, lid)) {
					sbLid.append("1");
				} else {
					lid = other.lid;
					sbLid.append(other.lid);
				}

				if (TadUtil.isSame(other.rid, rid)) {
					sbRid.append("1");
				} else {
					rid = other.rid;
					sbRid.append(other.rid);
				}

				// Removes each merged item, leaving only the first, which carries the joined lid
				// and rid strings.
				it.remove();
			}

			fillItem.lid = sbLid.toString();
			fillItem.rid = sbRid.toString();
		}
	}

}
