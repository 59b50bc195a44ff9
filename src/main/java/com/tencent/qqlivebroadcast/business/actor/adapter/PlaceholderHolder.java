/*
 * Empty class with no fields or methods.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

class PlaceholderHolder {}
