/*
 * Final class with no members.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.model;

public final class BulletScreenConst {
}
