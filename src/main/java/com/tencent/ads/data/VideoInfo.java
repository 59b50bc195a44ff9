/*
 * Builds an ad response for one AdRequest. The constructor gathers request parameters and fetches
 * an XML document, first from a local test file in debug builds and otherwise through an encrypted
 * HTTP request. It then parses that document into AdItem objects and video-level fields. Parsing
 * runs in a fixed order: offline CPD indexes are written into the request's OfflineResponse, each
 * /root/adList/item becomes an AdItem, and then the adLoc and adGetv sections fill the string
 * fields and the ticker list. All work happens inside the constructor, so the getters only read
 * results; when no document arrives, the item array and the parsed fields stay unset, and
 * getErrorCode may explain why.
 */
package com.tencent.ads.data;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.network.InternetService;
import com.tencent.ads.offline.OfflineManager.Index;
import com.tencent.ads.offline.OfflineResponse;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.utility.XmlParser;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;
import com.tencent.tad.service.dsr.DsrManager;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Results of one request are held in instance fields that nothing resets after construction, so
 * each instance reflects exactly one fetch.
 */
public class VideoInfo {
	private static final String TAG = "Lview";

	private static final String BLUR_BG = "blur_background";
	private static final String RICH_MEDIA = "RichMediaFront";
	private static final String VIP_COMMEND = "VipCommend";

	/**
	 * Parsed response; it stays null when both the local test file and the network request yield
	 * nothing, and the later parse steps are then skipped.
	 */
	private Document doc = null;
	private AdItem[] adItemArray = null;
	private AdRequest req = null;
	/**
	 * Set only by the cached-vid check in parseData or by an ErrorCode returned from the HTTP
	 * call; it stays null otherwise, including when the network returned neither a document nor an
	 * ErrorCode.
	 */
	private ErrorCode errorCode = null;
	/**
	 * Filled by parseAidInfo with mid-roll, ivb, imgtag and watchbuy entries, in that order.
	 */
	private ArrayList<AdTickerInfo> tickerInfoList = new ArrayList<AdTickerInfo>();

	/**
	 * Endpoint read from AdConfig once, when the instance is created.
	 */
	private String videoInfoURL = AdConfig.getInstance().getOidUrl();

	private String videoDuration;
	private String isVip;
	private String adFlag;
	private String aid;
	private String oaid;
	private String vid2aid;
	private String oid2url;
	private String hlsUrl;
	private String br;
	private String id;
	/**
	 * Stays 0 when adGetv/merged is absent or not numeric.
	 */
	private int merged;
	private String tpid;
	/**
	 * Raw adSelector text; isAdSlector compares it to Y ignoring case.
	 */
	private String adSelector;

