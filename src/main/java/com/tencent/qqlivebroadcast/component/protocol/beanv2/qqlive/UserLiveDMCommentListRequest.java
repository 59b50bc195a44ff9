/*
 * Comment list request subtype passing the given base request to its parent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserLiveDMCommentListRequest extends BaseDMCommentListRequest
{
	public UserLiveDMCommentListRequest(BaseDMCommentListRequest baseReq)
	{
		super(baseReq);
	}
}
