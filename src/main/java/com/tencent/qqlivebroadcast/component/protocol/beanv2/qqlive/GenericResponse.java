/*
 * Shared paged reply holding a status, a page context, a next-page flag and a list of TemplateLine
 * rows at JCE tags 1 to 4. All tags are optional on read. An absent hasNextPage keeps its current
 * value, which is true on a fresh object, while absent objects come back null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 通用系列回包
 * 
 **/
public final class GenericResponse extends JceStruct
{
	static ResponseStatus cache_status = new ResponseStatus();
	static ArrayList<TemplateLine> cache_templateLines;
	
	/**
	 * The prototype list holds one TemplateLine so that the stream knows the element type when
	 * decoding tag 4; its contents are never the decoded data.
	 */
	static
	{
		cache_templateLines = new ArrayList<TemplateLine>();
		TemplateLine _item = new TemplateLine();
		cache_templateLines.add(_item);
	}
	
	public ResponseStatus status = null;
	public String pageContext = "";
	public boolean hasNextPage = true;
	public ArrayList<TemplateLine> templateLines = null;
	
	public GenericResponse()
	{
	}
	
	public GenericResponse(ResponseStatus status, String pageContext, boolean hasNextPage, ArrayList<TemplateLine> templateLines)
	{
		this.status = status;
		this.pageContext = pageContext;
		this.hasNextPage = hasNextPage;
		this.templateLines = templateLines;
	}
	
	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != status)
		{
			_os.write(status, 1);
		}
		if (null != pageContext)
		{
			_os.write(pageContext, 2);
		}
		_os.write(hasNextPage, 3);
		if (null != templateLines)
		{
			_os.write(templateLines, 4);
		}
	}
	
	@Override
	public void readFrom(JceInputStream _is)
	{
		status = (ResponseStatus) _is.read(cache_status, 1, false);
		pageContext = _is.readString(2, false);
		hasNextPage = _is.read(hasNextPage, 3, false);
		templateLines = (ArrayList<TemplateLine>) _is.read(cache_templateLines, 4, false);
	}
}