	/**
	 * Does all fetching and parsing synchronously. The map from AdPing.getLViewMap becomes the
	 * request parameters, and parseData may add vids and offline keys to it before sending.
	 */
	public VideoInfo(AdRequest request) {
		this.req = request;
		adItemArray = null;
		Map<String, String> dataMap = AdPing.getLViewMap(request, true);
		parseData(dataMap);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * Chooses the document source and parses it. In play mode 2 the offline state is added to the
	 * parameters; with offline CPM the cached vids are also required and are sent joined by
	 * underscores, so a cache of [a, b] sends vids=a_b. An empty cache sets error 130 and returns
	 * before any request, leaving doc and adItemArray null.
	 */
	private void parseData(Map<String, String> dataMap) {
		SLog.d("parseData: " + req);
		if (req.getPlayMode() == 2) {
			if (req.isOfflineCPM()) {
				ArrayList<String> videoIds = AdVideoCache.getVids();
				SLog.d("Lview", "Cellular vids=" + videoIds);
				if (Utils.isEmpty(videoIds)) {
					errorCode = new ErrorCode(130, "network status is cellular, no ad due to no cache");
					SLog.d("Lview", "EC130");
					return;
				} else {
					SLog.d("Lview", videoIds.toString());
					dataMap.put("vids", TextUtils.join("_", videoIds));
				}
			}
			// add caching state
			dataMap.put("offline", String.valueOf(req.getOffline()));
		}
		// Debug builds try a local XML file first; a null result falls through to the network
		// request.
		if (SLog.isDebug()) {
			doc = requestLocalInfo(dataMap.get("ad_type"), req.getVid());
		}
		if (doc == null)
			doc = requestInfo(dataMap);

		if (doc == null) {
			SLog.d("VideoInfo doc is null");
		} else {
			// CPD indexes are parsed from doc before the items, and only for offline CPD requests;
			// the boolean result is not used here.
			if (req.isOfflineCPD()) {
				parseCPDIndex(req.getAdResponse());
			}
			adItemArray = parseAdItem(doc);
		}
	}

	/**
	 * Looks under the external storage tad/<package>/test folder for <adType>_<vid>.xml, then for
	 * <adType>.xml. If both are missing it returns null. Any exception, such as unavailable
	 * storage or bad XML, is printed and also gives null, so the caller then goes to the network.
	 */
	private Document requestLocalInfo(String adType, String vid) {
		Document document = null;
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			String path = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "tad" + File.separator
					+ Utils.CONTEXT.getApplicationContext().getPackageName()
					+ File.separator + "test" + File.separator;
			File f = new File(path);
			// Creates the folder so that test files can be placed there; the result of mkdirs is
			// not checked.
			if (!f.exists()) {
				f.mkdirs();
			}
			File file = new File(path + adType + "_" + vid + ".xml");
			if (!file.exists()) {
				file = new File(path + adType + ".xml");
			}
			if (file.exists()) {
				FileInputStream fileIS = new FileInputStream(file);
				try {
					document = builder.parse(fileIS);
				} finally {
					fileIS.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * Reads the adLoc fields and appends ticker entries to tickerInfoList. Because it appends
	 * rather than replaces, each call adds another set of entries; parseAdItem calls it once per
	 * instance.
	 */
	private void parseAidInfo(Document document) {
		videoDuration = XmlParser.getNodeTextValue(document,
				"/root/adLoc/duration");
		isVip = XmlParser.getNodeTextValue(document, "/root/adLoc/isvip");
		adFlag = XmlParser.getNodeTextValue(document, "/root/adLoc/adFlag");
		aid = XmlParser.getNodeTextValue(document, "/root/adLoc/aid");
		oaid = XmlParser.getNodeTextValue(document, "/root/adLoc/oaid");
		vid2aid = XmlParser.getNodeTextValue(document, "/root/adLoc/vid2aid");
		tpid = XmlParser.getNodeTextValue(document, "/root/adLoc/tpid");
		// parse MidRoll info
		ArrayList<String> mt = XmlParser.getNodeTextValueList(document,
				"/root/adLoc/breakTime/t[*]");
		tickerInfoList.addAll(parseMidRollInfo(mt));
		ArrayList<Node> ivbList = XmlParser.getNodeList(document,
				"/root/adLoc/mult/ivb[*]");
		tickerInfoList.addAll(parseIvbInfo(ivbList));
		ArrayList<Node> cornerSignList = XmlParser.getNodeList(document,
				"/root/adLoc/mult/imgtag[*]");
		tickerInfoList.addAll(parseCornerSignInfo(cornerSignList));
		ArrayList<Node> clickBuyList = XmlParser.getNodeList(document,
				"/root/adLoc/mult/watchbuy[*]");
		tickerInfoList.addAll(parseClickBuyInfo(clickBuyList));
	}

	/**
	 * Break times arrive as seconds in text and are converted to milliseconds by truncation, so
	 * 12.5 becomes 12500. The sequence number passed is the position in the source list, so an
	 * unparsable entry leaves a gap: [5, x, 30] yields entries with indexes 0 and 2.
	 */
	private ArrayList<AdTickerInfo> parseMidRollInfo(ArrayList<String> mt) {
		ArrayList<AdTickerInfo> list = new ArrayList<AdTickerInfo>();
		if (mt == null || mt.size() == 0)
			return list;
		for (int i = 0; i < mt.size(); i++) {
			String time = mt.get(i);
			try {
				float f = Float.parseFloat(time);
				int showTime = (int) (f * 1000);
				AdTickerInfo tickerInfo = new AdTickerInfo(
						4, -1, showTime, i);
				list.add(tickerInfo);
			} catch (NumberFormatException e) {
			}
		}
		return list;
	}

	/**
	 * Each ivb node needs integer type and time texts. Integer.parseInt throws
	 * NumberFormatException on missing or non-numeric text, so such a node is dropped while later
	 * nodes keep their original positions. The time is passed through unconverted, unlike mid-roll
	 * break times.
	 */
	private ArrayList<AdTickerInfo> parseIvbInfo(ArrayList<Node> list) {
		ArrayList<AdTickerInfo> tickerInfoList = new ArrayList<AdTickerInfo>();
		if (list == null || list.size() == 0)
			return tickerInfoList;
		for (int i = 0; i < list.size(); i++) {
			Node node = list.get(i);
			try {
				int type = Integer.parseInt(XmlParser.getNodeTextValue(node,
						"ivb/type"));
				int time = Integer.parseInt(XmlParser.getNodeTextValue(node,
						"ivb/time"));
				AdTickerInfo tickerInfo = new AdTickerInfo(
						5, type, time, i);
				tickerInfoList.add(tickerInfo);
			} catch (NumberFormatException e) {
			}
		}
		return tickerInfoList;
	}

	/**
	 * Same rules as parseIvbInfo, applied to imgtag nodes and with 6 as the first constructor
	 * argument.
	 */
	private ArrayList<AdTickerInfo> parseCornerSignInfo(ArrayList<Node> list) {
		ArrayList<AdTickerInfo> tickerInfoList = new ArrayList<AdTickerInfo>();
		if (list == null || list.size() == 0)
			return tickerInfoList;
		for (int i = 0; i < list.size(); i++) {
			Node node = list.get(i);
			try {
				int type = Integer.parseInt(XmlParser.getNodeTextValue(node,
						"imgtag/type"));
				int time = Integer.parseInt(XmlParser.getNodeTextValue(node,
						"imgtag/time"));
				AdTickerInfo tickerInfo = new AdTickerInfo(
						6, type, time, i);
				tickerInfoList.add(tickerInfo);
			} catch (NumberFormatException e) {
			}
		}
		return tickerInfoList;
	}

	/**
	 * Same rules as parseIvbInfo, applied to watchbuy nodes and with 8 as the first constructor
	 * argument.
	 */
	private ArrayList<AdTickerInfo> parseClickBuyInfo(ArrayList<Node> list) {
		ArrayList<AdTickerInfo> tickerInfoList = new ArrayList<AdTickerInfo>();
		if (list == null || list.size() == 0)
			return tickerInfoList;
		for (int i = 0; i < list.size(); i++) {
			Node node = list.get(i);
			try {
				int type = Integer.parseInt(XmlParser.getNodeTextValue(node,
						"watchbuy/type"));
				int time = Integer.parseInt(XmlParser.getNodeTextValue(node,
						"watchbuy/time"));
				AdTickerInfo tickerInfo = new AdTickerInfo(
						8, type, time, i);
				tickerInfoList.add(tickerInfo);
			} catch (NumberFormatException e) {
			}
		}
		return tickerInfoList;
	}

	/**
	 * Parses merged only when it is numeric, so an odd value leaves 0 instead of throwing.
	 */
	private void parseVmindInfo(Document document) {
		String sMerged = XmlParser.getNodeTextValue(document,
				"/root/adGetv/merged");
		if (Utils.isNumeric(sMerged))
			merged = Integer.parseInt(sMerged);
		oid2url = XmlParser.getNodeTextValue(document, "/root/adGetv/oid2url");
		hlsUrl = XmlParser.getNodeTextValue(document, "/root/adGetv/m3u8");
		br = XmlParser.getNodeTextValue(document, "/root/adGetv/br");
		id = XmlParser.getNodeTextValue(document, "/root/adGetv/id");
	}

	/**
	 * Turns each /root/adList/item node into an AdItem, in document order, and then reads the
	 * document-level sections. Numeric fields that are not numeric are replaced by defaults before
	 * parsing (0 for most, 1 for order id), so one bad field does not drop the item. An empty item
	 * list gives an empty array, not null.
	 */
	private AdItem[] parseAdItem(Document document) {
		ArrayList<Node> list = XmlParser.getNodeList(document,
				"/root/adList/item[*]");

		ArrayList<AdItem> itemList = new ArrayList<AdItem>();
		// One-based position stamped on each item as its lcount; every node yields an item, so the
		// third item gets 3.
		int count = 1;
		// Created only when an item carries a time_list, and then shared by later items.
		SimpleDateFormat format = null;
		for (Node node : list) {
			AdItem item = new AdItem();
			String oid = XmlParser.getNodeTextValue(node, "item/order_id");
			String displayCode = XmlParser.getNodeTextValue(node,
					"item/display_code");
			String dspName = XmlParser.getNodeTextValue(node, "item/dsp_name");
			String vid = XmlParser.getNodeTextValue(node, "item/image/vid");
			String type = XmlParser.getNodeTextValue(node, "item/type");
			String duration = XmlParser.getNodeTextValue(node, "item/duration");
			String url = XmlParser.getNodeTextValue(node, "item/link");
			String reportUrl = XmlParser.getNodeTextValue(node,
					"item/reportUrl");
			String reportTime = XmlParser.getNodeTextValue(node,
					"item/ReportTime");
			String width = XmlParser.getNodeTextValue(node, "item/image/width");
			String height = XmlParser
					.getNodeTextValue(node, "item/image/height");
			String md5 = XmlParser.getNodeTextValue(node, "item/image/md5");
			String cs = XmlParser.getNodeTextValue(node, "item/image/cs");
			String noClick = XmlParser.getNodeTextValue(node, "item/no_click");
			String params = XmlParser.getNodeTextValue(node, "item/params");
			ArrayList<String> urlList = XmlParser.getNodeTextValueList(node,
					"item/image/url[*]");
			String timeList = XmlParser.getNodeTextValue(node,
					"item/time_list");
			String weight = XmlParser.getNodeTextValue(node, "item/weight");
			if (!Utils.isNumeric(reportTime))
				reportTime = "0";
			if (!Utils.isNumeric(duration))
				duration = "0";
			if (!Utils.isNumeric(width))
				width = "0";
			if (!Utils.isNumeric(height))
				height = "0";
			if (!Utils.isNumeric(oid))
				oid = "1";
			if (!Utils.isNumeric(cs))
				cs = "0";
			// noClick and type get empty strings so their setters never receive null; other
			// strings such as vid or md5 may still be null.
			if (noClick == null)
				noClick = "";
			if (type == null)
				type = "";
			if (!TextUtils.isEmpty(timeList)) {
				if (format == null)
					format = new SimpleDateFormat("yyyy-MM-dd");
				parseDateList(item, timeList, format);
			}
			ReportItem[] reportUrlOtherArray = parseReportUrlOther(node);
			ReportItem[] reportUrlSdkArray = parseReportUrlSdk(node);
			ReportClickItem[] clickReportItems = parseReportClickUrl(node);
			// The main exposure report pairs reportUrl with the checked reportTime, which is 0
			// when absent or not numeric.
			ReportItem reportItem = new ReportItem(reportUrl,
					Integer.parseInt(reportTime));
			item.setOid(Long.parseLong(oid));
			item.setType(type);
			item.setDspName(dspName);
			item.setVid(vid);
			item.setFileSize(Long.parseLong(cs));
			item.setDuration(Integer.parseInt(duration));
			item.setClickUrl(url);
			item.setReportItem(reportItem);
			item.setReportUrlOther(reportUrlOtherArray);
			item.setReportSdkItem(reportUrlSdkArray);
			item.setReportClickItems(clickReportItems);
			item.setWidth(Integer.parseInt(width));
			item.setHeight(Integer.parseInt(height));
			item.setMd5(md5);
			// Weight is set only when numeric; otherwise the AdItem keeps its own default.
			if (Utils.isNumeric(weight))
				item.setWeight(Integer.parseInt(weight));
			item.setNoClick(noClick);
			item.setControlParams(params);
			item.setUrlList(urlList);
			item.setLcount(count);

			// display_code selects at most one of three special ad kinds; any other value leaves
			// all three flags unset.
			if (BLUR_BG.equals(displayCode)) {
				item.setBlurBgAd(true);
			} else if (RICH_MEDIA.equals(displayCode)) {
				item.setRichMediaAd(true);
			} else if (VIP_COMMEND.equals(displayCode)) {
				item.setVipCommendAd(true);
			}

			// Extra settings come from the richdata value inside params; failures there are
			// swallowed and leave the item as it was built so far.
			handleControlParams(item, params);

			SLog.v(TAG, "itemList.add " + item);
			itemList.add(item);
			count++;
		}
		// parse vid2aid info
		parseAidInfo(document);
		// parse vmind info
		parseVmindInfo(document);
		// check adSelector field
		adSelector = XmlParser.getNodeTextValue(document,
				"/root/adList/adSelector");
		// Document-level fields and tickers are parsed just above this return, so they are set
		// only when a document exists; after a failed request, getAid and similar getters return
		// null.
		return itemList.toArray(new AdItem[itemList.size()]);
	}

	/**
	 * Parse index list
	 * 
	 * @param response
	 * @return true if ad indexes were found, or if the offline CPD step is skipped
	 */
	private boolean parseCPDIndex(AdResponse response) {
		boolean ret = false;
		// Returns false without touching anything when the response is not an OfflineResponse.
		if (response instanceof OfflineResponse) {
			OfflineResponse offlineResponse = (OfflineResponse) response;
			String r90 = XmlParser.getNodeTextValue(doc, "/root/indexList/r90");
			if (!TextUtils.isEmpty(r90)) {
				offlineResponse.setR90(r90);
			}

			ArrayList<Node> list = XmlParser.getNodeList(doc,
					"/root/indexList/index[*]");
			// don't skip offline CPD step
			if (!Utils.isEmpty(list) || TextUtils.isEmpty(r90)) {
				// Indexes are built when index nodes exist or when r90 is missing; only the case
				// of r90 present with no index nodes skips this and counts as success. Nodes for
				// which Index.fromParams returns null are dropped, so a list made only of such
				// nodes stores an empty list and returns false.
				ArrayList<Index> indexs = new ArrayList<Index>();
				for (Node node : list) {
					String sum = XmlParser.getNodeTextValue(node, "index/sum");
					String lcount = XmlParser.getNodeTextValue(node,
							"index/lcount");
					String adType = XmlParser.getNodeTextValue(node,
							"index/adtype");
					String orders = XmlParser.getNodeTextValue(node,
							"index/orders");
					Index index = Index.fromParams(sum, lcount, adType, orders);
					if (index != null) {
						indexs.add(index);
					}
				}
				// Replaces the response's index list even when the new list is empty.
				offlineResponse.setOfflineAdIndex(indexs);
				ret = !indexs.isEmpty();
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * time_list holds start~end pairs separated by semicolons, with dates in yyyy-MM-dd form. Each
	 * end is moved one day (86,400,000 ms) later so that the end day counts in full. Pairs whose
	 * extended end is not after the start, or has already passed, are skipped. Each valid pair
	 * adds its start and then its end to the item, so this method adds values two at a time.
	 */
	private void parseDateList(AdItem item, String timeList,
			SimpleDateFormat format) {
		if (item == null || format == null)
			return;
		String[] dates = timeList.split(";");
		if (dates == null || dates.length == 0)
			return;
		long now = System.currentTimeMillis();
		// A malformed entry or unparsable date is logged and skipped; later entries are still
		// read.
		for (String d : dates) {
			if (TextUtils.isEmpty(d))
				continue;
			String[] sds = d.split("~");
			if (sds == null || sds.length != 2)
				continue;
			try {
				Date sd = format.parse(sds[0]);
				Date ed = format.parse(sds[1]);
				long endTime = ed.getTime() + 1000l * 60 * 60 * 24;
				if (endTime <= sd.getTime() || endTime <= now)
					continue;
				item.addTimeList(sd.getTime());
				item.addTimeList(endTime);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects extra exposure reports. An entry needs a URL and a numeric report time, or it is
	 * left out; if none qualify, the result is an empty array.
	 */
	private ReportItem[] parseReportUrlOther(Node node) {
		ArrayList<Node> list = XmlParser.getNodeList(node,
				"item/reportUrlOther/reportitem[*]");
		ArrayList<ReportItem> urlOtherList = new ArrayList<ReportItem>();
		for (Node n : list) {
			String url = XmlParser.getNodeTextValue(n, "reportItem/url");
			String time = XmlParser
					.getNodeTextValue(n, "reportItem/reporttime");
			if (url != null && time != null && Utils.isNumeric(time)) {
				ReportItem urlOther = new ReportItem(url, Integer.parseInt(time));
				urlOtherList.add(urlOther);
			}
		}
		return urlOtherList.toArray(new ReportItem[urlOtherList.size()]);
	}

	/**
	 * Same rules as parseReportUrlOther, applied to the reportUrlSDK section.
	 */
	private ReportItem[] parseReportUrlSdk(Node node) {
		ArrayList<Node> list = XmlParser.getNodeList(node,
				"item/reportUrlSDK/reportitem[*]");
		ArrayList<ReportItem> reportSdkList = new ArrayList<ReportItem>();
		for (Node n : list) {
			String url = XmlParser.getNodeTextValue(n, "reportItem/url");
			String time = XmlParser
					.getNodeTextValue(n, "reportItem/reporttime");
			if (url != null && time != null && Utils.isNumeric(time)) {
				ReportItem report = new ReportItem(url, Integer.parseInt(time));
				reportSdkList.add(report);
			}
		}
		return reportSdkList.toArray(new ReportItem[reportSdkList.size()]);
	}

	/**
	 * Click reports need a URL plus numeric reporttype and clicktype; both numbers are parsed onto
	 * the ReportClickItem, and entries failing any check are left out.
	 */
	private ReportClickItem[] parseReportClickUrl(Node node) {
		ArrayList<Node> list = XmlParser.getNodeList(node,
				"item/clickReportUrlOther/reportitem[*]");
		ArrayList<ReportClickItem> reportClickList = new ArrayList<ReportClickItem>();
		for (Node n : list) {
			String url = XmlParser.getNodeTextValue(n, "reportItem/url");
			String reporttype = XmlParser.getNodeTextValue(n,
					"reportItem/reporttype");
			String clicktype = XmlParser.getNodeTextValue(n,
					"reportItem/clicktype");
			if (url != null && reporttype != null
					&& Utils.isNumeric(reporttype) && Utils.isNumeric(clicktype)) {
				ReportClickItem report = new ReportClickItem();
				report.setClickType(Integer.parseInt(clicktype));
				report.setReportType(Integer.parseInt(reporttype));
				report.setUrl(url);
				reportClickList.add(report);
			}
		}
		return reportClickList.toArray(new ReportClickItem[reportClickList
				.size()]);
	}

	/**
	 * Reads the richdata value from the params string, URL-decodes it as UTF-8 and parses it as
	 * JSON. Its plugins entry is itself a JSON string and is parsed a second time. Any exception
	 * ends processing silently, so settings read before the failure stay on the item and later
	 * ones are lost.
	 */
	private void handleControlParams(AdItem item, String controlParams) {
		if (item != null && !TextUtils.isEmpty(controlParams)) {
			String richData = Utils.getValueFromLink(controlParams, "richdata");
			if (!TextUtils.isEmpty(richData)) {
				try {
					richData = URLDecoder.decode(richData, "utf-8");
					SLog.v("richData: " + richData);
					JSONObject richDataJSON = new JSONObject(richData);
					if (richDataJSON.has("plugins")) {
						String pluginsStr = richDataJSON.getString("plugins");
						JSONObject plugins = new JSONObject(pluginsStr);
						if (plugins.has("open_url_type")) {
							item.setOpenUrlType(plugins
									.getString("open_url_type"));
						}
						if (plugins.has("click_text_desc")) {
							item.setClickTextDesc(plugins
									.getString("click_text_desc"));
						}
						// fullscreen_click needs exactly uppercase Y; safeInterface and trueview
						// below accept either case.
						if (plugins.has("fullscreen_click")
								&& "Y".equals(plugins
										.getString("fullscreen_click"))) {
							item.setFullScreenClickable(true);
						}
						if (plugins.has("share_landing_page")) {
							JSONObject share_landing_page = plugins
									.optJSONObject("share_landing_page");
							// Share info is set only when is_custom is Y and logo, title, abstract
							// and url are all non-empty. optString yields an empty string for a
							// missing key, so any missing field also blocks it.
							if (share_landing_page != null
									&& "Y".equals(share_landing_page
											.optString("is_custom"))) {
								String logo = share_landing_page
										.optString("logo");
								String title = share_landing_page
										.optString("title");
								String abstractText = share_landing_page
										.optString("abstract");
								String url = share_landing_page.optString("url");
								if (TextUtils.isEmpty(logo)
										|| TextUtils.isEmpty(title)
										|| TextUtils.isEmpty(abstractText)
										|| TextUtils.isEmpty(url)) {
									// fields empty
								} else {
									item.setShareInfo(new AdShareInfo(logo,
											title, abstractText, url));
								}
							}
						}
						if (plugins.has("wx_voice_token")) {
							String accessToken = plugins
									.optString("wx_voice_token");
							// Updates the token held by the shared DsrManager, a side effect that
							// reaches beyond this item.
							if (!TextUtils.isEmpty(accessToken)) {
								DsrManager.getInstance().updateAccessToken(
										accessToken);
							}
						}
						if (plugins.has("voice")) {
							JSONObject voice = plugins.optJSONObject("voice");
							DsrInfo dsrInfo = DsrInfo.from(voice);
							// A voice block accepted by DsrInfo.from is stored on the item, and
							// authorization may start during parsing itself.
							if (dsrInfo != null) {
								item.setDsrInfo(dsrInfo);
								// 如果不是延迟授权，则立即授权
								if (!DsrManager.getInstance().isDelayAuth()) {
									DsrManager.getInstance()
											.startAuthorization();
								}
							}
						}
						if (plugins.has("isdownload")) {
							String isDownload = plugins
									.getString("isdownload");
							// Only 1 or 2 enables download, and that value becomes the
							// DownloadItem type. The item is attached before its fields are
							// filled; this works because it holds the same object.
							if ("1".equals(isDownload)
									|| "2".equals(isDownload)) {
								item.setIsDownload(true);
								DownloadItem downloadItem = new DownloadItem();
								item.setDownloadItem(downloadItem);
								downloadItem.type = Integer
										.parseInt(isDownload);
								if (plugins.has("pname")) {
									downloadItem.pname = plugins
											.getString("pname");
								}
								if (plugins.has("versioncode")) {
									String versioncode = plugins
											.getString("versioncode");
									// A non-numeric versioncode leaves the DownloadItem default.
									if (Utils.isNumeric(versioncode)) {
										downloadItem.versionCode = Integer
												.parseInt(versioncode);
									}
								}
								if (plugins.has("channelid")) {
									downloadItem.channelId = plugins
											.getString("channelid");
								}
								if (plugins.has("autodownload")
										&& "1".equals(plugins
												.getString("autodownload"))) {
									downloadItem.autoDownload = true;
								}
								if (plugins.has("autoinstall")
										&& "1".equals(plugins
												.getString("autoinstall"))) {
									downloadItem.autoInstall = true;
								}
								if (plugins.has("appname")) {
									downloadItem.appName = plugins
											.getString("appname");
								}
								if (plugins.has("appdownloadurl")) {
									downloadItem.appDownloadUrl = plugins
											.getString("appdownloadurl");
								}
								if (plugins.has("applogourl")) {
									downloadItem.appLogoUrl = plugins
											.getString("applogourl");
								}
							}
						}
						// 富媒体相关的字段
						if (plugins.has("richMediaUrl")) {
							item.setRichMediaUrl(plugins
									.getString("richMediaUrl"));
						}
						if (plugins.has("richMediaZip")) {
							item.setRichMediaZip(plugins
									.getString("richMediaZip"));
						}
						if (plugins.has("zipSkipAd")
								&& "1".equals(plugins.getString("zipSkipAd"))) {
							item.setSkipRichMediaAd(true);
						}
						if (plugins.has("safeInterface")
								&& "Y".equalsIgnoreCase(plugins.getString("safeInterface"))) {
							item.setUseSafeInterface(true);
						}
						if (plugins.has("trueview")
								&& "Y".equalsIgnoreCase(plugins.getString("trueview"))) {
							item.setTrueview(true);
						}
						if (plugins.has("title")) {
							item.setTitle(plugins.getString("title"));
						}

						// The adselector image and text are set even when empty, since optString
						// returns an empty string for missing keys.
						JSONObject adSelector = plugins.optJSONObject("adselector");
						if (adSelector != null) {
							String img = adSelector.optString("image_url");
							String text = adSelector.optString("text");
							item.setAdSelectorImgUrl(img);
							item.setAdSelectorText(text);
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Sends dataMap to the configured endpoint with encryption and retry parameters enabled.
	 * Offline CPD and preload requests get a 10-second timeout; others keep the AdHttpRequest
	 * default. A Document result is returned. An ErrorCode result is stored in errorCode and null
	 * is returned. Any other result returns null and leaves errorCode unchanged.
	 */
	private Document requestInfo(Map<String, String> dataMap) {
		Document document = null;
		AdHttpRequest request = new AdHttpRequest(videoInfoURL);
		request.setNeedEncryptData(true);
		request.setNeedRetryParam(true);
		request.setDataMap(dataMap);
		if (req.isOfflineCPD() || req.isPreload()) {
			request.setTimeout(10000);
		}
		request.setReqId(req.getRequestId());

		Object ret = InternetService.httpGetXml(request);
		if (ret instanceof Document) {
			document = (Document) ret;
		} else if (ret instanceof ErrorCode) {
			errorCode = (ErrorCode) ret;
		}

		return document;
	}

	/**
	 * Null when neither the local file nor the network produced a document.
	 */
	public Document getDocument() {
		return doc;
	}

	/**
	 * Null when no document was parsed, including the empty-cache case; an empty array when the
	 * document had no items.
	 */
	public AdItem[] getAdItem() {
		return adItemArray;
	}

	public AdRequest getReq() {
		return req;
	}

	public String getAid() {
		return aid;
	}

	public String getOaid() {
		return oaid;
	}

	/**
	 * Returns the raw isvip text, not a boolean.
	 */
	public String isVip() {
		return isVip;
	}

	public String getAdFlag() {
		return adFlag;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public String getVid2aid() {
		return vid2aid;
	}

	public String getOid2url() {
		return oid2url;
	}

	public String getHlsUrl() {
		return hlsUrl;
	}

	public String getBr() {
		return br;
	}

	public String getId() {
		return id;
	}

	public int getMerged() {
		return merged;
	}

	public String getTpid() {
		return tpid;
	}

	/**
	 * @return bool whether it's ads selector
	 */
	public boolean isAdSlector() {
		// A null adSelector gives false; y and Y both give true.
		return "Y".equalsIgnoreCase(adSelector);
	}

	public ArrayList<AdTickerInfo> getTickerInfoList() {
		// Returns the internal list itself, so changes made by callers affect this object.
		return tickerInfoList;
	}
}
