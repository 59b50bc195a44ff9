/*
 * Request body holding a list of video id strings at tag 1.
 */
package com.tencent.qqlivebroadcast.component.protocol.live2vod;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class GetVideoInfoRequest extends JceStruct {
	public ArrayList<String> vids = null;

	public GetVideoInfoRequest() {
	}

	public GetVideoInfoRequest(ArrayList<String> vids) {
		this.vids = vids;
	}

	public void writeTo(JceOutputStream jos) {
		jos.write(this.vids, 1);
	}

	public void readFrom(JceInputStream jis) {
		// vids starts null and is required on read; the cast is unchecked because the reader
		// builds the list after the cache_vids sample.
		this.vids = (ArrayList)jis.read(cache_vids, 1, true);
	}
	// Template telling the reader the element type of the list
	static ArrayList<String> cache_vids = new ArrayList<String>();
	static {
		// The single empty string marks only the element type; cache_vids is passed to read and
		// never written.
		cache_vids.add(new String(""));
	}
}
