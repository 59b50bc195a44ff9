package com.tencent.lbssearch.httpresponse;

/**
 * Stand-in for the Tencent place-search SDK (not served): the common part of a search answer.
 */
public class BaseObject {
}
