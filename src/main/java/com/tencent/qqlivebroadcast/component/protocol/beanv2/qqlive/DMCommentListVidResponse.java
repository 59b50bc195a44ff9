/*
 * Subclass of BaseDMCommentListResponse with no added fields and only a no-argument constructor.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class DMCommentListVidResponse extends BaseDMCommentListResponse {
    public DMCommentListVidResponse() {
    }
}
