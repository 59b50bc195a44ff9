/*
 * Decodes a page of comment details. errCode and hasNextPage at tags 0 and 1 are required, while
 * pageContext, commentCount and commentList at tags 2 to 4 are optional. writeTo uses the same
 * tags and skips a null context or list.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 拉去二级评论回包
 * 
 * 
 **/
public final class GetCommentDetailsResponse extends JceStruct
{
	static ArrayList<CommentItem> cache_commentList;
	/**
	 * A single placeholder CommentItem in the prototype list tells the stream the element type for
	 * tag 4.
	 */
	static
	{
		cache_commentList = new ArrayList<CommentItem>();
		CommentItem _item = new CommentItem();
		cache_commentList.add(_item);
	}
	
	public int errCode = 0;
	public boolean hasNextPage = true;
	public String pageContext = "";
	public int commentCount = 0;
	public ArrayList<CommentItem> commentList = null;
	
	public GetCommentDetailsResponse()
	{
	}
	
	public GetCommentDetailsResponse(int errCode, boolean hasNextPage, String pageContext, int commentCount, ArrayList<CommentItem> commentList)
	{
		this.errCode = errCode;
		this.hasNextPage = hasNextPage;
		this.pageContext = pageContext;
		this.commentCount = commentCount;
		this.commentList = commentList;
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
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		errCode = _is.read(errCode, 0, true);
		hasNextPage = _is.read(hasNextPage, 1, true);
		pageContext = _is.readString(2, false);
		// commentCount is its own field, decoded separately from the list; nothing here ties it to
		// the size of commentList.
		commentCount = _is.read(commentCount, 3, false);
		commentList = (ArrayList<CommentItem>) _is.read(cache_commentList, 4, false);
	}
}
