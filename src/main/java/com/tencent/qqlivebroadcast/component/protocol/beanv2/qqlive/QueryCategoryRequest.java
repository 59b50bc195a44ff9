/*
 * JCE request made of an integer level at tag 0 and a list of integer category ids at tag 1. Both
 * tags are required on read, and the list is decoded against a static template holding one
 * Integer.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryCategoryRequest extends JceStruct {
	
	public int level = 0;

	static ArrayList<Integer> cache_categoryList = new ArrayList<Integer>();
	public ArrayList<Integer> categoryList = null;

	public QueryCategoryRequest() {
	}
	public QueryCategoryRequest(int level, ArrayList<Integer> categoryList) {
		this.level = level;
		this.categoryList = categoryList;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.level, 0);
		// Written without a null check; since tag 1 is required on read, callers should supply a
		// list, even an empty one.
		_os.write(this.categoryList, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.level = _is.read(this.level, 0, true);
		this.categoryList = ((ArrayList<Integer>) _is.read(cache_categoryList,
				1, true));
	}

	static {
		// The 0 is only a sample element that gives the reader Integer as the list's element type.
		cache_categoryList.add(new Integer(0));
	}
}
