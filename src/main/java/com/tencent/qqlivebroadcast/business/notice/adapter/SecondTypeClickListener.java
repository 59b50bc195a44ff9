package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;

/**
 * Receives the tapped entry. It can be null when the tapped cell's tag is null.
 */
public interface SecondTypeClickListener {

	public void onSecondTypeSelected(SecondTypeInfo secondType);
}
