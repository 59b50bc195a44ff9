/*
 * Forwards a click on the total entry to ChannelSearchAllView's listener onShowAll, doing nothing
 * while no listener is set.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.view.View;

class TotalClickListener
  implements View.OnClickListener
{
  final ChannelSearchAllView view;

  TotalClickListener(ChannelSearchAllView view)
  {
    this.view = view;
  }

  public void onClick(View clicked)
  {
    if (this.view.listener != null)
      this.view.listener.onShowAll();
  }
}
