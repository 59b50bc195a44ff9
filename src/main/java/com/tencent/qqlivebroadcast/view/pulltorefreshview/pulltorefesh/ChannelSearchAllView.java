/*
 * Inflates a header bar holding a search entry and a show-all (total) entry, and sends their
 * clicks to a SearchActionListener. The constructor calls init, which reads mode to set the search
 * row's right margin and whether the total entry shows. init then centres the nav view and sets
 * the background. It binds both click listeners last, after every view has been found.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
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
  /**
   * Read at click time by SearchClickListener and TotalClickListener; while it is null, both
   * entries ignore clicks.
   */
  SearchActionListener listener;
  private int mode;
  private View searchLayout;
  private TextView arrowTitle;
  private View totalLayout;

  public ChannelSearchAllView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context, null, 1);
  }

  private void bindListeners()
  {
    this.searchLayout.setOnClickListener(new SearchClickListener(this));
    this.totalLayout.setOnClickListener(new TotalClickListener(this));
  }

  /**
   * Children added without their own params get full width and the height from buildLayoutParams.
   */
  @Override
  public ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    return buildLayoutParams();
  }

  private void init(Context context, AttributeSet attrs, int mode)
  {
    this.mode = mode;
    setGravity(Gravity.CENTER);
    View root = LayoutInflater.from(context).inflate(R.layout.fragment_head_search, this, true);
    this.interNav = root.findViewById(R.id.inter_nav);
    this.searchLayout = root.findViewById(R.id.searchlayout);
    this.totalLayout = root.findViewById(R.id.totalLayout);
    this.arrowTitle = root.findViewById(R.id.channel_arrow_title);
    // The cast relies on searchlayout sitting directly in a RelativeLayout; null params are
    // skipped below.
    RelativeLayout.LayoutParams searchParams = (RelativeLayout.LayoutParams)this.searchLayout.getLayoutParams();
    if (this.mode == 2)
    {
      if (searchParams != null)
        searchParams.rightMargin = DisplayUtils.getAttrDimension(new int[] { 13 }, 26);
      this.totalLayout.setVisibility(View.GONE);
    }
    else
    {
      if (searchParams != null)
        searchParams.rightMargin = 0;
      this.totalLayout.setVisibility(View.VISIBLE);
    }
    ((RelativeLayout.LayoutParams)this.interNav.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
    setBackgroundResource(R.color.color_comm_bg);
    bindListeners();
  }

  public LayoutParams buildLayoutParams()
  {
    return new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getAttrDimension(new int[] { 50 }, 100));
  }

}
