/*
 * Turns an ad server JSON reply into TadOrder and TadLocItem objects and hands them to a
 * LviewTransfer. parseAdJson checks the root. It then builds a map of orders keyed by uoid through
 * parserOrderMap and parseOrder, and walks the index array to make one ChannelAdItem per channel.
 * Each channel's position items come from parseAdItem and pass through transferUoid, which fills
 * missing uoids from that order map, so orders must be parsed before the index. A splash transfer
 * reads only the splash position; any other transfer reads stream, focus and seed.
 */
package com.tencent.tads.lview;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.utility.SLog;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsing methods and keeps no state between calls; all results go into the
 * passed transfer and TadOrder objects.
 */
public class TadParser {
	
	/**
	 * 解析AD JSON返回，并保存
	 * @param adstr
	 */
	public static boolean parseAdJson(String adstr, LviewTransfer transfer) {
		SLog.d("parseAdJson:" + adstr);
		
		// A null transfer or empty body fails before any parsing, so the transfer is not touched.
		if (transfer==null || TextUtils.isEmpty(adstr)) {
			return false;
		}
		
		// The runtime type of the transfer decides which positions are read and whether orders
		// start with the splash icon text.
		boolean isSplashAd = transfer instanceof SplashLview;
		
		try {
			JSONObject objRoot = new JSONObject(adstr);
			
			// getInt throws when ret is missing or not a number, and the catch below turns that
			// into false; a nonzero ret or a missing index also returns false before the transfer
			// is changed.
			int ret = objRoot.getInt("ret");
			if (ret!=0 || !objRoot.has("index")) {
				return false;
			}

			String reqId = transfer.getRequestId();
			
			// 解析order对象列表
			HashMap<String, TadOrder> orderMap = new HashMap<String, TadOrder>();
			if (objRoot.has("order")) {
				parserOrderMap(orderMap, objRoot, isSplashAd);
			}
			// An empty map is passed when the reply has no order key.
			transfer.setOrderMap(orderMap);
			
			// 解析index
			HashMap<String, ChannelAdItem> itemArray = new HashMap<String, ChannelAdItem>();
			JSONArray indexArray = objRoot.getJSONArray("index");
			int len = indexArray.length();

			JSONObject objChild=null;
			for (int i = 0; i < len; ++i) {
				// Null slots in the index array are skipped instead of failing the whole reply.
				if (indexArray.isNull(i)) continue;
				objChild = indexArray.getJSONObject(i);

				// A missing channel key throws and returns false, but the order map set above
				// stays on the transfer.
				String channel = objChild.getString("channel");
				ChannelAdItem channelItem = new ChannelAdItem();
				channelItem.setChannel(channel);
				// A missing style_id becomes an empty string.
				channelItem.setStyleId(objChild.has("style_id") ? objChild.getString("style_id") : "");
				if(isSplashAd) {
					TadLocItem adItem = parseAdItem("splash", objChild, reqId);
					// parseAdItem returns null when the position key is absent, and transferUoid
					// hands null straight back.
					channelItem.setSplashAd(transferUoid(adItem, orderMap));
				} else {
					TadLocItem adItem = parseAdItem("stream", objChild, reqId);
					channelItem.setStreamAd(transferUoid(adItem, orderMap));

					adItem = parseAdItem("focus", objChild, reqId);
					channelItem.setFocusAd(transferUoid(adItem, orderMap));

					adItem = parseAdItem("seed", objChild, reqId);
					channelItem.setSeedAd(transferUoid(adItem, orderMap));
				}
				
				// Two entries with the same channel leave only the later one in the map.
				itemArray.put(channel, channelItem);
			}
			// The channel map is set only after every index entry parsed without an error.
			transfer.setChannelMap(itemArray);

		} catch (Throwable e) {
			// Any Throwable, JSON or otherwise, is reported through TadPing and ends with false.
			TadPing.pingException(e, "<--wrong_news_ad_json");
			return false;
		}

		return true;
	}

