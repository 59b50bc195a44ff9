/*
 * Decodes a page of comments together with a separate hot-comment list. errCode and hasNextPage at
 * tags 0 and 1 are required, and pageContext, commentCount, commentList and hotCommentList at tags
 * 2 to 5 are optional. writeTo follows the same tag order and leaves out a null context or list,
 * which readFrom then returns as null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 拉去一级评论回包
 **/
public final class GetCommentListResponse extends JceStruct
{
	
	
	/**
	 * Each list tag has its own one-element prototype list so that the stream can decode tags 4
	 * and 5 as lists of CommentItem.
	 */
	static ArrayList<CommentItem> cache_commentList;
	
	static
	{
		cache_commentList = new ArrayList<CommentItem>();
		CommentItem _item = new CommentItem();
		cache_commentList.add(_item);
	}
	
	static ArrayList<CommentItem> cache_hotCommentList;
	
	static
	{
		cache_hotCommentList = new ArrayList<CommentItem>();
		CommentItem _item = new CommentItem();
		cache_hotCommentList.add(_item);
	}
	
	public int errCode = 0;
	public boolean hasNextPage = true;
	public String pageContext = "";
	public int commentCount = 0;
	public ArrayList<CommentItem> commentList = null;
	public ArrayList<CommentItem> hotCommentList = null;
	
	public GetCommentListResponse()
	{
	}
	
	public GetCommentListResponse(int errCode, boolean hasNextPage, String pageContext, int commentCount,
								  ArrayList<CommentItem> commentList, ArrayList<CommentItem> hotCommentList)
	{
		this.errCode = errCode;
		this.hasNextPage = hasNextPage;
		this.pageContext = pageContext;
		this.commentCount = commentCount;
		this.commentList = commentList;
		this.hotCommentList = hotCommentList;
	}
	
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(errCode, 0);
		_os.write(hasNextPage, 1);
		if (null != pageContext)
		{
			_os.write(pageContext, 2);
		}
		_os.write(commentCount, 3);
		if (null != commentList)
		{
			_os.write(commentList, 4);
		}
		if (null != hotCommentList)
		{
			_os.write(hotCommentList, 5);
		}
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		hasNextPage = _is.read(hasNextPage, 1, true);
		pageContext = _is.readString(2, false);
		commentCount = _is.read(commentCount, 3, false);
		commentList = (ArrayList<CommentItem>) _is.read(cache_commentList, 4, false);
		// The two lists are read independently, so a missing hot list leaves hotCommentList null
		// even when commentList is present.
		hotCommentList = (ArrayList<CommentItem>) _is.read(cache_hotCommentList, 5, false);
	}
}
