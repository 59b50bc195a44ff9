/*
 * Declares no members, so it behaves exactly as BaseDMCommentListResponse.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public class AnchorLiveDMCommentListResponse extends BaseDMCommentListResponse {
}
