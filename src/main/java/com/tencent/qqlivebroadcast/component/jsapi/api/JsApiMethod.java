/*
 * Declares a method annotation that is kept at runtime, so JsBridge can find it by reflection and
 * expose that public method to JavaScript.
 */
package com.tencent.qqlivebroadcast.component.jsapi.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsApiMethod {}
