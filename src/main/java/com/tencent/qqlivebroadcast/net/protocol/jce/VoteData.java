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

	public VoteData(long paramLong1, long paramLong2, long paramLong3, String paramString)
	{
		likeNumber = paramLong1;
		votedCount = paramLong2;
		voteLimit = paramLong3;
		voteKey = paramString;
	}

	public void writeTo(JceOutputStream paramJceOutputStream)
	{
		paramJceOutputStream.write(likeNumber, 0);
		paramJceOutputStream.write(votedCount, 1);
		paramJceOutputStream.write(voteLimit, 2);
		// Only the string field is guarded. A null voteKey is left off the wire, and readFrom
		// treats tag 3 as optional.
		if (voteKey != null)
			paramJceOutputStream.write(voteKey, 3);
	}

	public void readFrom(JceInputStream paramJceInputStream)
	{
		// All four tags are read as optional. A missing numeric tag leaves the field at its
		// current value.
		likeNumber = paramJceInputStream.read(likeNumber, 0, false);
		votedCount = paramJceInputStream.read(votedCount, 1, false);
		voteLimit = paramJceInputStream.read(voteLimit, 2, false);
		voteKey = paramJceInputStream.readString(3, false);
	}
}
