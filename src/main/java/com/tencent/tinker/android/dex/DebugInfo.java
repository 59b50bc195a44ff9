package com.tencent.tinker.android.dex;

/**
 * A debug_info_item: the start line, the parameter name string indexes (-1 for none) and the
 * state machine bytes, up to and including DBG_END_SEQUENCE.
 */
public final class DebugInfo
{
  public final int startLine;
  public final int[] parameterNameIndexes;
  public final byte[] stateMachine;

  public DebugInfo(int line, int[] nameIndexes, byte[] bytes)
  {
    this.startLine = line;
    this.parameterNameIndexes = nameIndexes;
    this.stateMachine = bytes;
  }
}
