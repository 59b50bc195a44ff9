/*
 * Static facade that sends app lifecycle, custom event, error and monitor reports to StatService,
 * and makes sure a report URL is set in StatConfig before most of those calls. The URL lives in
 * the shared volatile chooseUrl. An explicit setReportUrl or setReportDomain fixes it; otherwise
 * the first reporting call picks one from the configured appkey and keeps it. When WDKConfig
 * reports the GUID service as in use, a GUID from GuidClient is attached to event arguments or
 * properties, and the lifecycle calls send a GUID report. initGuidService must run before the GUID
 * features, because it initialises GuidClient and then switches that flag on.
 */
package com.tencent.omg.WDK;

import android.content.Context;

import com.tencent.oma.push.guid.GuidCallBack;
import com.tencent.oma.push.guid.GuidClient;
import com.tencent.oma.push.guid.GuidSdkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;

/**
 * WDKService 是供外部调用的类,redirect调用到mta sdk去报数据
 * */
public class WDKService {
	private final static String DEFAULT_URL = "http://report.example:80/mstat/report";
	private final static String VIDEO_IPHONE_APPKEY = "IPHONE_APPKEY_PLACEHOLDER";
	private final static String VIDEO_APHONE_APPKEY = "APHONE_APPKEY_PLACEHOLDER";
	private final static String VIDEO_URL = "http://video-report.example:80/mstat/report";
	private final static String VIDEO_TV_APPKEY = "TV_APPKEY_PLACEHOLDER";
	private final static String VIDEO_TV_URL = "http://tv-report.example:80/mstat/report";


	/**
	 * Null means no URL chosen yet. The public setter rejects null, so once set this never returns
	 * to null, and the appkey-based choice runs at most once.
	 */
	private static volatile String chooseUrl = null;

	/**
	 * setReportDomain - 设置上报domain
	 * @param domain 上报域名
	 */	
	public static synchronized void setReportDomain(String domain) {
		// Null and empty are rejected; otherwise the domain becomes an http URL with port 80 and
		// the /mstat/report path appended.
		if (domain == null || domain.isEmpty()) {
			throw new RuntimeException("domain is empty or null");
		}
		// 格式：http://<domain>:80/mstat/report
		String reportUrl = "http://" + domain +":80/mstat/report";
		setReportUrl(reportUrl);
	}

	/**
	 * setReportUrl - 设置上报url
	 * @param reportUrl 完整的上报url
	 */	
	public static synchronized void setReportUrl(String reportUrl) {
		if (reportUrl == null) {
			throw new RuntimeException("report url is null");
		}
		// Stored before being pushed to StatConfig, so later setReportUrl(Context) calls reuse
		// this value instead of choosing one from the appkey.
		chooseUrl = reportUrl;
		StatConfig.setStatReportUrl(chooseUrl);
	}
	
	/**
	 * 未手动设置上报url时，根据appkey选择上报url
	 */
	private static synchronized void setReportUrl(Context context) {
		// Only a call made while chooseUrl is still null picks a URL, so a manual URL set earlier
		// always wins. Either phone video key maps to the video URL, the TV key to the TV URL, and
		// any other key to the default. A missing appkey throws a RuntimeException, which then
		// escapes from every reporting method that calls this.
		if (chooseUrl == null) {
			String appkey = StatConfig.getAppKey(context);
			if (appkey == null || appkey.isEmpty()) {
				throw new RuntimeException("appkey is null");			
			}
			if (appkey.equals(VIDEO_APHONE_APPKEY) || appkey.equals(VIDEO_IPHONE_APPKEY)) {
				chooseUrl = VIDEO_URL;
			} else if (appkey.equals(VIDEO_TV_APPKEY)) {
				chooseUrl = VIDEO_TV_URL;
			} else {
				chooseUrl = DEFAULT_URL;
			}
		}
		// Reapplied on every call, even when the URL was chosen earlier.
		StatConfig.setStatReportUrl(chooseUrl);	
	}
	
	/**
	 * 空实现
	 */
	public static void onCreate() {		
	}	

	/**
	 * 在Activity的onResume中调用这个方法来报数据
	 * 
	 * @param context Context
	 */
	public static void onResume(Context context) {
		// The URL is applied before StatService.onResume so the lifecycle report goes to it.
		setReportUrl(context);
		StatService.onResume(context);	
		if (WDKConfig.isGuidInUse()) {
			try {
				// A GUID of "0" counts as no GUID, so no report is sent. A GuidSdkException from
				// the lookup is swallowed and the resume still completes.
				if (!getGuid(context).equals("0")) {
					GuidClient guidClient = GuidClient.getInstance();
					GuidClient.useAppKey();
					guidClient.reportAsync(context, StatConfig.getMid(context), null, null);					
				}
			} catch (GuidSdkException e) {
			}			
		}
	}

