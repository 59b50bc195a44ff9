/*
 * Splits a list of actors into GridView pages for a ViewPager, each page backed by its own
 * ActorListAdapter. In two-column mode the actors are cut into pages of itemsPerPage, while
 * single-column mode puts all of them on one page. The pages and adapters lists are filled
 * together, so index i of each refers to the same page. Taps on any grid go to onItemClick, which
 * records the selection and reports it through the callback.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ActorPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	private List<GridView> pages;
	private int columns;
	private int itemsPerPage;
	private ActorItem selectedActor;
	private final boolean twoColumns;
	private ActorSelectionCallback callback;
	private List<ActorListAdapter> adapters;
	private GiftPanelViewTheme theme;
	
	public ActorPagerAdapter(Context context, boolean twoColumns,ActorSelectionCallback callback) {
		this.context = context;
		this.pages = new ArrayList<GridView>();
		this.adapters = new ArrayList<ActorListAdapter>();
		if (twoColumns) {
			columns = 2;
			// Two columns by six items gives three rows per page; in single-column mode
			// itemsPerPage stays 0 unless setGridSize changes it.
			itemsPerPage = 6;
		} else {
			columns = 1;
		}
		this.twoColumns = twoColumns;
		this.callback = callback;
	}
	
	/**
	 * The second argument counts rows, so setGridSize(3, 4) gives 12 actors per page; it affects
	 * only pages built by later setActors calls, and non-positive values are ignored.
	 */
	public void setGridSize(int columns, int itemsPerPage) {
		if (columns > 0 && itemsPerPage > 0) {
			this.columns = columns;
			this.itemsPerPage = columns * itemsPerPage;
		}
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

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	// Makes the pager rebuild every page on notifyDataSetChanged.
	@Override  
	public int getItemPosition(Object object)
	{
	    return POSITION_NONE;
	}  
	
	/**
	 * A null list is ignored and the old pages stay; otherwise the pages are rebuilt, the pager
	 * and every grid are refreshed, and then the callback gets the new count.
	 */
	public void setActors(List<ActorItem> list){
		if(pages != null && list != null){
			pages.clear();
			pages.addAll(buildPages(list));
			notifyDataSetChanged();
			if(callback != null){
				callback.onPageCountChanged(pages.size());
			}
		}
	}
	
	public void setTheme(GiftPanelViewTheme theme){
		this.theme = theme;
	}
	
	private ArrayList<GridView> buildPages(List<ActorItem> actors){
		ArrayList<GridView> views = new ArrayList<GridView>();
		if(actors == null || actors.size() <=0){
			return views;
		}
		int total = actors.size();
		// For 14 actors at 6 per page this is ceil(14 / 6) = 3 pages holding 6, 6 and 2. With
		// itemsPerPage at 0 the double division yields infinity rather than an exception, and this
		// count is read only in the two-column branch.
		int pageCount = (int)Math.ceil((double)total / (double)itemsPerPage);
		adapters.clear();
		if(twoColumns){
			for(int i=0; i<pageCount; i++){
				GridView view = createGridView(context, columns);
				if(view != null){
					List<ActorItem> itemList = new ArrayList<ActorItem>();
					if((i+1) * itemsPerPage > actors.size()){
						List<ActorItem> subList = actors.subList(i * itemsPerPage, actors.size());
						itemList.addAll(subList);
					}else{
						List<ActorItem> subList = actors.subList(i * itemsPerPage, (i+1) * itemsPerPage);
						itemList.addAll(subList);
					}
					ActorListAdapter adapter = new ActorListAdapter(context, itemList, twoColumns);
					adapter.setTheme(theme);
					view.setAdapter(adapter);
					views.add(view);
					adapters.add(adapter);
				}
			}
		}else{
			GridView view = createGridView(context, columns);
			if(view != null){
				// Single-column mode gives the adapter the caller's list itself rather than a
				// copy.
				ActorListAdapter adapter = new ActorListAdapter(context, actors, twoColumns);
				adapter.setTheme(theme);
				view.setAdapter(adapter);
				views.add(view);
				adapters.add(adapter);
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
		gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(columns);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(this);
		gridView.setVerticalScrollBarEnabled(false);
		return gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position is within the tapped grid, so the item comes from that page's own adapter, and
		// only that grid is refreshed.
		selectedActor = (ActorItem) parent.getAdapter().getItem(position);
		ActorListAdapter adapter = (ActorListAdapter) parent.getAdapter();
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		if(callback != null){
			callback.onActorSelected(selectedActor);
		}
	}
	
	/**
	 * index is a page index; out-of-range values do nothing.
	 */
	public void clearSelection(int index){
		if(adapters != null && adapters.size()>0 && index >=0 && index < adapters.size()){
			adapters.get(index).setSelectedPosition(-1);
			// An actor with no id matches none of the grid's, so its highlight goes too.
			adapters.get(index).selectActor(new ActorItem(0, null, "", "", 0));
			adapters.get(index).notifyDataSetChanged();
			selectedActor = null;
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(adapters != null){
			for (ActorListAdapter adapter : adapters) {
				Logger.logDebug("SendActorListPageAdapter", "SendActorListAadapter notify:" + adapter.hashCode());
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	public int selectActor(ActorItem item){
		int index = 0;
		// Pages are searched in order and the first grid holding the actor scrolls to it; pages
		// checked before it have their selection cleared by the failed lookup, and later pages are
		// not visited.
		for (GridView gridView : pages) {
			ActorListAdapter adapter = (ActorListAdapter) gridView.getAdapter();
			int position = adapter.selectActor(item);
			if( position != -1){
				gridView.setSelection(position);
				break;
			}
			index ++;
		}
		// Returns the matching page index, or 0 when no page holds the actor, so a miss reads the
		// same as a match on the first page.
		return index != pages.size() ? index : 0 ;
	}

}
