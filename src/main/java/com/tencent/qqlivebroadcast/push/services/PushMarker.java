/*
 * Declares an empty package-private final class with no members.
 */
package com.tencent.qqlivebroadcast.push.services;

final class PushMarker
{
}
