/*
 * Holds location and network-provider details for an IP address. The parsed server config response
 * fills it as the ipinfo field of ServerConfigWrapper.
 */
package com.tencent.qqlivebroadcast.component.encoder.objects;

public class IpInfo
{
  public String country;
  public String province;
  public String city;
  public String isp;

  public String toString()
  {
    return String.format("[IpInfo, country %s, province %s, city %s, isp %s", new Object[] { this.country, this.province, this.city, this.isp });
  }
}
