package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;

public class ChannelSearchAllView extends RelativeLayout
{
  private View interNav;
  SearchActionListener listener;
  private int mode;
  private View searchLayout;
  private TextView arrowTitle;
  private View totalLayout;

  public ChannelSearchAllView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // XML attributes are not forwarded, and this constructor always uses mode 1, which keeps the
    // total entry visible with no right margin on the search box.
    init(paramContext, null, 1);
  }

  private void bindListeners()
  {
    this.searchLayout.setOnClickListener(new SearchClickListener(this));
    this.totalLayout.setOnClickListener(new TotalClickListener(this));
  }

  @Override
  public ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    return buildLayoutParams();
  }

  private void init(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    this.mode = paramInt;
    // 17 is Gravity.CENTER.
    setGravity(17);
    // With attachToRoot true, inflate returns this view, so the lookups below search the inflated
    // children.
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.fragment_head_search, this, true);
    this.interNav = localView.findViewById(R.id.inter_nav);
    this.searchLayout = localView.findViewById(R.id.searchlayout);
    this.totalLayout = localView.findViewById(R.id.totalLayout);
    this.arrowTitle = ((TextView)localView.findViewById(R.id.channel_arrow_title));
    RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)this.searchLayout.getLayoutParams();
    // Mode 2 hides the total entry, and the search box gets a right margin in its place.
    if (this.mode == 2)
    {
      if (localLayoutParams1 != null)
        localLayoutParams1.rightMargin = DisplayUtils.getAttrDimension(new int[] { 13 }, 26);
      this.totalLayout.setVisibility(8);
    }
    else
    {
      if (localLayoutParams1 != null)
        localLayoutParams1.rightMargin = 0;
      this.totalLayout.setVisibility(0);
    }
    ((RelativeLayout.LayoutParams)this.interNav.getLayoutParams()).addRule(13);
    setBackgroundResource(R.color.color_comm_bg);
    bindListeners();
  }

  public LayoutParams buildLayoutParams()
  {
    // -1 is MATCH_PARENT.
    return new LayoutParams(-1, DisplayUtils.getAttrDimension(new int[] { 50 }, 100));
  }

}
