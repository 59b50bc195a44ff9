/*
 * Turns JSON callbacks into calls on typed hook methods. A caller either passes a type and payload
 * to callbackCommonResponse, which wraps them in an envelope keyed by callbackType and
 * callbackResponse, or passes such an envelope straight to callbackHandlerResponse. The envelope's
 * type string selects a per-type handler. That handler reads an action name and its fields from
 * the payload and calls an empty hook that subclasses override. Any parse failure on this path is
 * logged and the callback is dropped, and the caller sees no error.
 */
package com.tencent.ads.view;

import com.tencent.ads.utility.SLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdServiceListener {

    /**
     * Envelope keys; the key groups below name fields inside the callbackResponse payload of each
     * callback type.
     */
    public static final String CALLBACK_TYPE = "callbackType";
    public static final String CALLBACK_RESPONSE = "callbackResponse";

    public static final String SHARE_ACTION = "shareAction";
    public static final String SHARE_TYPE = "shareItem";

    public static final String LOGIN_ACTION = "loginAction";
    public static final String LOGIN_IS_MAIN_ACCOUNT = "loginIsMainAccount";
    public static final String LOGIN_TYPE = "loginType";
    public static final String LOGIN_ERR_CODE = "loginErrCode";
    public static final String LOGIN_ERR_MESSAGE = "loginErrMessage";
    public static final String LOGIN_USER_INFO = "loginUserInfo";

    public static final String SCAN_ACTION = "scanAction";
    public static final String SCAN_DATA_TYPE = "scanDataType";
    public static final String SCAN_DATA_URI = "scanDataUri";
    public static final String SCAN_ERR_CODE = "scanErrCode";
    public static final String SCAN_ERR_MESSAGE = "scanErrMsg";

    public static final String PERMISSION_KEY = "permissionKey";
    public static final String PERMISSION_GRANTED = "permissionGranted";
    public static final String PERMISSION_NO_ASK = "permissionNoAsk";

    public static enum ShareType {
        refresh,wx,wxFriend,wxCircle,qq,qzone,weibo,qqWeibo,copy;
    }

    public static enum ShareAction {
        fetchImgCancel,shareLaunched,shareClicked,shareSuccess,shareFailed,shareCanceled;

    }

    /**
     * Constant names must match the callbackType string exactly, because parseHandlerResponse
     * resolves it with the case-sensitive valueOf.
     */
    public static enum CallbackType {
        Share,Login,Scan,Permission
    }

    public static enum LoginAction {
        loginFinish,loginCancel,logoutFinish,getUserVIPInfoFinish,getTickTotalFinish,refreshTokenFinish
    }

    public static enum LoginType {
        none,qq,wx
    }

    public static enum ScanAction {
        // 扫描完成/失败/取消
        scanFinished,scanFailed,scanCancel
    }

    public void callbackCommonResponse(CallbackType type,JSONObject response){
        JSONObject json = new JSONObject();
        try {
            // The enum itself is stored, and optString later turns it back into its name, so Share
            // becomes "Share" and valueOf restores it.
            json.put(CALLBACK_TYPE,type);
            // A null response leaves no callbackResponse key, so getJSONObject throws during
            // parsing and the callback is only logged.
            json.put(CALLBACK_RESPONSE,response);
        } catch (JSONException e) {
            SLog.e("TENCENT_AD",e.getMessage());
        }
        callbackHandlerResponse(json);
    }

    public void callbackHandlerResponse(JSONObject response){
        parseHandlerResponse(response);
    }

    private void parseHandlerResponse(JSONObject response){
        try {
            String callbackTypeStr = response.optString(CALLBACK_TYPE,"");
            // A missing or blank type is ignored silently, without logging.
            if (callbackTypeStr == null || callbackTypeStr.trim().length() == 0){
                return;
            }
            // An unknown type name, or a missing or non-object payload on the next line, throws
            // here; the catch below logs it and no hook runs.
            CallbackType type = CallbackType.valueOf(callbackTypeStr);
            JSONObject callbackResponse = response.getJSONObject(CALLBACK_RESPONSE);
            switch (type){
                case Share:
                    String shareActionStr = callbackResponse.optString(SHARE_ACTION,"");
                    // The action is required, because a missing one yields "" and valueOf rejects
                    // it, dropping the whole share callback; the share type is optional and stays
                    // null when absent.
                    ShareAction action = ShareAction.valueOf(shareActionStr);
                    String shareTypeStr = callbackResponse.optString(SHARE_TYPE,"");
                    ShareType shareType = null;
                    if (shareTypeStr != null && shareTypeStr.trim().length() > 0){
                        shareType = ShareType.valueOf(shareTypeStr);
                    }
                    handleShareResponse(action,shareType);
                    break;
                case Login:
                    handleLoginResponse(callbackResponse);
                    break;
                case Scan:
                    handleScanResponse(callbackResponse);
                    break;
                case Permission:
                    handlePermissionResponse(callbackResponse);
                    break;
            }
        } catch (Exception e) {
            // This also catches exceptions from the handlers and from subclass hooks, since they
            // run inside this try, so none of them reach the caller.
            SLog.e("TENCENT_AD",e.getMessage());
        }
    }

    /**
     * By default this only logs; parseHandlerResponse ignores the boolean result.
     */
    protected boolean handleShareResponse(ShareAction action,ShareType type){
        SLog.i("TENCENT_AD","share callback:"+(action != null ? action.name():"")+"-"+(type != null ? type.name() : null));
        return false;
    }

    protected boolean handleLoginResponse(JSONObject response){
        String loginActionStr = response.optString(LOGIN_ACTION,"");
        // A missing or unknown action throws IllegalArgumentException, which is caught in
        // parseHandlerResponse; the other fields fall back to false, 0 or "" when absent.
        LoginAction action = LoginAction.valueOf(loginActionStr);
        boolean isMainAccount = response.optBoolean(LOGIN_IS_MAIN_ACCOUNT);
        int type = response.optInt(LOGIN_TYPE);
        int errCode = response.optInt(LOGIN_ERR_CODE);
        String errMessage = response.optString(LOGIN_ERR_MESSAGE);
        String userInfo = response.optString(LOGIN_USER_INFO);
        SLog.i("TENCENT_AD","login callback:"+(action != null ? action.name():"")+"-isMainAccount:"+isMainAccount+"-type:"+type+"-errCode:"+errCode+"-errMsg:"+errMessage+"-userInfo:"+userInfo);
        // Each action passes only the fields its hook takes; for example, getUserVIPInfoFinish
        // forwards errCode alone.
        switch(action){
            case loginFinish:
                handleLoginFinish(isMainAccount,type,errCode,errMessage,userInfo);
                break;
            case loginCancel:
                handleLoginCancel(isMainAccount,type);
                break;
            case logoutFinish:
                handleLogoutFinish(isMainAccount,type,errCode);
                break;
            case getUserVIPInfoFinish:
                handleGetUserVIPInfoFinish(errCode);
                break;
            case getTickTotalFinish:
                handleGetTickTotalFinish(errCode);
                break;
            case refreshTokenFinish:
                handleRefreshTokenFinish(isMainAccount,type,errCode);
                break;
        }
        return false;
    }

    protected boolean handleScanResponse(JSONObject response){
        String scanActionStr = response.optString(SCAN_ACTION,"");
        // As with login, an absent or unknown scanAction throws and drops the callback;
        // scanFinished forwards dataType and dataUri, and the other two forward only the error
        // fields.
        ScanAction action = ScanAction.valueOf(scanActionStr);
        switch(action){
            case scanFinished:
                handleScanFinish(response.optString(SCAN_DATA_TYPE),response.optString(SCAN_DATA_URI));
                break;
            case scanFailed:
                handleScanFailed(response.optInt(SCAN_ERR_CODE),response.optString(SCAN_ERR_MESSAGE));
                break;
            case scanCancel:
                handleScanCancel(response.optInt(SCAN_ERR_CODE));
                break;
        }
        return false;
    }
    /**
     * Permission payloads are not decoded by default, so reading permissionKey and the related
     * fields is left to an override.
     */
    protected boolean handlePermissionResponse(JSONObject response){
        return false;
    }

    /**
     * The hooks below do nothing by default; each runs synchronously inside parseHandlerResponse's
     * try, on the thread that delivered the callback.
     */
    protected void handleLoginFinish(boolean isMainAccount,int type,int errCode,String errMessage,String userInfo){

    }

    protected void handleLoginCancel(boolean isMainAccount,int type){

    }

    protected void handleLogoutFinish(boolean isMainAccount,int type,int errCode){

    }

    protected void handleGetUserVIPInfoFinish(int errCode){

    }
    protected void handleGetTickTotalFinish(int errCode){

    }
    protected void handleRefreshTokenFinish(boolean isMainAccount,int type,int errCode){

    }


    protected void handleScanFinish(String dataType,String dataUri){

    }

    protected void handleScanFailed(int errCode,String errMessage){

    }

    protected void handleScanCancel(int errCode){

    }

}
