/*
 * Two constants, TYPE_WEEK and TYPE_ALL, with no fields or methods.
 */
package com.tencent.qqlivebroadcast.component.model;

public enum FansRankReqType
{
  TYPE_WEEK, TYPE_ALL;
}
