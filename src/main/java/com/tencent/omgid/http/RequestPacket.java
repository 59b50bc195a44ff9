/*
 * Builds the JSON body of an identifier request. It holds the app id under ad, the stored main and
 * other identifiers under oi and ohi, the caller's mst and bst values, and optionally fields from
 * EnvCollector. Both identifiers are read through UnifiedStorage, so the values sent are the first
 * valid ones found across its stores.
 */
package com.tencent.omgid.http;

import android.content.Context;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.omgid.data.EnvCollector;
import com.tencent.omgid.bean.OmgIdEntity;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.utils.OmgHelper;

import org.json.JSONObject;

public class RequestPacket{
	public static final int TYPE_REQUEST_MID = 0x0002;
	protected Context context = null;
	private boolean needExtInfo;//是否需要环境信息
	
	/**
	 * Package-private; always returns TYPE_REQUEST_MID, which is 2.
	 */
	int getType() {
		return TYPE_REQUEST_MID;
	}
	
	public RequestPacket(Context context , boolean needExtInfo){
		this.context = context;
		this.needExtInfo = needExtInfo ;
	}
	public JSONObject toJSONObject(int mst , int bst){//组包
		JSONObject reqJsonObject = new JSONObject();
		try {
			OmgHelper.jsonPut(reqJsonObject, "ad", OMGIDSdk.getAppId());
			JSONObject jsonObject = new JSONObject();
			OmgIdEntity.OmgIdItem omgItem = UnifiedStorage.getInstance(context)
					.readMidEntity(OmgIdEntity.TAG_TYPE_OMGID);
			// Only id, ra and tm are sent, since the key oi already implies the type. An absent or
			// invalid item is sent as an empty string rather than left out.
			if (omgItem != null && omgItem.isMidValid()) {

				jsonObject.put(OmgIdEntity.OmgIdItem.TAG_OMGID, omgItem.getId());
				jsonObject.put(OmgIdEntity.OmgIdItem.TAG_RA, omgItem.getRa());
				jsonObject.put(OmgIdEntity.OmgIdItem.TAG_TM, omgItem.getTm());
				reqJsonObject.put("oi", jsonObject);//omgid 填充
			} else {
				reqJsonObject.put("oi", "");
			}

			reqJsonObject.put("mst", mst);
			reqJsonObject.put("bst", bst);

			OmgIdEntity.OmgIdItem oidItem = UnifiedStorage.getInstance(context)
					.readMidEntity(OmgIdEntity.TAG_TYPE_OTHERID);
			JSONObject jsonOid = new JSONObject();
			if (oidItem != null && oidItem.isMidValid()) {
				jsonOid.put(OmgIdEntity.OmgIdItem.TAG_OMGID, oidItem.getId());
				jsonOid.put(OmgIdEntity.OmgIdItem.TAG_RA, oidItem.getRa());
				jsonOid.put(OmgIdEntity.OmgIdItem.TAG_TM, oidItem.getTm());
				reqJsonObject.put("ohi", jsonOid);
			} else {
				reqJsonObject.put("ohi", "");
			}

			// env.encode receives the top-level request object itself, not a nested one.
			if (needExtInfo) {
				// 环境消息，进行附加
				EnvCollector env = new EnvCollector(context);
				env.encode(reqJsonObject);
			}
		} catch (Throwable e) {
			// Any failure, including one from a storage read, is logged, and the partly filled
			// object is still returned.
			OmgHelper.logWarn("encode error.", e);
		}
		return reqJsonObject;
	}
}
