/*
 * Abstract base that implements PushListener and adds no members.
 */
package com.tencent.qqlivebroadcast.push.services.interfaces;

public abstract class AbstractPushListener implements PushListener {

}
