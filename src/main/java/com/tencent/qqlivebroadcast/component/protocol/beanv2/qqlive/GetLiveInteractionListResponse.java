/*
 * Holds an error code and a has-next flag as required JCE tags 0 and 1. These are followed by
 * optional tags 2 to 5: a page-context string, a comment count and two CommentItem lists. writeTo
 * always writes the primitive tags 0, 1 and 3 and skips the string and the lists when they are
 * null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetLiveInteractionListResponse extends JceStruct
{
  /**
   * Two separate one-element templates, filled in the static block, give the decoder the element
   * type for tags 4 and 5.
   */
  static ArrayList<CommentItem> cache_commentList;
  static ArrayList<CommentItem> cache_hotCommentList = new ArrayList();
  public ArrayList<CommentItem> commentList = null;
  public int commentCount = 0;
  public int errCode = 0;
  public boolean hasNextPage = true;
  public String pageContext = "";
  public ArrayList<CommentItem> hotCommentList = null;

  static
  {
    cache_commentList = new ArrayList();
    CommentItem commentItem = new CommentItem();
    cache_commentList.add(commentItem);
    CommentItem hotCommentItem = new CommentItem();
    cache_hotCommentList.add(hotCommentItem);
  }

  public GetLiveInteractionListResponse()
  {
  }

  /**
   * Parameters follow tag order 0 to 5.
   */
  public GetLiveInteractionListResponse(int errCode, boolean hasNextPage, String pageContext, int commentCount, ArrayList<CommentItem> commentList, ArrayList<CommentItem> hotCommentList)
  {
    this.errCode = errCode;
    this.hasNextPage = hasNextPage;
    this.pageContext = pageContext;
    this.commentCount = commentCount;
    this.commentList = commentList;
    this.hotCommentList = hotCommentList;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.errCode = inputStream.read(this.errCode, 0, true);
    this.hasNextPage = inputStream.read(this.hasNextPage, 1, true);
    this.pageContext = inputStream.readString(2, false);
    this.commentCount = inputStream.read(this.commentCount, 3, false);
    this.commentList = ((ArrayList)inputStream.read(cache_commentList, 4, false));
    this.hotCommentList = ((ArrayList)inputStream.read(cache_hotCommentList, 5, false));
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.errCode, 0);
    outputStream.write(this.hasNextPage, 1);
    if (this.pageContext != null)
      outputStream.write(this.pageContext, 2);
    // commentCount is always written even though its read is optional. A missing tag on read
    // leaves the current value, so an absent count and a count of zero look the same after
    // decoding into a fresh instance.
    outputStream.write(this.commentCount, 3);
    if (this.commentList != null)
      outputStream.write(this.commentList, 4);
    if (this.hotCommentList != null)
      outputStream.write(this.hotCommentList, 5);
  }
}
