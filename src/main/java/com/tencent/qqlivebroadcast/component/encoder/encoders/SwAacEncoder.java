/*
 * An AudioEncoder for AAC that checks and stores an AudioConfig. prepare accepts only the
 * audio/mp4a-latm type, and only after both the encode and event listeners are set.
 * prepareWithFlag reruns prepare when forced or when the new config differs from the stored one.
 * setEncodeListener wraps the given listener in an AacOutputForwarder before storing it.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.encoder.base.AudioEncoder;
import com.tencent.qqlivebroadcast.component.encoder.base.EncodeListener;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.encoder.config.AudioConfig;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.log.Logger;

public class SwAacEncoder extends AudioEncoder
{
	private NativeEncoder nativeEncoder;
	
	public SwAacEncoder(NativeEncoder encoder){
		nativeEncoder = encoder;
	}
	
	@Override
	public boolean prepareWithFlag(String mType,
			AudioConfig config, boolean flag){
		if (config == null) {
			return false;
		}
		Logger.logDebug("SwAACEncoder", "updateConfigure, sampleRate: " + config.getSampleRate()
				+ ", bytesPerSample: " + config.getBytesPerSample() + ", channels: " + config.getChannels());
		boolean running = false;
		boolean boo = false;
		// When flag is false and the config equals the stored one, prepare is skipped and false is
		// returned, because boo keeps its initial value.
		if (flag || !audioConfig.equals(config)) {
			// When isPaused() is true, the encoder is stopped before prepare and started again
			// after it, whatever prepare returns.
			if (isPaused()) {
				stop();
				running = true;
			}
			boo = prepare(mType, config);
			if (running) {
				start();
			}
		} else {
			Logger.logDebug("SwAACEncoder", "updateConfigure, need update nothing");
		}
		return boo;
	}
	
	@Override
	public boolean prepare(String mType, AudioConfig config) {
		if (config == null) {
			Logger.logError("SwAACEncoder", "SwAACEncoder configure, config is null!");
			return false;
		}
		
		if (TextUtils.isEmpty(mType)) {
			Logger.logError("SwAACEncoder", "audioCodecType is null or empty");
			return false;
		}
		if (!("audio/mp4a-latm".equalsIgnoreCase(mType))) {
			Logger.logError("SwAACEncoder", "SwAACEncoder cannot support codec mType: " + mType);
			return false;
		}
		// Both listeners must be set before prepare; encodeListener is set through
		// setEncodeListener, which wraps it.
		if (encodeListener == null) {
			Logger.logError("SwAACEncoder", "SwAACEncoder, hasn't set output listener yet");
			return false;
		}
		if (eventListener == null) {
			Logger.logError("SwAACEncoder", "SwAACEncoder, hasn't set exception listener yet");
			return false;
		}
		
		// The config is stored only after every check passes, so a failed prepare keeps the
		// previous config.
		audioConfig = config;
		Logger.logInfo("SwAACEncoder", "configure, sample rate " + audioConfig.getSampleRate() + ", bytesPerSample "
				+ audioConfig.getBytesPerSample() + ", channels " + audioConfig.getChannels() + ", bps "
				+ audioConfig.getBps());
		return true;
	}
	
	@Override
	public void setEncodeListener(EncodeListener listener) {
		this.encodeListener = new AacOutputForwarder(this, listener);
	}

	@Override
	public void encode(EncodedPacket packet) {
		
	}
	
	@Override
	public synchronized void start() {
		super.start();
	}

	@Override
	public synchronized void stop() {
		super.stop();
	}
}
