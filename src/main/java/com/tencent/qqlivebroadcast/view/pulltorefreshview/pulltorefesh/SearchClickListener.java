package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.view.View;

class SearchClickListener
  implements View.OnClickListener
{
  final ChannelSearchAllView view;

  SearchClickListener(ChannelSearchAllView paramChannelSearchAllView)
  {
    this.view = paramChannelSearchAllView;
  }

  /**
   * The view is selected only while onSearch runs. Without a listener, clicks have no effect.
   */
  public void onClick(View paramView)
  {
    if (this.view.listener != null)
    {
      paramView.setSelected(true);
      this.view.listener.onSearch();
      paramView.setSelected(false);
    }
  }
}
