/*
 * Marks objects whose JsApiMethod methods JsBridge can expose to JavaScript.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

public interface JsApiMarker {}
