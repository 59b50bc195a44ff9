/*
 * Builds and parses the two requests of a speech recognition service: an authorization call that
 * trades an app id and secret for an access token, and a recognition call that posts audio along
 * with that token. Callers start each one through sendDsrAuthorization or sendDsr, which store the
 * credential fields that addHostParams later copies into the request parameters, then hand off to
 * the inherited sendData. handleResponse decodes the JSON reply for the current action and fills
 * the inherited success and error fields. It also stores the token, its lifetime, the return code
 * and the parsed sentences for the getters.
 */
package com.tencent.tad.serverproxy;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tad.core.network.AbstractServerProxy;
import com.tencent.tad.core.network.CommManager;
import com.tencent.tad.core.network.Host;
import com.tencent.tad.core.network.ICommCallback;
import com.tencent.tad.core.network.IServerProxyListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DsrServerProxy extends AbstractServerProxy
{
    /**
     * Keys of the query parameters that addHostParams writes; the auth call sends three of them,
     * the recognition call only the token.
     */
    private static String SERVER_PARAMS_GRANT_TYPE = "grant_type";
    private static String SERVER_PARAMS_APPID = "appid";
    private static String SERVER_PARAMS_APP_SECRET = "secret";
    private static String SERVER_PARAMS_TOKEN = "access_token";

    private String appId;
    private String appSecret;
    private String token;
    /**
     * Lifetime reported by the auth reply under expires_in, or -1 when the reply lacks it;
     * DsrManager multiplies it by 1000, so it is in seconds.
     */
    private long expiredTime;

    /**
     * Sentences of the latest recognition reply; the same list object is handed out by
     * getDsrResults and cleared on each new request.
     */
    private ArrayList<DsrResult> dsrResults=new ArrayList<DsrResult>();

    @Override
    protected void addHostParams(String action, Host host) {
        // Credentials are added only when the host has no URL set; the recognition call gets the
        // token stored by the latest sendDsr.
        if("dsrAuth".equals(action)){
            if(TextUtils.isEmpty(host.url)){
                host.params.put(SERVER_PARAMS_GRANT_TYPE,"client_credential");
                host.params.put(SERVER_PARAMS_APPID,appId);
                host.params.put(SERVER_PARAMS_APP_SECRET,appSecret);
            }
        }else if("dsr".equals(action)){
            host.params.put(SERVER_PARAMS_TOKEN,token);
        }
    }

    public DsrServerProxy(CommManager commManager,
                          IServerProxyListener listener) {
        super(commManager,listener);
    }


    /**
     * The credentials are stored before sending because addHostParams reads them from these fields
     * while the request is built.
     */
    public void sendDsrAuthorization(String appId,String appSecret) {
        this.appId=appId;
        this.appSecret=appSecret;

        sendData(ICommCallback.MODE.READ, null, "dsrAuth",1,5000);
    }

    /**
     * Stores the token for addHostParams; data is the whole request body, which
     * DsrManager.doThinking builds from JSON parameters and audio.
     */
    public void sendDsr(String token,byte[] data) {
        dsrResults.clear();
        this.token=token;
        sendData(ICommCallback.MODE.READ_WRITE, data, "dsr",1,5000);
    }

    @Override
    protected void handleResponse(String action, byte[] data) {

        String response = "";
        JSONObject json = null;
        try {
            response = new String(data, "utf-8");
            // the authorization response carries the access token, so it is not logged
            SLog.i(this.getClass().getName(),"received response:"+("dsrAuth".equals(action) ? action : response));
            json = new JSONObject(response);
        } catch (Exception e) {
            isSuccess=false;
            errMsg="parse response error";
        }

        // Decoding or parsing failed and the failure fields are already set, so nothing else is
        // read; ret and the token keep their previous values.
        if (json == null) return;

        try {

            if("dsrAuth".equals(action)){

                // An auth reply counts as success only if it has neither errcode nor errmsg; a
                // missing access_token then yields an empty string, which DsrManager treats as
                // failure.
                if (!json.has("errcode") && !json.has("errmsg")) {
                    isSuccess=true;
                    token = json.optString("access_token","");
                    expiredTime = json.optLong("expires_in",-1);
                } else {
                    isSuccess=false;
                    errCode = json.optString("errcode");
                    errMsg = json.optString("errmsg");

                }
            }else if("dsr".equals(action)){


                // Cleared again so the list holds sentences of this reply only.
                dsrResults.clear();

                // A reply without ret yields -1 and is handled as a failure, like any nonzero
                // code.
                ret=json.optInt("ret",-1);
                if(ret==0){
                    isSuccess=true;

                    // voice_id is required: if it is absent, JSONException skips sentence parsing,
                    // and the request is reported as failed.
                    json.getString("voice_id");

                    if(json.has("res")){
                        JSONObject resObj = json.getJSONObject("res");
                        resObj.optInt("candi_size");
                        JSONArray sentencesArray = resObj.getJSONArray("sentences");

                        // Each element of sentences becomes one DsrResult, in reply order; a
                        // non-object element throws JSONException, which ends the loop with
                        // isSuccess false and keeps the sentences added so far.
                        for(int i=0; i<sentencesArray.length(); i++){
                            DsrResult dsrResult=DsrResult.from(sentencesArray.getJSONObject(i));

                            dsrResults.add(dsrResult);
                        }
                    }

                }else{
                    isSuccess=false;
                    errCode = json.optString("errcode");
                    errMsg = json.optString("errmsg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSuccess=false;
            errMsg="parse response error";
        }
    }
    /**
     * Return code of the last recognition reply that parsed as JSON; a malformed reply leaves the
     * previous value.
     */
    private int ret;

    public String getToken(){
        return token;
    }
    public Long getExpired(){
        return expiredTime;
    }
    public int getRet(){return ret;}

    /**
     * Returns the live list, not a copy, so the next sendDsr or reply empties what the caller
     * holds.
     */
    public ArrayList<DsrResult> getDsrResults(){
        return dsrResults;
    }

    /**
     * One recognized sentence with its scores; from fills every field, using defaults where the
     * reply omits a key.
     */
    public static class DsrResult {
        public String text;
        public float confidence;
        public float similarity;
        public String comment;
        /** The key words heard, where they start in the sentence, and their weight in percent. */
        public String keyWords;
        public int wordOffSet;
        public float weight;

        public static DsrResult from(JSONObject obj){
            DsrResult dsrResult=new DsrResult();

            dsrResult.text=obj.optString("text");
            // optDouble without a default gives NaN for a missing key, and the cast to float keeps
            // NaN.
            dsrResult.confidence= (float) obj.optDouble("confidence");
            dsrResult.similarity= (float) obj.optDouble("similarity");
            dsrResult.comment=obj.optString("comment");
            // A sentence without its own key words counts whole, from its start, at its confidence.
            dsrResult.keyWords=obj.optString("keywords", dsrResult.text);
            dsrResult.wordOffSet=obj.optInt("word_offset", 0);
            // Example: confidence 0.85 and no weight key give a weight of 85.0; a NaN confidence
            // gives a NaN weight.
            dsrResult.weight=(float) obj.optDouble("weight", dsrResult.confidence * 100);

            return dsrResult;
        }

        @Override
        public String toString() {
            StringBuffer sb=new StringBuffer();
            // Prints only the text, both scores and the comment; key words, offset and weight are
            // left out.
            sb.append("[")
              .append(this.text)
              .append(";")
              .append(String.format("%2f",this.confidence))
              .append(";")
              .append(String.format("%2f",this.similarity))
              .append(";")
              .append(this.comment)
              .append("]");
            return sb.toString();
        }
    }
}
