/*
 * Downloads and verifies a patch jar for the patch manager. updatePatch uses a patch id and MD5 to
 * decide whether to clear all patches, do nothing, or fetch a new one. checkPatch makes two HTTP
 * GETs: the first returns an encoded URL and the second the encoded patch. It checks the patch's
 * MD5, writes it to the manager's new-patch path, and deletes that file on any failure. The MD5
 * and id are stored only after a successful check, so the manager can match the file against them
 * at the next injection.
 */
package com.tencent.ads.common.patch;

import android.text.TextUtils;

import com.tencent.ads.utility.EncryptUtil;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class AdPatchHelper {
	private static final String TAG = "AdPatchHelper";

	public static void updatePatch(String urlPrefix,String patchId, String md5){
		if(TextUtils.isEmpty(patchId)||TextUtils.isEmpty(md5)){
			return;
		}
		if("-1".equals(patchId)){ // 不需要patch，清除已有的
			AdPatchManager.getInstance(Utils.CONTEXT).clearPatchs();
			return;
		}else if(!md5.equalsIgnoreCase(AdPatchManager.getInstance(Utils.CONTEXT).getMd5())){

		}else{
			return;
		}
		// 拉取更新
		String patchUrl = urlPrefix+"get_type=patchconfig"+"&patchid="+patchId;
		SLog.d(TAG,"patchUrl:"+patchUrl);

		// 下载patch，并检查是否有效 
		if(checkPatch(patchUrl,md5)){
			SLog.d(TAG,"checkPatch OK");
			// The MD5 is recorded only after a successful check, because
			// AdPatchManager.injectPatch later hashes the renamed file and loads it only if it
			// equals this stored value.
			AdPatchManager.getInstance(Utils.CONTEXT).setMd5(md5);
			AdPatchManager.getInstance(Utils.CONTEXT).setPatchId(patchId);
		}
	}

	public static boolean checkPatch(String urlString,String trueMd5){
		boolean result = true;
		String newPatchFilePath = AdPatchManager.getInstance(Utils.CONTEXT).getNewPatchFilePath();
		InputStream is = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		byte[] data = null;
		// getHttpConnection returns null when the URL cannot be parsed or opened; the
		// NullPointerException that follows is caught below and counts as failure.
		HttpURLConnection conn = getHttpConnection(urlString);
		try {
			is = conn.getInputStream();
			data = decodeFile(is);
			conn.disconnect();
			if(data == null){
				result = false;
				return false;
			}
			// The first response decodes to the text of the real patch URL, which the second
			// request fetches.
			String patchUrl = new String(data);
			SLog.d(TAG,"patchUrl:"+patchUrl);
			// 尝试下载patch
			conn = getHttpConnection(patchUrl);
			is = conn.getInputStream();
			data = decodeFile(is);
			// md5校验
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			String tempMd5 = Utils.toHexString(messageDigest.digest(),"");
			SLog.d(TAG,"tempMd5:"+tempMd5);
			if(!trueMd5.equalsIgnoreCase(tempMd5)){
				SLog.d(TAG,"md5 not match");
				result = false;
				return false;
			}else{
				SLog.d(TAG,"md5 ok");
			}
			// 将文件保存到指定目录
			fos = new FileOutputStream(newPatchFilePath);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
			bos.flush();
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		} finally{
			try {
				if(is!=null){
					is.close();
				}
				if(fos!=null){
					fos.close();
				}
				if(bos!=null){
					bos.close();
				}
				if(conn!=null){
					conn.disconnect();
				}
			} catch (Throwable e) {
				e.printStackTrace();
				result = false;
			}
			// Any failure, including one while closing streams, removes the new file, so
			// injectPatch never renames a rejected download into place.
			if(!result){
				File f = new File(newPatchFilePath);
				if(f.exists()){
					f.delete();
				}
			}
		}
		return result;
	}

	private static HttpURLConnection getHttpConnection(String urlString) {
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET"); 
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(30000);
		} catch (Throwable e) {
		}
		return urlConnection;
	}

	private static byte[] decodeFile(InputStream is) {
		ByteArrayOutputStream os = new ByteArrayOutputStream(1000);
		byte[] buffer = new byte[1000];
		int len = 0;
		byte[] content = null;
		try {
			// The whole body is read, base64-decoded, its first byte dropped, and the rest passed
			// to EncryptUtil.decode; only IOException is caught here, so other errors reach
			// checkPatch's own handler.
			while( (len = is.read(buffer))!=-1){
				os.write(buffer,0,len); 
			}
			content = os.toByteArray();
			is.close();
			os.close();
			
			byte[] decode = EncryptUtil.base64Decode(content);
			content = new byte[decode.length-1];
			System.arraycopy(decode, 1, content, 0, decode.length-1);
			content = EncryptUtil.decode(content);
			SLog.d(TAG,"decodeFile OK");
		} catch (IOException e) {
			SLog.d(TAG,"decodeFile FAILED");
			e.printStackTrace();
		}
		return content;
	}
}