	/**
	 * Fills a position item's uoid list from its order ids, but only when the item has no valid
	 * uoid. For each oid in the item's order array, each map value with that oid adds its uoid, so
	 * the result follows the order array's sequence. Example: orders ["a","b"] with map values
	 * a→"a_1" and b→"b_2" give "a_1,b_2". The list is applied only when the uoid count equals the
	 * order count, so a missing or doubled match leaves the item as it was. The same object is
	 * returned.
	 */
	private static TadLocItem transferUoid(TadLocItem tadLocItem, HashMap<String, TadOrder> orderMap) {
		if (tadLocItem != null && !tadLocItem.isValidUoid()) {
			if (orderMap != null && orderMap.size() > 0) {
				String orderStr = "";
				String[] orderArray = tadLocItem.getOrderArray();
				if (!TadUtil.isEmpty(orderArray)) {
					for (String order : orderArray) {
						for (TadOrder tadOrder : orderMap.values()) {
							if (tadOrder != null) {
								if (!TextUtils.isEmpty(order) && order.equals(tadOrder.oid)) {
									orderStr += tadOrder.uoid + ",";
								}
							}
						}
					}
				}
				// Drops the comma left after the last uoid by the loop.
				if (orderStr.endsWith(",")) {
					orderStr = orderStr.substring(0, orderStr.length() - 1);
				}
				if (!TextUtils.isEmpty(orderStr)) {
					String[] uoidArray = orderStr.split(",");
					// Counts must match one to one; for example, two order ids with only one match
					// keep the item unchanged.
					if (uoidArray.length == orderArray.length) {
						tadLocItem.setUoidArray(orderStr);
					}
				}
			}
		}
		return tadLocItem;
	}

	/**
	 * 解析index内部子节点
	 * @param adpos 广告类别
	 * @param item
	 * @param reqId 关联的请求ID
	 * @return
	 */
	private static TadLocItem parseAdItem(String adpos, JSONObject item, String reqId) {
		// Stays null when the position key is absent or not an object. Otherwise each field is
		// read with optString, so missing keys become empty strings rather than errors.
		TadLocItem adItem=null;

		if (!TextUtils.isEmpty(adpos) && item!=null && item.has(adpos)) {
			JSONObject spObj = item.optJSONObject(adpos);
			if (spObj!=null) {
				String rot = spObj.optString("rot");
				String seq = spObj.optString("seq");
				String index = spObj.optString("index");
				String serverData = spObj.optString("server_data");
				
				adItem = new TadLocItem(rot, seq, serverData);
				adItem.setLoc(spObj.optString("loc"));
				// uoid is set only when present, which leaves the item open for transferUoid to
				// fill.
				if (spObj.has("uoid")) {
					adItem.setUoidArray(spObj.optString("uoid"));
				}
				adItem.setReqId(reqId);
				adItem.setIndex(index);
			}
		}
		
		return adItem;
	}
	
	/**
	 * Parses each element of the order array with parseOrder and stores it by uoid, so a later
	 * order with the same uoid replaces the earlier one. A non-object element makes getJSONObject
	 * throw, and the caller then returns false.
	 */
	private static void parserOrderMap(HashMap<String, TadOrder> orderMap, JSONObject item, boolean isSplashAd) throws JSONException {
		if (orderMap==null || item==null || !item.has("order")) {
			return;
		}
		
		JSONObject objChild = null;
		TadOrder adOrder = null;
		JSONArray array = item.optJSONArray("order");
		for (int i = 0, size=array.length(); i < size; i++) {
			objChild = array.getJSONObject(i);
			if (objChild==null) continue;
			
			adOrder = parseOrder(objChild, isSplashAd);
			if (adOrder==null) continue;
			
			// uoid可能为空
			if (TextUtils.isEmpty(adOrder.uoid)) {
				// An order with no uoid is keyed as oid_cid, e.g. oid 100 and cid 7 give "100_7";
				// an unset part appears as the text null.
				adOrder.uoid = adOrder.oid + "_" + adOrder.cid;
			}
			if (adOrder.uoid!=null) {
				orderMap.put(adOrder.uoid, adOrder);
			}
		}
	}
	
