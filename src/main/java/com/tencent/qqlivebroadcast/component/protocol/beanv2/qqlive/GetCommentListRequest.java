/*
 * Encodes a comment list query with seven fields at JCE tags 0 to 6, in declaration order. Only
 * commentKey at tag 0 is required on read. The four strings after it are written only when
 * non-null, while the two ints, pageFlag and scene, are always written.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 拉去一级评论列表请求
 **/
public final class GetCommentListRequest extends JceStruct
{
	public String commentKey = "";
	public String pageContext = "";
	public String filterKey = "";
	public String vid = "";
	public int pageFlag = 0;
	public String lastId = "";
	public int scene = 0;
	
	public GetCommentListRequest()
	{
	}
	
	public GetCommentListRequest(String commentKey, String pageContext, String filterKey, String vid, int pageFlag, String lastId, int scene)
	{
		this.commentKey = commentKey;
		this.pageContext = pageContext;
		this.filterKey = filterKey;
		this.vid = vid;
		this.pageFlag = pageFlag;
		this.lastId = lastId;
		this.scene = scene;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(commentKey, 0);
		if (null != pageContext)
		{
			_os.write(pageContext, 1);
		}
		if (null != filterKey)
		{
			_os.write(filterKey, 2);
		}
		if (null != vid)
		{
			_os.write(vid, 3);
		}
		_os.write(pageFlag, 4);
		if (null != lastId)
		{
			_os.write(lastId, 5);
		}
		_os.write(scene, 6);
	}
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tag 0 is the only required read. A stream missing commentKey throws, while any other
		// absent tag leaves a null string or the int's current value.
		commentKey = _is.readString(0, true);
		pageContext = _is.readString(1, false);
		filterKey = _is.readString(2, false);
		vid = _is.readString(3, false);
		pageFlag = _is.read(pageFlag, 4, false);
		lastId = _is.readString(5, false);
		scene = _is.read(scene, 6, false);
	}
}
