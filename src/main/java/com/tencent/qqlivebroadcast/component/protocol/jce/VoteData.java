/*
 * Holds a live stream's like count, vote count, vote limit and the user's vote key string under
 * tags 0 to 3, each of them optional when read.
 */
package com.tencent.qqlivebroadcast.component.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VoteData extends JceStruct
{
	// 直播点赞数
	public long likeNumber = 0;
	
	// 直播投票数
	public long votedCount = 0;
	
	// 直播投票上限
	public long voteLimit = 0;
	
	// 用户的投票加密串
	public String voteKey;
	
	public VoteData()
	{
		voteKey = "";
	}
	
	public VoteData(long likeNumber, long votedCount, long voteLimit, String voteKey)
	{
		this.likeNumber = likeNumber;
		this.votedCount = votedCount;
		this.voteLimit = voteLimit;
		this.voteKey = voteKey;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(likeNumber, 0);
		
		_os.write(votedCount, 1);
		
		_os.write(voteLimit, 2);
		
		// A null vote key is left out of the output, which readFrom tolerates because tag 3 is
		// optional.
		if( null != voteKey )
			_os.write(voteKey, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		// Each count passes its current value as the default, so a missing tag leaves that field
		// unchanged, 0 on a new instance.
		this.likeNumber = _is.read( likeNumber, 0, false);
		this.votedCount = _is.read( votedCount, 1, false);
		this.voteLimit = _is.read( voteLimit, 2, false);
		this.voteKey = _is.readString( 3, false);
	}
}
