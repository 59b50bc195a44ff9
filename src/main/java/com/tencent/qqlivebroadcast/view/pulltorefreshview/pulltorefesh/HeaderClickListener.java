/*
 * Callback for a click on a header item, receiving the clicked view.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.view.View;

public abstract interface HeaderClickListener
{
  public abstract void onItemClick(View view);
}
