/*
 * Pages through actors in a ViewPager backed by ActorPagerAdapter, with a row of dot indicators.
 * It forwards the actor the adapter reports as selected to an ActorSelectListener. The adapter
 * calls back onPageCountChanged to rebuild the dots and onActorSelected for selections. A page
 * change clears the selection on the previous page and moves the enabled dot. setSelectedActor
 * only stores a pending actor, which the next setActors call selects and scrolls to, so it must
 * come before setActors to take effect.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.livegift.adapter.ActorPagerAdapter;
import com.tencent.qqlivebroadcast.business.livegift.adapter.ActorSelectionCallback;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播选择视图，支持翻页浏览主播信息
 * 
 */
public class GiftSendActorChoiceView extends RelativeLayout implements OnPageChangeListener, ActorSelectionCallback {
	
	public GiftSendActorChoiceView(Context context) {
		super(context);
		initView(context, null);
	}

	public GiftSendActorChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		// Without attributes, or when the flag is absent, the vertical layout is used; the same
		// flag is also passed to the adapter.
		boolean verticalView = true;
    	if (attrs != null) {
    		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ActorChoiceAttrs);
    		verticalView = typedArray.getBoolean(0, true);
    		// recycle hands the TypedArray back, so it must not be read after this line.
    		typedArray.recycle();
    	}
    	
    	if (verticalView) {
    		LayoutInflater.from(context).inflate(R.layout.layout_gift_send_actor_choice_vertical, this);	
    	} else {
    		LayoutInflater.from(context).inflate(R.layout.layout_gift_send_actor_choice_land, this);
    	}
    	// The context is kept because updateDots creates new ImageViews later.
    	this.context = context;
        dotGroup = (LinearLayout) findViewById(R.id.actor_dot_group);
        dots = new ArrayList<>();
        pager = (ViewPager) findViewById(R.id.view_pager_actor_list);
        titleView = (TextView) findViewById(R.id.actor_choice_title);
        dividerView = (View) findViewById(R.id.actor_choice_divider);
        adapter = new ActorPagerAdapter(context,verticalView, this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
	}
    
    private Context context;
    private LinearLayout dotGroup;
    private List<ImageView> dots;
    private ViewPager pager;
	private TextView titleView;
	private View dividerView;
	
	private ActorPagerAdapter adapter;
    private ActorSelectListener listener;
    private GiftPanelViewTheme theme;
    private ActorItem pendingActor;
    
    /**当前所在Items的位置*/
    private int currentPage;
    
	public void setListener(ActorSelectListener listener) {
		this.listener = listener;
	}
	/**
	 * 设置主播列表
	 * 
	 * @param actors
	 */
	public void setActors(List<ActorItem> actors) {
	    if(adapter != null){
	        adapter.setActors(actors);
	        // The pending actor is resolved only after the new list is in the adapter. It is then
	        // cleared, so later setActors calls keep the current page.
	        if(pendingActor != null){
	            int targetPage = adapter.selectActor(pendingActor);
	            pager.setCurrentItem(targetPage);
	            pendingActor = null;
	        }   
	    }
	}
	
	/**<pre>
	 * 设置一页展现的主播个数
	 * 		第一个参数：一行显示的主播数
	 * 		第二个参数：一列显示的主播数
	 * </pre>
	 * @param hc
	 * @param vc
	 */
	public void refreshRange(int hc, int vc) {
	    adapter.setGridSize(hc, vc);
	}
	
	/**
	 * 更新页面指示器
	 * 
	 * @param pagerCount
	 */
	private void updateDots(int pagerCount) {
		Logger.logDebug("GiftSendActorChoiceView", "dot pageCounts:" + pagerCount);
	    // Old dots are always removed; new ones are built only for two or more pages.
	    dots.clear();
	    dotGroup.removeAllViews();
	    if (pagerCount > 1) {
		    for (int i = 0; i < pagerCount; i++) {
		    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        ImageView dot = new ImageView(context);
		        dot.setImageDrawable(getResources().getDrawable(R.drawable.view_pager_dot_black_bg));
		        // Every dot except the first gets a 10dp left gap, so n dots are separated by n-1
		        // gaps.
		        if (i != 0) {
		            lp.leftMargin = CommonUtils.dp2px(context, 10.0F);
		        }
		        dot.setLayoutParams(lp);
		        // Dots start disabled, and only the dot for the current page is enabled.
		        dot.setEnabled(false);
		        dotGroup.addView(dot);
		        dots.add(dot);
		    }
		    // The current item is bounds-checked because the pager may point past the new page
		    // count; in that case no dot is enabled until the next page selection.
		    if (pager.getCurrentItem() >= 0 && pager.getCurrentItem() < dots.size()) {
		        dots.get(pager.getCurrentItem()).setEnabled(true);
		    }
	    }
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		if (adapter != null) {
			// This clears the selection on the page being left, because currentPage still holds
			// the previous position until the end of the method.
			adapter.clearSelection(currentPage);
		}
		// An out-of-range position, such as any position when a single page leaves no dots, leaves
		// the dots untouched but still updates currentPage.
		if (dots != null && position >= 0 && position < dots.size()) {
			dots.get(position).setEnabled(true);
	        for (int i = 0; i < dots.size(); i++) {
	            if (i != position) {
	                dots.get(i).setEnabled(false);
	            }
	        }
		}
		this.currentPage = position;
	}

	/**
	 * 设置视图主题
	 * 
	 * @param theme
	 */
	public void setTheme(GiftPanelViewTheme theme) {
		// The theme is stored and passed to the adapter even when null; only the title and divider
		// colors skip a null theme.
		this.theme = theme;
		if (adapter != null) {
			adapter.setTheme(theme);
		}
		if (titleView != null) {
			if (theme != null) {
				switch (theme) {
					case BLACK:
						titleView.setTextColor(getResources().getColor(R.color.gift_list_title_black_bg));
						dividerView.setBackgroundColor(getResources().getColor(R.color.gift_list_title_divider_black_bg));
						break;
					case WHITE:
						titleView.setTextColor(getResources().getColor(R.color.gift_list_title_white_bg));
						dividerView.setBackgroundColor(getResources().getColor(R.color.gift_list_title_divider_white_bg));
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void onPageCountChanged(int count) {
		// The adapter calls this when its page count changes, and the indicator dots are rebuilt
		// to match.
		updateDots(count);
	}

	@Override
	public void onActorSelected(ActorItem actor) {
		if (listener != null) {
			// A selection is dropped when no listener is set.
			listener.onActorSelected(actor);
		}
	}

	public void setSelectedActor(ActorItem actorItem) {
	    Logger.logInfo("GiftSendActorChoiceView", "setSelectedActor ActorItem=" + actorItem);
	    pendingActor = actorItem;
    }
}
