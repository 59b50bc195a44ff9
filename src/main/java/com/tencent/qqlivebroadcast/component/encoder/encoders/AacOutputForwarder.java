/*
 * Wraps an EncodeListener together with the SwAacEncoder that created it;
 * SwAacEncoder.setEncodeListener installs one of these as that encoder's output listener.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.EncodeListener;

class AacOutputForwarder implements EncodeListener
{
	final SwAacEncoder owner;
	private EncodeListener outputListener;
	
	public AacOutputForwarder(SwAacEncoder owner, EncodeListener outputListener){
		this.owner = owner;
		this.outputListener = outputListener;
	}
}
