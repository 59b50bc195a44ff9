package com.tencent.common.util;

/**
 * A class used to hold the singleton instance for CpuMonitor class.
 */
class InstanceHolder {
    /**
     * Singleton instance of CpuMonitor class.
     * <p/>
     * CpuMonitor is constructed statically and on demand - the
     * first time this variable is referenced.
     */
    static CpuMonitor instance = new CpuMonitor();
}
