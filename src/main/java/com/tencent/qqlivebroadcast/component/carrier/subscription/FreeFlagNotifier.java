/*
 * Packages one flag change as an ItemCallback, so that ListenerManager's dispatch can pass the
 * same flag and validity to each FreeFlagListener item it is given.
 */
package com.tencent.qqlivebroadcast.component.carrier.subscription;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class FreeFlagNotifier implements ItemCallback<FreeFlagListener>
{
	final FreeFlagController owner;
	final String flag;
	final boolean valid;
	
	FreeFlagNotifier(final FreeFlagController owner, final String flag, final boolean valid)
	{
		this.owner = owner;
		this.flag = flag;
		this.valid = valid;
	}

	@Override
	public void onItem(final FreeFlagListener item)
	{
		item.onFreeFlagChanged(flag, valid);
	}
}
