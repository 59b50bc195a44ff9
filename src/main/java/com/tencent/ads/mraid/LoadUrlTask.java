package com.tencent.ads.mraid;

import android.os.AsyncTask;

import com.tencent.ads.utility.SLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * {@link AsyncTask} subclass for downloading creative URL.
 * */
class LoadUrlTask extends AsyncTask<String, Void, String> {
	final MraidAdView adView;

	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
	 */
	private String baseUrl;

	LoadUrlTask(MraidAdView adView) {
		this.adView = adView;
	}

	@Override
	protected String doInBackground(String... args) {
		String url = args[0];
		StringBuffer urlContent = new StringBuffer();
		InputStream inputStream = null;

		// Computed before the fetch, so it is set even when opening the stream fails.
		baseUrl = MraidUtils.parseBaseUrl(url);
		try {
			URL urlObj = new URL(url);
			urlObj.getFile();
			if (url.startsWith("file:///android_asset/"))
			{
				// The remainder after the prefix is the path inside the app's assets.
				String _getfilename = url.replace("file:///android_asset/", "");
				inputStream =  adView.getContext().getAssets().open(_getfilename);
			}
			else
			{
				inputStream = urlObj.openStream();
			}
		} catch (Exception e) {
			SLog.e(e.getMessage());
		}
		if (inputStream != null) {
			// collect raw bytes first so multi-byte characters are not split at buffer boundaries
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				byte[] datas = new byte[4096];
				int len;
				while ((len = inputStream.read(datas)) != -1) {
					bytes.write(datas, 0, len);
				}
				// ByteArrayOutputStream.toString decodes the bytes with the platform's default
				// charset.
				urlContent.append(bytes.toString());
			} catch (IOException e) {
				SLog.e(e.getMessage());
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// This is empty when opening or reading failed before any data was read.
		return urlContent.toString();
	}

	@Override
	protected void onPostExecute(String msg) {
		if (msg != null && msg.length() > 0) {
			// A splash creative renders as it is. Any other creative renders only if the bridge's
			// import key occurs in it at an index above 0; otherwise it is dropped silently.
			if (adView.mIsSplashMraid
					|| msg.indexOf(adView.mraidBridge.getImportKey()) > 0) {
				adView.renderAd(baseUrl, msg);
			}
		}
	}
}
