/*
 * Intercepts WebView resource requests so that files configured as H5 resources are served from a
 * local disk cache, checked against an MD5 taken from the resource URL, and are otherwise
 * downloaded into that cache. Requests that no rule serves fall through to the bridge's
 * handleInterceptRequest and then to the default handling. setH5Resources supplies the rules as a
 * map from regex to resource URL. Cache files live under a lazily created ad/h5 folder of the
 * app's external files directory, named by the MD5 of the resource URL.
 */
package com.tencent.ads.js;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.ads.utility.ImageCache;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public  abstract class  AdJsWebViewClient extends WebViewClient {

	private static final String TAG = "AdJs.AdJsWebViewClient";

	private static final String JS_FILE_NAME = ".js";
	private static final String CSS_FILE_NAME = ".css";
	public static final String JS_FILE = "js";
	public static final String CSS_FILE = "css";
	public static final String JS_MIME_TYPE = "application/x-javascript";
	public static final String CSS_MIME_TYPE = "text/css";
	private static String cacheDir = null;
	private static final String CHARACTER_DIVIDER = File.separator;
	private static final String CACHE_JS_DIR = "js_cache" + CHARACTER_DIVIDER;
	private static final String CACHE_CSS_DIR = "css_cache" + CHARACTER_DIVIDER;
	private static final String CACHE_JS_SUFFIX = ".js";
	private static final String CACHE_CSS_SUFFIX = ".css";

	/**
	 * Maps the file type chosen in shouldInterceptRequest to the MIME type handed to
	 * WebResourceResponse; a null type yields a null MIME type.
	 */
	private static Map<String, String> cacheFileMime = new HashMap<String, String>();
	static {
		cacheFileMime.put(JS_FILE, JS_MIME_TYPE);
		cacheFileMime.put(CSS_FILE, CSS_MIME_TYPE);
	}
	
	private AdJsBridge adJsBridge = null;
	
	public AdJsWebViewClient(AdJsBridge adJsBridge) {
		super();
		this.adJsBridge = adJsBridge;
	}
	
	/**
	 * Keys are regular expressions tested against each requested URL; values are resource URLs
	 * that carry the expected content MD5 in an md5 query parameter.
	 */
	private HashMap<String, String> h5Resources = null;
	
	public void setH5Resources(HashMap<String, String> h5Resources) {
		this.h5Resources = h5Resources;
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		if (h5Resources != null && h5Resources.size() > 0) {
			Iterator<Map.Entry<String, String>> it = h5Resources.entrySet().iterator();
			// The type comes from a plain substring search: a URL containing ".js" anywhere is
			// treated as JS, checked before ".css"; if neither appears, fileType stays null.
			int jsMode = url.indexOf(JS_FILE_NAME);
			int cssMode = url.indexOf(CSS_FILE_NAME);
			String fileType = null;
			if (jsMode > -1) {
				fileType = JS_FILE;
			} else if (cssMode > -1) {
				fileType = CSS_FILE;
			}
			while (it.hasNext()) {
				Map.Entry<String, String> h5Resource = it.next();
				// Each pattern is compiled per request; the first matching rule that yields a
				// response ends the search, while a matching rule that fails lets the loop try the
				// next one.
				if (Pattern.compile(h5Resource.getKey()).matcher(url).find()) {
					String filePath = h5Resource.getValue();
					String md5 = getMd5FromUrl(filePath);

					SLog.i(TAG, "h5 resource regex matched: " + h5Resource.getKey() + " with url: " + filePath);

					// The path always comes from getCacheJsFileName, whatever the file type; it is
					// null when no external files directory exists, which skips this rule.
					String cacheFileURL = getCacheJsFileName(filePath);
					if (cacheFileURL != null) {
						File cacheFile = new File(cacheFileURL);
						if(cacheFile.exists()){
							String fileMD5 = ImageCache.getFileMD5(cacheFile);
							// The cached copy is served only when its content MD5 equals the URL's
							// md5 parameter, ignoring case; without that parameter md5 is null and
							// a download is forced.
							if(fileMD5 != null && fileMD5.equalsIgnoreCase(md5)){
								try {
									FileInputStream fin = new FileInputStream(cacheFile);
									SLog.i(TAG, "h5 resource cache hint successfully: " + cacheFileURL);
									return new WebResourceResponse(cacheFileMime.get(fileType),
											"utf-8", fin);
								} catch (Exception e) {
									SLog.e(TAG, "Read cache exception", e);
								}
							}
							SLog.i(TAG, "h5 resource cache hint failed: " + cacheFileURL);
							// A mismatching or unreadable copy is deleted before fetching again.
							cacheFile.delete();
						}
						InputStream is = doJsRequest(filePath, cacheFileURL);
						if (is != null) {
							SLog.i(TAG, "load h5 resource to: " + cacheFileURL);
							return new WebResourceResponse(cacheFileMime.get(fileType), 
															"utf-8", is);
						}
					}
				}
			}
		}

		// Reached when no rules are set, none matched, or every matching rule failed; a bridge
		// stream is always labeled text/javascript.
		if (adJsBridge != null) {
			InputStream is = adJsBridge.handleInterceptRequest(url);
			if (is != null) {
				return new WebResourceResponse("text/javascript", "UTF-8", is);
			}
		}
		return super.shouldInterceptRequest(view, url);
	}
	
	/**
	 * Builds the cache root plus js_cache/, the MD5 of url and ".js"; returns null when
	 * getCacheDir returns null.
	 */
	public static String getCacheJsFileName(String url) {
		String cacheFileURL = null;
		String cacheRoot = getCacheDir();
		if (cacheRoot != null) {
			String md5 = Utils.toMd5(url);
			cacheFileURL = cacheRoot + CACHE_JS_DIR + md5  + CACHE_JS_SUFFIX;
		}
		return cacheFileURL;
	}
	
	/**
	 * Same scheme as getCacheJsFileName, but under css_cache with a .css suffix.
	 */
	public static String getCacheCssFileName(String url) {
		String cacheFileURL = null;
		String cacheRoot = getCacheDir();
		if (cacheRoot != null) {
			String md5 = Utils.toMd5(url);
			cacheFileURL = cacheRoot + CACHE_CSS_DIR + md5 + CACHE_CSS_SUFFIX;
		}
		return cacheFileURL;
	}
	
	/**
	 * Computes the root once and keeps it in the static field; while Utils.CONTEXT is null or
	 * external storage is unavailable it returns null and retries on the next call. The trailing
	 * separator lets callers append subfolders directly.
	 */
	public static String getCacheDir() {
		if (cacheDir == null && Utils.CONTEXT != null) {
			File file = Utils.CONTEXT.getExternalFilesDir(null);
			if (file != null) {
				cacheDir = file.getAbsoluteFile() + CHARACTER_DIVIDER + "ad" + CHARACTER_DIVIDER + "h5" + CHARACTER_DIVIDER;
				file = new File(cacheDir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}
		return cacheDir;
	}
	
	public final String getMd5FromUrl(String url) {
		String md5 = null;
		if (!TextUtils.isEmpty(url)) {
			int posBeginIndex = url.indexOf("?md5=");
			if (posBeginIndex < 0) {
				posBeginIndex = url.indexOf("&md5=");
			}
			if (posBeginIndex > 0) {
				int posEndIndex = posBeginIndex + "?md5=".length();
				int posNextIndex = url.indexOf('&', posEndIndex);
				md5 = posNextIndex < 0 ? url.substring(posEndIndex) : url.substring(posEndIndex, posNextIndex);
			}
		}
		return md5;
	}
	
	/**
	 * Downloads url with Utils.fetchUrl and writes the body to filename, creating parent folders
	 * and the file as needed. On any exception the partial file is deleted and null is returned; a
	 * null url also gives null.
	 */
	public static InputStream doJsRequest(String url, String filename){
		if (url != null) {
			InputStream is = null;
			is = Utils.fetchUrl(url);
			
			File file = new File(filename);
			try {
				if (!file.exists()) {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					file.createNewFile();
				}
				
				Utils.inputStream2File(is, filename);
				
				// The caller gets a new stream over the written file, not the network stream.
				FileInputStream fin = new FileInputStream(filename);
				return fin;
			} catch (Exception e) {
				SLog.i(TAG, e.getMessage());
				if (file.exists()) {
					file.delete();
				}
			}
		}
		
		return null;
	}
}
