/*
 * Declares no members beyond BaseDMCommentListRequest; its one constructor passes an existing
 * request to the parent constructor.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public class AnchorLiveDMCommentListRequest extends BaseDMCommentListRequest {
   public AnchorLiveDMCommentListRequest(BaseDMCommentListRequest request) {
      super(request);
   }
}
