/*
 * Shares to the WeChat timeline by handing a WeiXinCircleTask to TaskExecutor, so the message is
 * built and sent inside that task.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

public class WeiXinCircleSharer extends WeiXinSharerBase{
    @Override
    public void share(ShareObj shareObj, SharerCallback callback) {
        TaskExecutor.getInstance().execute(new WeiXinCircleTask(this, shareObj, callback));
    }

}
