package com.tencent.omg.WDK;

/**
 * One call of a monitored interface, handed unchanged to the statistics service.
 */
public class WDKAppMonitorStat {
	private final String interfaceName;

	public WDKAppMonitorStat(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	@Override
	public String toString() {
		return "WDKAppMonitorStat{" + interfaceName + "}";
	}
}
