/*
 * Holds the identifier record passed between storage and requests. OmgIdItem carries an id string
 * with ra, tm and type values, and converts to and from a JSON object under the keys id, ra, tm
 * and type. Validity is decided by OmgHelper.isMidValid. parse turns stored or decoded text back
 * into an item, toString produces that text through encode, and compairTo ranks two items by
 * validity and then by tm.
 */
package com.tencent.omgid.bean;

import com.tencent.omgid.utils.OmgHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OmgIdEntity {
	/**
	 * Values for OmgIdItem.type: 0 marks the main identifier and 1 the other one; storage and
	 * request code pass them to pick which record to read.
	 */
	public static final int TAG_TYPE_OMGID = 0;
	public static final int TAG_TYPE_OTHERID = 1;
	public	String  appId; //app Id

	public static class OmgIdItem{
		
		public static final String TAG_OMGID = "id";
		public static final String TAG_RA = "ra";
		public static final String TAG_TM = "tm";
		public static final String TAG_TYPE = "type";

		public String id;
		public int ra;
		public long tm;
		public int type;
		public OmgIdItem(){};


		public OmgIdItem(String id,int ra,long tm,int type){
			this.id = id;
			this.ra = ra;
			this.tm = tm;
			this.type = type;
		}
		public String getId() {
			return id;
		}
		public int getRa() {
			return ra;
		}
		public long getTm() {
			return tm;
		}
		public int getType() {
			return type;
		}
		public boolean isMidValid() {
			return OmgHelper.isMidValid(id, type, true);
		}
		/**
		 * Returns null for invalid input, for JSON without a non-null id, or when the text is not
		 * JSON. If a later field fails to parse, the item is returned with the fields filled so
		 * far. Missing or null ra, tm and type stay 0. Example: {"id":"x","tm":5} gives id x, tm
		 * 5, ra 0, type 0.
		 */
		public static  OmgIdItem parse(String jstonStr) {
			OmgIdItem omgInfo = null;
			if(OmgHelper.isStringValid(jstonStr)){
				try{
					JSONObject obj = new JSONObject(jstonStr);
					if(!obj.isNull(TAG_OMGID)){
						omgInfo = new OmgIdItem();
						omgInfo.id = obj.getString(TAG_OMGID);
					}
					// without an id there is no item to fill
					if(omgInfo != null){
						if(!obj.isNull(TAG_RA)){
							omgInfo.ra = obj.getInt(TAG_RA);
						}
						if(!obj.isNull(TAG_TM)){
							omgInfo.tm = obj.getLong(TAG_TM);
						}
						if(!obj.isNull(TAG_TYPE)){
							omgInfo.type = obj.getInt(TAG_TYPE);
						}
					}
				}catch(JSONException e){
					OmgHelper.logWarn("parse", e);
				}
			}
			return omgInfo;
		}

		/**
		 * 1>=0,-1<0;
		 * */
		public int compairTo(OmgIdItem item){
			// Gives 1 for a null argument and 0 when both items are valid with equal ids. Gives -1
			// when this item is invalid, or when both are valid with different ids and this tm is
			// earlier; otherwise 1. Example: valid ids a (tm 3) and b (tm 7) give -1 from a's side
			// and 1 from b's.
			int result = 1;
			if(item == null){
				return result;
			}
			if(isMidValid() && item.isMidValid()){
				if(id.equals(item.id)){
					result = 0;
				}else{
					if(tm < item.tm){
						return -1;
					}
				}
			}
			else if(!isMidValid()){
				return -1;
			}
			return result;
		}

		@Override
		public String toString() {
			return encode().toString();
		}
		
		/**
		 * Package-private and used by toString; a JSONException is logged and the object is
		 * returned with whatever keys were put before it.
		 */
		JSONObject encode(){
			JSONObject dataObj = new JSONObject();
			try{
				OmgHelper.jsonPut(dataObj, TAG_OMGID, id);
				OmgHelper.jsonPutInt(dataObj, TAG_RA, ra);
				OmgHelper.jsonPutLong(dataObj, TAG_TM, tm);
				OmgHelper.jsonPutInt(dataObj, TAG_TYPE, type);

			}catch(JSONException ex){
				OmgHelper.logWarn("encode", ex);
			}
			return dataObj;
		}
	}
}
