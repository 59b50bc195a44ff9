package com.tencent.qqlivebroadcast.net.net;

public enum ProtocolWrapper$AutoFlag
{
  Unknown(0), Manual(1), Auto(2);

  /**
   * Cached so lookups don't copy the values() array each time.
   */
  private static final ProtocolWrapper$AutoFlag[] VALUES = values();

  public final int value;

  private ProtocolWrapper$AutoFlag(int value) {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }

  /**
   * A value with no match maps to Unknown, never to null.
   */
  public static ProtocolWrapper$AutoFlag fromValue(int value)
  {
    for (ProtocolWrapper$AutoFlag e : VALUES)
      if (e.value == value) {
        return e;
      }
    return Unknown;
  }
}