	/**
	 * 在Activity的onPause中调用这个方法来报数据
	 * 
	 * @param context Context对象(这里是当前退出的Activity对象)
	 */
	public static void onPause(Context context) {
		setReportUrl(context);
		StatService.onPause(context);
		// When the flag is on, this reports without the GUID lookup that onResume performs.
		if (WDKConfig.isGuidInUse()) {
			GuidClient guidClient = GuidClient.getInstance();
			GuidClient.useAppKey();
			guidClient.reportAsync(context, StatConfig.getMid(context), null, null);
		}
	}

	/**
	 * private method 为自定义事件方法服务,制定形参为字符串类型的参数
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param args 用户自定义的事件的参数键值对的数组
	 */	
	private static String[] insertGuid(Context ctx, String[] args) {
		// The GUID is added as a new last element. For example, args {"k","v"} with GUID G become
		// {"k","v",G}. When the flag is off, the lookup fails (guid stays null), or the GUID is
		// "0", the caller's args come back unchanged, possibly null.
		if (WDKConfig.isGuidInUse()) {
			setReportUrl(ctx);
			GuidClient guidClient = GuidClient.getInstance();
			String guid = null;
			try {
				guid = guidClient.getGuid(ctx); 		
			} catch (GuidSdkException e) {

			}
			if (guid != null && !guid.equals("0")) {
				String[] argsNew = null;
				if (args != null && args.length > 0) {
					argsNew = new String[args.length+1];
					System.arraycopy(args, 0, argsNew, 0, args.length);
					argsNew[argsNew.length-1] = guid;
					return argsNew;
				}					
				return new String[0];
			}	
			return args;
		} else {
			return args;
		}		
	}
	
	/**
	 * Unlike the array variant, this changes the caller's Properties in place. The GUID goes under
	 * the key "omaid" and replaces any value already there. Null properties are left alone.
	 */
	private static void insertGuid(Context ctx, Properties properties) {
		if (WDKConfig.isGuidInUse()) {
			setReportUrl(ctx);
			GuidClient guidClient = GuidClient.getInstance();
			String guid = null;
			try {
				guid = guidClient.getGuid(ctx); 		
			} catch (GuidSdkException e) {

			}
			if (guid != null && !guid.equals("0")) {
				if (properties != null) {
					properties.put("omaid", guid);
				}
			}			
		} 		
	}

	/**
	 * 
	 * 上报自定义事件,制定形参为键值对类型的参数
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param properties 用户自定义的事件的参数键值对列表的形式的参数
	 */	
	public static void trackCustomEvent(Context ctx, String event_id,
			Properties properties) {
		// setReportUrl runs again inside insertGuid when the flag is on; repeating it does no harm
		// because the chosen URL is reused.
		setReportUrl(ctx);
		insertGuid(ctx, properties);
		StatService.trackCustomKVEvent(ctx, event_id, properties);
	}

	/**
	 * 上报自定义事件,制定形参为字符串类型的参数
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param args 用户自定义的事件的参数键值对的数组
	 */		
	public static void trackCustomEvent(Context ctx, String event_id,
			String... args) {
		setReportUrl(ctx);
		// insertGuid builds a new array when it adds the GUID, so the caller's varargs array is
		// never modified.
		StatService.trackCustomEvent(ctx, event_id, insertGuid(ctx, args));
	}

	/**
	 * 上报带start/end时间戳的自定义类事件
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param args 用户自定义的事件的参数键值对的数组
	 */		
	public static void trackCustomBeginEvent(Context ctx, String event_id,
			String... args) {
		setReportUrl(ctx);
		StatService.trackCustomBeginEvent(ctx, event_id, insertGuid(ctx, args));
	}

	
	/**
	 * 上报带start/end时间戳的自定义类事件
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param args 用户自定义的事件的参数键值对的数组
	 */		
	public static void trackCustomEndEvent(Context ctx, String event_id,
			String... args) {
		setReportUrl(ctx);
		StatService.trackCustomEndEvent(ctx, event_id, insertGuid(ctx, args));
	}

	/**
	 * 上报带start/end时间戳的自定义类事件
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param properties 用户自定义的事件的参数键值对列表
	 */		
	public static void trackCustomBeginKVEvent(Context ctx, String event_id,
			Properties properties) {
		setReportUrl(ctx);
		insertGuid(ctx, properties);
		StatService.trackCustomBeginKVEvent(ctx, event_id, properties);
	}

	/**
	 * 上报带start/end时间戳的自定义类事件
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param properties 用户自定义的事件的参数键值对列表
	 */		
	public static void trackCustomEndKVEvent(Context ctx, String event_id,
			Properties properties) {
		setReportUrl(ctx);
		insertGuid(ctx, properties);
		StatService.trackCustomEndKVEvent(ctx, event_id, properties);
	}

