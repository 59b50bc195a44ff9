/*
 * Comment list response subtype that adds nothing to its parent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class UserLiveDMCommentListResponse extends BaseDMCommentListResponse
{
}