	/**
	 * Builds a TadOrder by walking every key of the order object and copying known keys into
	 * fields; unknown keys are ignored. Numeric fields change only when TadUtil.isNumeric accepts
	 * the text, otherwise they keep their defaults. Any Throwable discards the whole order, and
	 * parserOrderMap skips the null.
	 */
	private static TadOrder parseOrder(JSONObject order, boolean isSplashAd) {
		if (order==null) {
			return null;
		}
		
		TadOrder adOrder = new TadOrder();
		if(isSplashAd) {
			// Splash orders start with a fixed icon text; a non-empty icon key later replaces it.
			adOrder.icon = "跳过广告"; 
		}
		Iterator<String> keys = order.keys();
		String cid = null;
		JSONArray webpList = null;
		
		try{
			// cid is read before the loop because the creative_click_map branch needs it, and key
			// order is not fixed.
			if (order.has("cid")) {
				adOrder.cid = order.getString("cid");
				cid = adOrder.cid;
			}
			
			while(keys.hasNext()) {
				String key = keys.next();
				if(TextUtils.isEmpty(key)) continue;
	            Object value = order.get(key);
	            if (value == null) {
	            	continue;
	            }

	            if (key.equals("oid")) {
	            	adOrder.oid = String.valueOf(value);
				} else if(key.equals("uoid")){
					adOrder.uoid = String.valueOf(value);
				} else if(key.equals("soid")){
					adOrder.soid = String.valueOf(value);
				} else if(key.equals("loc")){
					adOrder.loc = String.valueOf(value);
				} else if(key.equals("timelife")) {
					if (TadUtil.isNumeric(String.valueOf(value))){
						// If isNumeric accepts a number too large for int, parseInt throws and the
						// whole order is dropped by the catch.
						adOrder.timelife = Integer.parseInt(String.valueOf(value));
					}
				} else if(key.equals("unlike_btn")){
					// true for any value unless TadUtil.isSame matches it to "0".
					adOrder.enableClose = !TadUtil.isSame("0", String.valueOf(value));
				} else if(key.equals("ping_data")){
					adOrder.pingData = String.valueOf(value);
				} else if(key.equals("click_data")){
					adOrder.clickData = String.valueOf(value);
				} else if(key.equals("seq")){
					if (TadUtil.isNumeric(String.valueOf(value))){
						adOrder.seq = Integer.parseInt(String.valueOf(value));
					}
				} else if(key.equals("beginDate")){
					adOrder.beginDate = String.valueOf(value);
				} else if(key.equals("endDate")){
					adOrder.endDate = String.valueOf(value);
				} else if(key.equals("monitorUrl")){
					adOrder.monitorUrl = String.valueOf(value);
				}
	            
	            // resource_url0, image资源的地址
	            else if(key.equals("resource_url0")) {
	            	adOrder.resourceUrl0 = String.valueOf(value);
				} 
	            // resource_url1, html资源地址
	            else if(key.equals("resource_h5") || key.equals("resource_url1")){
					// Both keys write the same field, so whichever is visited later wins.
					adOrder.resourceUrl1 = String.valueOf(value);
				} 
	            // url, 跳转地址
	            else if(key.equals("url")){
					adOrder.url = String.valueOf(value);
				}
	            
				else if(key.equals("sub_type")){
					if (TadUtil.isNumeric(String.valueOf(value))){
						adOrder.subType = Integer.parseInt(String.valueOf(value));
					}
				} else if(key.equals("url_type")){
					if (TadUtil.isNumeric(String.valueOf(value))){
						adOrder.openUrlType = Integer.parseInt(String.valueOf(value));
					}
				} else if(key.equals("text")){
					adOrder.text = String.valueOf(value);
				} else if(key.equals("title")){
					adOrder.title = String.valueOf(value);
				} else if(key.equals("navTitle")){
					adOrder.navTitle = String.valueOf(value);
				} else if(key.equals("abstract")){
					adOrder.abstractStr = String.valueOf(value);
				} else if(key.equals("thumbnails")){
					adOrder.thumbnails = String.valueOf(value);
				} else if(key.equals("icon")){
					if (!TextUtils.isEmpty(String.valueOf(value))){
						adOrder.icon = String.valueOf(value);
					}
				} else if(key.equals("dsp_name")){
					if (!TextUtils.isEmpty(String.valueOf(value))){
						adOrder.dspName = String.valueOf(value);
					}
				}
	            
	            // video
				else if(key.equals("volume")) {
					if (TadUtil.isNumeric(String.valueOf(value))) {
						int volume = Integer.parseInt(String.valueOf(value));
						// Values outside 0 to 100 are ignored; e.g. 150 leaves the default volume.
						if ((volume >= 0) && (volume <= 100)) {
							adOrder.volume = volume;
						}
					}
				}
				else if(key.equals("video")) {
					adOrder.playVid = String.valueOf(value);
				}
				else if(key.equals("video_size")) {
					if (TadUtil.isNumeric(String.valueOf(value))) {
						adOrder.videoSize = Long.parseLong(String.valueOf(value));
					}
				}
				else if(key.equals("sound_on")) {
					adOrder.soundOn = !TadUtil.isSame("0", String.valueOf(value));
				}
				else if(key.equals("sound_rate")) {
					if (TadUtil.isNumeric(String.valueOf(value))) {
						int sound_rate= Integer.parseInt(String.valueOf(value));
						if ((sound_rate >= 0) && (sound_rate <= 100)) {
							adOrder.soundRate = sound_rate;
						}
					}
				}
				else if(key.equals("video_timelife")) {
					if (TadUtil.isNumeric(String.valueOf(value))) {
						// parseVideoInfo also writes videoTimeLife from a matching video_info
						// entry, so the last one processed wins.
						adOrder.videoTimeLife = Integer.parseInt(String.valueOf(value));
					}
				}
				else if(key.equals("h5_timelife")) {
					if (TadUtil.isNumeric(String.valueOf(value))) {
						adOrder.h5TimeLife = Integer.parseInt(String.valueOf(value));
					}
				}

				// 开屏广告边框
				else if (key.equals("margin")) {
					if (TadUtil.isNumeric(String.valueOf(value))) {
						adOrder.splashMargin = Integer.parseInt(String.valueOf(value));
					}					
				}

				else if(key.equals("size")){
					if (TadUtil.isNumeric(String.valueOf(value))){
						adOrder.size = Integer.parseInt(String.valueOf(value));
					}
				}
				// 广告曝光可见比例
				else if(key.equals("pvLimit")){
					if (TadUtil.isNumeric(String.valueOf(value))){
						adOrder.pvLimit = Integer.parseInt(String.valueOf(value));
					}
				}
				// 广告曝光实际停留时长
				else if(key.equals("pvFcs")){
					if (TadUtil.isNumeric(String.valueOf(value))){
						adOrder.pvFcs = Integer.parseInt(String.valueOf(value));
					}
				}
				// mma pv类型
				else if (key.equals("pv_type")) {
					if (TadUtil.isNumeric(String.valueOf(value))) {
						adOrder.pvType = Integer.parseInt(String.valueOf(value));
					}
				}

	            // mma report url
	            else if (key.equals("reportUrlOther")) {
	            	// Non-array values are ignored and the list keeps its default.
	            	if (value instanceof JSONArray) {
	            		adOrder.mmaExpApiList = parseMMAUrl((JSONArray)value);
					}
	            }
	            else if (key.equals("reportUrlSdk")) {
	            	if (value instanceof JSONArray) {
	            		adOrder.mmaExpSdkList = parseMMAUrl((JSONArray)value);
					}
	            }
	            else if(key.equals("clickReportUrlOther")){
	            	if (value instanceof JSONArray) {
	            		parseMMAClickItem((JSONArray)value, adOrder);
					}
				}
				// 特殊监测点位的监测地址
	            else if(key.equals("reportUrlSpec")){
	            	if (value instanceof JSONArray) {
	            		toSpecReportItem((JSONArray)value, adOrder);
					}
				}
	
	            // 广告分享
	            else if (key.equals("share_landing_page")) {
	            	if (value instanceof JSONObject) {
	            		parseAdShareInfo(adOrder, (JSONObject)value);
					}
	            }
	            
	            // 自定义参数
	            else if (key.equals("params")) {
	            	if (value instanceof JSONObject) {
	            		parseParamsInfo(adOrder, (JSONObject)value);
	            	} else {
	            		// A non-object params value is stored as text, and the hideLogo and
	            		// safeInterface flags are not read.
	            		adOrder.params = String.valueOf(value);
	            	}
	            }

				// 组件自定义交互
				else if(key.equals("creative_click_map")) {
					// Skipped when the order had no cid, because the click map is looked up by
					// cid.
					if (!TextUtils.isEmpty(cid)) {
						parseCreateClickmap(adOrder, cid, value);
					}
				}
	            
	            // webp扩展
	            else if(key.equals("webp")) {
	            	if (value instanceof JSONArray) {
	            		// Only remembered here; the replacement runs after the loop.
	            		webpList = (JSONArray)value;
					}
	            }
				// Video plugin
	            else if (key.equals("creative_plugin")) {
	            	if (value instanceof JSONObject) {
	            		if (TextUtils.isEmpty(adOrder.playVid)) {
	            			// parseVideoInfo returns early without playVid, so the video key is
	            			// copied here in case the loop has not reached it yet.
	            			adOrder.playVid = order.optString("video");
						}
	            		parseVideoInfo(adOrder, (JSONObject)value);
	            	}
	            } 
	            // 下载信息不在此解析
	            else if (key.equals("download")) {
	            }
			}
			// webp is applied after the key loop so that resource_url0 is already set.
			if (webpList != null) {
				useWebpFodder(webpList, adOrder);
			}
		} catch (Throwable e) {
			// A failure on any key drops the whole order, including fields already set.
			adOrder = null;
			SLog.e("parseOrder: " + e);
		}
		
		return adOrder;
	}

