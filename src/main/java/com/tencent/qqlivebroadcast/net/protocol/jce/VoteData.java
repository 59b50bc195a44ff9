/*
 * Carries three counters and a key string as JCE tags 0 to 3. Every tag is optional on read, and a
 * missing counter keeps the value it already has, because that value is passed in as the default.
 */
package com.tencent.qqlivebroadcast.net.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

@SuppressWarnings("unused")
public final class VoteData extends JceStruct
{
	public long likeNumber = 0;
	public long votedCount = 0;
	public long voteLimit = 0;
	public String voteKey = "";

	public VoteData()
	{
	}

	public VoteData(long likes, long voted, long limit, String key)
	{
		likeNumber = likes;
		votedCount = voted;
		voteLimit = limit;
		voteKey = key;
	}

	public void writeTo(JceOutputStream jos)
	{
		jos.write(likeNumber, 0);
		jos.write(votedCount, 1);
		jos.write(voteLimit, 2);
		// A null key is not written, so tag 3 is simply absent from the stream instead of carrying
		// an empty value.
		if (voteKey != null)
			jos.write(voteKey, 3);
	}

	public void readFrom(JceInputStream jis)
	{
		likeNumber = jis.read(likeNumber, 0, false);
		votedCount = jis.read(votedCount, 1, false);
		voteLimit = jis.read(voteLimit, 2, false);
		voteKey = jis.readString(3, false);
	}
}
