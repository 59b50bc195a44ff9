package com.tencent.qqlivebroadcast.component.model;

enum ShareModel$LiveState
{
  NONE,
  BEFORE,
  ING,
  FINISHED
}