	private static void parseParamsInfo(TadOrder adOrder, JSONObject params) {
		// The whole object is kept as JSON text; each flag is true only for the exact value "Y".
		adOrder.params = params.toString();
		if (params != null) {
			// web加载大图时是否隐藏logo
			adOrder.hideLogo = "Y".equals(params.optString("hideLogo"));
			// 为Y时使用安全方式添加JS桥
			adOrder.safeInterface = "Y".equals(params.optString("safeInterface"));
		}
		SLog.v("TadParser", "parseParamInfo: hideLogo: " + adOrder.hideLogo + " safeInterface: " + adOrder.safeInterface);
	}
	
	/**
	 * 解析download业务(MMA)信息
	 * @param download
	 */
	private static void toDownloadItem(JSONObject download, TadOrder order) {
		// Missing keys give 0 or empty text through optInt and optString. The two auto flags
		// change only when their key is present and become true only for the value 1.
		if (download == null || order == null) {
			return;
		}
		
		order.downloadType = download.optInt("type_android");
		order.pkgName = download.optString("pkg");
		order.pkgUrl = download.optString("url_android");
		order.pkgNameCh = download.optString("name");
		order.pkgVersion = download.optInt("version");
		order.channelId = download.optString("channel_id");
		order.pkgLogo = download.optString("logo");
		if (download.has("auto_download")) {
			order.autoDownload = (download.optInt("auto_download") == 1);
		}
		if (download.has("auto_install")) {
			order.autoInstall = (download.optInt("auto_install") == 1);
		}
	}
	
