/*
 * Numeric request mode that sendRequestWithFlag passes to network tasks.
 */
package com.tencent.qqlivebroadcast.net.net;

public enum AutoFlag
{
  Unknown(0), Manual(1), Auto(2);

  private static final AutoFlag[] VALUES = values();

  public final int value;

  private AutoFlag(int value) {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }

  /**
   * Scans the cached VALUES array, avoiding the copy values() makes on each call; an unmatched
   * number such as 5 maps to Unknown.
   */
  public static AutoFlag fromValue(int value)
  {
    for (AutoFlag e : VALUES)
      if (e.value == value) {
        return e;
      }
    return Unknown;
  }
}
