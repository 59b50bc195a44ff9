/*
 * Holds the one LiveStartManager, created when this class is first initialized, which happens on
 * the first getInstance call.
 */
package com.tencent.qqlivebroadcast.member.livestart;

class LiveStartManagerHolder {
    static LiveStartManager instance = new LiveStartManager();
}