	/**
	 * 解析Video information
	 * @param videoInfo
	 */
	private static void parseVideoInfo(TadOrder order, JSONObject videoInfo) {
		// Copies play and comment counts and time life from the first video_info entry whose vid
		// matches playVid, ignoring case. Missing numbers become 0, and errors are swallowed, so
		// fields set before an error stay.
		if (order == null || videoInfo == null || TextUtils.isEmpty(order.playVid)) {
			return;
		}
		
		try {
			JSONArray infoList = videoInfo.optJSONArray("video_info");
			if (infoList == null || infoList.length() == 0) return;
			
			int len = infoList.length();
			for (int i=0; i<len; i++) {
				JSONObject temp = infoList.getJSONObject(i);
				if (order.playVid.equalsIgnoreCase(temp.optString("vid"))) {
					order.playSum = temp.optInt("play_sum");
					order.commentSum = temp.optInt("comment_sum");
					order.videoTimeLife = temp.optInt("timelife");
					
					break;
				}
			}
		} catch (Throwable e) {}
	}
	
	
	// ##########################begin helper#############################
	private static ArrayList<String> parseMMAUrl(JSONArray jsonArray) {
		// Empty input gives null, while input with no http URL gives an empty list.
		if (jsonArray == null || jsonArray.length() == 0) {
			return null;
		}
		
		ArrayList<String> urlList = new ArrayList<String>();
		try {
			int len = jsonArray.length();
			for (int i=0; i<len; i++) {
				// A non-object element throws and ends the loop, but URLs gathered so far are
				// still returned.
				String url = jsonArray.getJSONObject(i).optString("url");
				if (TadUtil.isHttpUrl(url)) {
					urlList.add(url);
				}
			}
		} catch (JSONException e) {}
		
		return urlList;
	}
	
