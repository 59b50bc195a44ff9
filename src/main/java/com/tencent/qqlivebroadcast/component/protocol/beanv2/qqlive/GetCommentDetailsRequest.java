/*
 * Encodes the detail query for a comment at JCE tags 0 to 4. commentKey and originCommentId are
 * always written and required on read. pageContext and filterKey are written only when non-null
 * and read as optional, and pageFlag is always written but optional on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 二级评论的详情
 **/
public final class GetCommentDetailsRequest extends JceStruct
{
	public String commentKey = "";
	public String originCommentId = "";
	public String pageContext = "";
	public String filterKey = "";
	public int pageFlag = 0;
	
	public GetCommentDetailsRequest()
	{
	}
	
	public GetCommentDetailsRequest(String commentKey, String originCommentId, String pageContext, String filterKey, int pageFlag)
	{
		this.commentKey = commentKey;
		this.originCommentId = originCommentId;
		this.pageContext = pageContext;
		this.filterKey = filterKey;
		this.pageFlag = pageFlag;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(commentKey, 0);
		_os.write(originCommentId, 1);
		if (null != pageContext)
		{
			_os.write(pageContext, 2);
		}
		if (null != filterKey)
		{
			_os.write(filterKey, 3);
		}
		_os.write(pageFlag, 4);
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		commentKey = _is.readString(0, true);
		originCommentId = _is.readString(1, true);
		pageContext = _is.readString(2, false);
		filterKey = _is.readString(3, false);
		// An absent pageFlag keeps the value already in the field, which is 0 on a fresh object.
		pageFlag = _is.read(pageFlag, 4, false);
	}
}
