package com.tencent.qqlivebroadcast.business.notice.view;

/**
 * 上传封面对话框的回调
 */
public interface CoverDialogCallback {
   /**
    * 选择封面的时候的操作，分别为取消、从相机中获取或者从相册中选定一张
    */
   public void onCoverDialogAction(int action);
}
