/*
 * Holds the latest PersonalConfig behind a holder-based singleton and answers feature flags from
 * it; a null config is allowed.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PersonalConfig;
import com.tencent.qqlivebroadcast.log.Logger;

public class PersonalConfigManager {

    private PersonalConfig config;

    PersonalConfigManager() {
    }

    public static PersonalConfigManager getInstance() {
        return PersonalConfigManagerHolder.INSTANCE;
    }

    public void updateConfig(PersonalConfig config) {
        this.config = config;
        if (null != this.config) {
            Logger.logInfo("PersonalConfigManager", "updateConfig --> " + config.toString());
        }
    }

    /**
     * 是否需要打开水印
     */
    public boolean isWatermarkEnabled() {
        // With no config the watermark defaults to on, whereas private mode below defaults to off.
        return (null == config || config.watermarkFlag == 1);
    }

    /**
     * 是否是私密直播
     */
    public boolean isPrivateMode(){
        return null != config && config.privateFlag == 1;
    }
}
