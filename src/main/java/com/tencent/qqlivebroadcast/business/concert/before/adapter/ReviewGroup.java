/*
 * Declares an empty class used as the element type of the adapter's groups.
 */
package com.tencent.qqlivebroadcast.business.concert.before.adapter;

public class ReviewGroup {
}
