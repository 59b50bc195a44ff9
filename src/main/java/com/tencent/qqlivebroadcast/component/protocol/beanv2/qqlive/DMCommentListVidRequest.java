/*
 * Adds nothing to BaseDMCommentListRequest; its one constructor passes an existing base request to
 * the superclass.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class DMCommentListVidRequest extends BaseDMCommentListRequest {
	public DMCommentListVidRequest(BaseDMCommentListRequest baseReq) {
		super(baseReq);
	}
}
