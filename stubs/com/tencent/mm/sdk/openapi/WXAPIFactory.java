package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * Stand-in for the WeChat open SDK (not served). WeChat itself can't be had, so it counts as
 * installed and answers each request as WeChat does once the user agrees: it starts the app's
 * .wxapi.WXEntryActivity with the answer in the intent, and handleIntent hands that answer on.
 * A sign-in answers with a fresh one-time code, a share as sent.
 */
public final class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wx_resp_type";
    private static final String EXTRA_ERRCODE = "_wx_resp_errcode";
    private static final String EXTRA_TRANSACTION = "_wx_resp_transaction";
    private static final String EXTRA_CODE = "_wx_resp_code";

    private WXAPIFactory() {
    }

    /**
     * The app id is dropped here; the SDK keeps it to address WeChat.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(context.getApplicationContext());
    }

    static final class LocalWXAPI implements IWXAPI {
        private final Context mContext;

        LocalWXAPI(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Only checks for null; the SDK registers the id with WeChat.
            return appId != null;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            // A fixed value; the SDK reads this from the installed WeChat.
            return 0x21020001;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                return false;
            }
            Intent intent = new Intent().setClassName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity");
            if (req.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
            } else if (req.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                return false;
            }
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Reads only the extras that sendReq set here, not the ones WeChat itself sends.
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_TYPE, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