	/**
	 * The four values are packed into a new Properties under fixed keys and sent as the
	 * "appdebug_event" KV event. Properties rejects null values, so a null fileName, funcName or
	 * logMsg makes setProperty throw NullPointerException.
	 */
	public static void trackAppDebugLog(Context ctx,
							int level, String fileName, String funcName, String logMsg) {
		setReportUrl(ctx);
		Properties prop = new Properties();
		prop.setProperty("level", Integer.toString(level));
		prop.setProperty("fileName", fileName);
		prop.setProperty("funcName", funcName);
		prop.setProperty("logMsg", logMsg);
		insertGuid(ctx, prop);
		StatService.trackCustomKVEvent(ctx, "appdebug_event", prop);
	}
	/**
	 * 手动新启动一个MTA sdk的session
	 * 
	 * @param ctx Context
	 */	
	public static void startNewSession(Context ctx) {
		setReportUrl(ctx);
		StatService.startNewSession(ctx);
	}
	
	/**
	 * 手动上报错误信息(仅提供异常的文字信息，没有调用栈等信息)
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param errorMsg 错误信息
	 */	
	public static void reportError(Context ctx, String errorMsg) {
		setReportUrl(ctx);
		StatService.reportError(ctx, errorMsg);
	}


    public static void reportException(Context ctx, Throwable e){
        setReportUrl(ctx);
        StatService.reportException(ctx, e);
    }

	/**
	 * 上报QQ号
	 * 
	 * @param QQ 注册用户的QQ号的字符串
	 */	
	public static void reportQQ(Context ctx, String QQ) {
		// No setReportUrl here, so the report uses whatever URL StatConfig already holds.
		StatService.reportQQ(ctx, QQ);
	}

	/**
	 * 手动上报自定义监控
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param sta 监控包装类
	 */	
	public static void reportAppMonitorStat(Context ctx, WDKAppMonitorStat sta) {
		setReportUrl(ctx);
		StatService.reportAppMonitorStat(ctx, sta);
	}

	/**
	 * 立即发送缓存中的事件。
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param maxNumber 最多发送事件的数量
	 */	
	public static void commitEvents(Context ctx, int maxNumber) {
		// Also skips setReportUrl. maxNumber is passed through unchecked.
		StatService.commitEvents(ctx, maxNumber);
	}
	
	/**
	 * 测试指定domain和port列表所对应url的访问速度, 其中的Integer为端口值.
	 * @param ctx Context对象(当前事件发生的Activity)
	 * @param domainList 需要测试的domain和port值的map
	 */		
	public static void testSpeed(Context ctx, Map<String, Integer> domainList) {
		setReportUrl(ctx);
		StatService.testSpeed(ctx, domainList);
	}
	/**
	 * 测试访问速度。
	 * 
	 * @param ctx Context对象(当前事件发生的Activity)
	 */		
	public static void testSpeed(Context ctx) {
		setReportUrl(ctx);
		StatService.testSpeed(ctx);
	}
	
	/**
	 * 初始化GuidClient
	 * @param context Context对象(当前事件发生的Activity)
	 * @param appId 应用的appid
	 */
	public static void initGuidService(Context context, String appId) throws GuidSdkException{
         // The stats appkey doubles as the GuidClient key. The flag is set only after init
         // returns, so if init throws GuidSdkException, GUID insertion stays as it was.
         String appkey = StatConfig.getAppKey(context); //mta sdk 的appkey
         GuidClient guidClient = GuidClient.getInstance();
         GuidClient.useAppKey();
    	 guidClient.init(context, appkey);
    	 WDKConfig.setGuidInUse(true);
	}
	/**
	 * 获取Guid服务的GUID
	 * @param context Context对象(当前事件发生的Activity)
	 */
	 public static String getGuid(Context context) throws GuidSdkException{
         // useAppKey is called before each GuidClient use, matching every other GUID call in this
         // class.
         GuidClient guidClient = GuidClient.getInstance();
         GuidClient.useAppKey();
         return guidClient.getGuid(context);
	 }
	 
	 /**
	 * 通过回调获取Guid服务的GUID
	 * @param context Context对象(当前事件发生的Activity)
	 * @param callBack 返回guid的回调函数
	 */
	 public static void getGuid(Context context, GuidCallBack callBack) throws GuidSdkException {
        GuidClient guidClient = GuidClient.getInstance();
        GuidClient.useAppKey();
        guidClient.getGuid(context, callBack);
	 }
	 
	 /**
	 * 手动注册Guid给GuidService
	 * @param context Context对象(当前事件发生的Activity)
	 * @param guid 用户手动传入的guid
	 */
	 public static void registerGuid(Context context, String guid) throws GuidSdkException {
        GuidClient guidClient = GuidClient.getInstance();
        GuidClient.useAppKey();
        // Registers the GUID together with the StatConfig mid, the same mid that onResume and
        // onPause send through reportAsync.
        guidClient.registerGuid(context, guid, StatConfig.getMid(context));
	 }

}
