/*
 * Concrete ItemStyle that adds nothing, so the base defaults apply unchanged.
 */
package com.tencent.qqlivebroadcast.view;

public class DefaultItemStyle extends ItemStyle {

}
