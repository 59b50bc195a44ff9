/*
 * Splits the gift list into GridView pages for a ViewPager, each with its own GiftGridAdapter held
 * in gridAdapters at the same index. The wide layout uses four columns and pages of eight gifts;
 * the narrow layout puts every gift on one centred two-column page. Taps go to onItemClick, which
 * stores the gift for getSelectedGift and passes the page-relative position to the listener.
 * updateGift patches one gift in place without rebuilding pages.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private List<GridView> pages;
	private List<GiftGridAdapter> gridAdapters;
	private int columns;
	private int itemsPerPage;
	private boolean wideLayout;
	private GiftPanelCallback listener;
	private GiftItemLive selectedGift;
	private GiftPanelViewTheme theme;

	public void setTheme(GiftPanelViewTheme theme){
		this.theme = theme;
	}
	
	public GiftPagerAdapter(Context context, boolean wideLayout, GiftPanelCallback listener) {
		this.context = context;
		this.pages = new ArrayList<GridView>();
		this.gridAdapters = new ArrayList<GiftGridAdapter>();
		if (wideLayout) {
			columns = 4;
			itemsPerPage = 8;
		} else {
			columns = 2;
		}
		this.wideLayout = wideLayout;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	public void setGridSize(int columns, int itemsPerPage) {
		if (columns > 0 && itemsPerPage > 0) {
			this.columns = columns;
			// The second argument counts rows: setGridSize(4, 3) gives 12 gifts per page, used
			// from the next setGifts call; non-positive values are ignored.
			this.itemsPerPage = columns * itemsPerPage;
		}
	}
	
	// Makes the pager rebuild every page on notifyDataSetChanged.
	@Override  
	public int getItemPosition(Object object)
	{
	    return POSITION_NONE; 
	}  
	
	@Override
    public Object instantiateItem(ViewGroup container, int position) {  
		if(pages != null){
			container.addView(pages.get(position));
			return pages.get(position);
		}
		return null;
    }  
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object); 
	}
	
	/**
	 * A null list keeps the old pages; otherwise the listener learns the new page count before the
	 * pager and every grid are refreshed.
	 */
	public void setGifts(List<GiftItemLive> list){
		if(pages != null && list != null){
			pages.clear();
			pages.addAll(buildPages(list));
			if(listener != null)
				listener.onPageCountChanged(pages.size());
			notifyDataSetChanged();
		}
	}
	
	private ArrayList<GridView> buildPages(List<GiftItemLive> gifts){
		ArrayList<GridView> views = new ArrayList<GridView>();
		if(gifts == null || gifts.size() <=0){
			return views;
		}
		gridAdapters.clear();
		if(wideLayout){
			int total = gifts.size();
			// For 19 gifts at 8 per page this is ceil(19 / 8) = 3 pages holding 8, 8 and 3, each
			// copied into its own list.
			int pageCount = (int)Math.ceil((double)total / (double)itemsPerPage);
			for(int i=0; i<pageCount; i++){
				GridView view = createGridView(context, columns);
				if(view != null){
					List<GiftItemLive> itemList = new ArrayList<GiftItemLive>();
					if((i+1) * itemsPerPage > gifts.size()){
						List<GiftItemLive> subList = gifts.subList(i * itemsPerPage, gifts.size());
						itemList.addAll(subList);
					}else{
						List<GiftItemLive> subList = gifts.subList(i * itemsPerPage, (i+1) * itemsPerPage);
						itemList.addAll(subList);
					}
					GiftGridAdapter adapter = new GiftGridAdapter(context, itemList, wideLayout,view);
					adapter.setTheme(theme);
					view.setAdapter(adapter);
					views.add(view);
					gridAdapters.add(adapter);
				}
			}
		}else{
			GridView view = createGridView(context, columns);
			if(view != null){
				view.setGravity(Gravity.CENTER);
				view.setHorizontalSpacing(CommonUtils.dp2px(BroadcastApplication.getAppContext(), 5));
				// The narrow page uses the given list directly, so updateGift writes through to
				// the caller's list.
				GiftGridAdapter adapter = new GiftGridAdapter(context, gifts, wideLayout,view);
				adapter.setTheme(theme);
				view.setAdapter(adapter);
				views.add(view);
				gridAdapters.add(adapter);
			}
		}
		return views;
	}
	
	private GridView createGridView(Context context, int columns){
		if(context == null || columns <=0){
			return null;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.layout_live_gift_grid_view,null);
		GridView gridView = (GridView) view;
		gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gridView.setNumColumns(columns);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(this);
		// The 15 dp top padding with clipping off lets cells draw into the padding area while the
		// grid scrolls.
		gridView.setPadding(0, CommonUtils.dp2px(BroadcastApplication.getAppContext(), 15), 0, 0);
		gridView.setClipToPadding(false);
		gridView.setVerticalScrollBarEnabled(false);
		return gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is relative to the tapped page: in the wide layout the third cell of page 1
		// arrives as 2, though it is gift 10 overall.
		selectedGift = (GiftItemLive) parent.getAdapter().getItem(position);
		GiftGridAdapter adapter = (GiftGridAdapter) parent.getAdapter();
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		if(listener != null){
			listener.onGiftSelected(position);
		}
	}
	
	public GiftItemLive getSelectedGift(){
		return selectedGift;
	}
	
	/**
	 * Only the first gift with the same id across the pages is replaced, and only its cell is
	 * redrawn; gift.id must be non-null since equals is called on it.
	 */
	public void updateGift(GiftItemLive gift){
		if(gridAdapters != null){
			for (GiftGridAdapter adapter : gridAdapters) {
				for(int i=0; i< adapter.getCount(); i++){
					GiftItemLive item = (GiftItemLive) adapter.getItem(i);
					if(gift.id.equals(item.id)){
						adapter.updateGift(i, gift);
						adapter.refreshItem(i);
						return;
					}
				}
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Each grid adapter is also notified so visible cells rebind, not only the pager's page
		// set.
		super.notifyDataSetChanged();
		if(gridAdapters != null){
			for (GiftGridAdapter adapter : gridAdapters) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * index is a page index; only that page's highlight and the stored gift are cleared, and
	 * out-of-range values do nothing.
	 */
	public void clearSelection(int index){
		if(gridAdapters != null && gridAdapters.size()>0 && index >=0 && index < gridAdapters.size()){
			gridAdapters.get(index).setSelectedPosition(-1);
			gridAdapters.get(index).notifyDataSetChanged();
			selectedGift = null;
		}
	}

}
