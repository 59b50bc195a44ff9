/*
 * Four package-private states; their ordinals run from 0 for NONE to 3 for FINISHED.
 */
package com.tencent.qqlivebroadcast.component.model;

enum LiveState
{
  NONE,
  BEFORE,
  ING,
  FINISHED
}