	private static void parseMMAClickItem(JSONArray clickUrls, TadOrder order) {
		if (clickUrls == null || order == null || clickUrls.length() == 0) {
			return;
		}
		
		ArrayList<String> urlList = new ArrayList<String>();
		ArrayList<String> urlList2 = new ArrayList<String>();
		try {
			int len = clickUrls.length();
			for (int i=0; i<len; i++) {
				JSONObject temp = clickUrls.getJSONObject(i);
				
				// Entries with a clicktype other than 1 are skipped; entries without clicktype are
				// kept.
				if (temp.has("clicktype") && temp.optInt("clicktype")!=1) {
					continue;
				}
				
				// A missing url or reporttype throws and ends the loop; the lists gathered so far
				// are still set below.
				String url = temp.getString("url");
				int type = temp.getInt("reporttype");
				
				if (!TadUtil.isHttpUrl(url)) {
					continue;
				}
				
				// reporttype 1 goes to the API list, and any other value goes to the SDK list.
				if (type==1) {
					urlList.add(url);
				} else {
					urlList2.add(url);
				}
			}
		} catch (JSONException e) {}
		
		// Both lists are replaced even when empty.
		order.mmaClkApiList = urlList;
		order.mmaClkSdkList = urlList2;
	}
	
	// 组件自定义交互
	private static void parseCreateClickmap(TadOrder order, String cid, Object obj) {
		// Reads the click map entry for this order's cid. open_type 2 takes params as the vid;
		// open_type 1 takes the text after the first "vid=" up to the next "&" or the end.
		// Example: "a=1&vid=x9&b=2" gives "x9". Any error is ignored and leaves fields already
		// set.
		try {
			if (obj == null || !(obj instanceof JSONObject)) {
				return;
			}
			
			JSONObject json = (JSONObject) obj;
			
			if (json == null || !json.has(cid)) {
				return;
			}
			
			json = json.getJSONObject(cid);
			
			// -1 stands for no open_type; openSchemeType then keeps its default and no vid is
			// read.
			int openType = -1;
			if (json.has("open_type")) {
				openType = json.getInt("open_type");
				order.openSchemeType = openType;
			}
	
			if (openType == 2) {
				order.nativeJumpVid = json.getString("params");
			} else if (openType == 1 && json.has("params")) {
				// 从params中截取vid=后的值
				String params = json.getString("params");
				if (params != null) {
					int index = params.indexOf("vid=");
					if (index >= 0) {
						// Steps past the four characters of "vid=" so the substring starts at the
						// value.
						index += 4;
						int end = params.indexOf("&", index);
						if (end < 0) {
							end = params.length();
						}
						order.nativeJumpVid = params.substring(index, end);
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	private static void parseAdShareInfo(TadOrder order, JSONObject json) {
		// shareInfo is set only when is_custom is exactly "Y" and logo, title, abstract and url
		// are all non-empty; otherwise it keeps its earlier value.
		if (json != null && "Y".equals(json.optString("is_custom"))) {
			String logo = json.optString("logo");
			String title = json.optString("title");
			String abstractStr = json.optString("abstract");
			String url = json.optString("url");
			boolean checkEmpty = TextUtils.isEmpty(logo) || TextUtils.isEmpty(title) || TextUtils.isEmpty(abstractStr) || TextUtils.isEmpty(url);
			if (!checkEmpty) {
				order.shareInfo = new AdShareInfo(logo, title, abstractStr, url);
			}
		}		
	}
	
	private static void useWebpFodder(JSONArray webpList, TadOrder order) {
	    // Replacement needs both API level 14 or higher and the TadConfig webp switch.
	    boolean isWebpAvailable = android.os.Build.VERSION.SDK_INT >= 14;
	    
	    if (!isWebpAvailable || !TadConfig.getInstance().isUseWebp()) {
	    	SLog.d("NOT useWebpFodder");
	    	return;
	    }
	    SLog.d("useWebpFodder");
	    
		// Removes the query so the name test checks the end of the path, e.g. "img/b.jpg?v=1"
		// becomes "img/b.jpg".
		String webpUrl = order.resourceUrl0;
		if (webpUrl != null && webpUrl.contains("?")) {
			int index = webpUrl.indexOf("?");
			webpUrl = webpUrl.substring(0, index);
		}

		String name = "";
		String url = "";
		int len = webpList.length();
		for (int i=0; i<len; i++) {
			try {
				JSONObject item = webpList.getJSONObject(i);
				name = item.getString("name");
				url = item.getString("url");
				
				// 校验URL
				if (webpUrl != null && webpUrl.endsWith(name) && url != null && url.contains(name)) {
					SLog.d("useWebpFodder replace:" + url);
					order.resourceUrl0 = url;
				} else {
					SLog.i("useWebpFodder Not replace:" + name + "," + url + "," + webpUrl);
				}
				
			} catch (JSONException e) {
				SLog.e(e.getMessage());
			}
		}
	}

	/**
	 * 获取广告多个特殊点位的监测
	 * @param specUrl
	 * @param order
	 */
	private static void toSpecReportItem(JSONArray specUrl, TadOrder order) {
		// Keeps an entry only when its url is http, its type is 1 or 2, and report_param is
		// numeric. A non-object element throws and ends the loop, keeping what was gathered.
		if (specUrl == null || order == null) {
			return;
		}
		
		ArrayList<ReportItem> reportList = new ArrayList<ReportItem>();
		try {
			int len = specUrl.length();
			for (int i=0; i<len; i++) {
				JSONObject temp = specUrl.getJSONObject(i);
				if (temp == null) {
					continue;
				}
				
				String url = temp.optString("url");
				if (!TadUtil.isHttpUrl(url)) {
					continue;
				}
				
				int type = temp.optInt("type");
				if (type != 1 && type != 2) {
					continue;
				}
				
				String reportParam = temp.optString("report_param");
				if (!TadUtil.isNumeric(reportParam)) {
					continue;
				}
				
				ReportItem item = new ReportItem(url, Integer.parseInt(reportParam));
				item.setReportType(type);
				reportList.add(item);
			}
		} catch (JSONException e) {
		}
		// The list is set even when empty, replacing any earlier one.
		order.specReportList = reportList;
	}
//	###########################end helper#############################
}
