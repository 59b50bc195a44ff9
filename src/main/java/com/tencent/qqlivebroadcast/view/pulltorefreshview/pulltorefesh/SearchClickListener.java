/*
 * Sends a search-entry click to ChannelSearchAllView's listener, keeping the clicked view selected
 * only while onSearch runs.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.view.View;

class SearchClickListener
  implements View.OnClickListener
{
  final ChannelSearchAllView view;

  SearchClickListener(ChannelSearchAllView view)
  {
    this.view = view;
  }

  public void onClick(View clicked)
  {
    // With no listener the click is ignored.
    if (this.view.listener != null)
    {
      clicked.setSelected(true);
      this.view.listener.onSearch();
      clicked.setSelected(false);
    }
  }
}
