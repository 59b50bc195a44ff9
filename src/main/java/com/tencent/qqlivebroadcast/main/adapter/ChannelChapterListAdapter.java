/*
 * Feeds one channel's chapter list into an ONARecyclerView. An ItemListPresenter loads pages for
 * the current channel id and reports back through onItemsLoaded, which filters the batch, replaces
 * or inserts the rows and then tells the DataLoadListener. Binding a row pushes the shared config
 * map, the listeners and the data into its view, and records auto-refresh and timer views in lists
 * that the later refresh, resume and scroll calls walk over. switchChannel, which the constructor
 * also runs, resets all per-channel state before pointing the presenter at a new id. Scroll and
 * load events schedule player preloading and delayed exposure reporting through the two handlers.
 */
package com.tencent.qqlivebroadcast.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.business.player.attachable.PlayerRecyclerAdapter;
import com.tencent.qqlivebroadcast.component.event.EventMessage;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ItemListHolder;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventSource;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.modelv2.ChannelChapterListModel;
import com.tencent.qqlivebroadcast.component.modelv2.ItemListCallback;
import com.tencent.qqlivebroadcast.component.modelv2.ItemListPresenter;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveOrderToPlayback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePreviewBoard;
import com.tencent.qqlivebroadcast.liveview.IAutoRefreshONAView;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.liveview.ITimerRefreshView;
import com.tencent.qqlivebroadcast.liveview.ONALivePreviewBoardView;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeCallback;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeRange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ItemChange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelChapterListAdapter extends PlayerRecyclerAdapter implements ItemListCallback, ChangeCallback {
	protected DataLoadListener dataView = null;
	protected Context context;
	/**
	 * Created before the constructor's switchChannel call, which already uses it.
	 */
	protected final ItemListPresenter dataModel;

	private IActionListener actionListener = null;
	private ViewEventListener eventListener;
	private ONARecyclerView onaRecyclerView;
	private String channelId;
	/**
	 * Handed to every bound IONAView through setConfig. It holds the selected channel id and the
	 * newline progress, and it is emptied on each channel switch.
	 */
	protected Map<String, String> config = new HashMap<String, String>();
	/**
	 * These view lists grow as rows are bound, with duplicates skipped by contains. clearAllViews
	 * empties them on a channel reset and on a full replacing load.
	 */
	private List<IAutoRefreshONAView> autoRefreshViews = new ArrayList<IAutoRefreshONAView>();
	private List<ITimerRefreshView> timerRefreshViews = new ArrayList<ITimerRefreshView>();
	private List<View> tempViews = new ArrayList<View>();
	/**
	 * Passed to removeItem and replaceItem. It reports add and move animation steps to the
	 * DataLoadListener set in setDataView.
	 */
	private final WeakItemAnimator animator = new WeakItemAnimator();
	private final android.os.Handler mainHandler;
	/**
	 * Item count recorded by loadNextPage before it asks for more. onItemsLoaded compares it with
	 * the new total to choose between inserting after the last item and appending.
	 */
	private int previousCount = 0;
	/**
	 * Maps a preview board pid to its 1-based display number, assigned in the order boards are
	 * first bound. It is cleared on a channel reset and on a full replacing load.
	 */
	private HashMap<String, Long> positionByPid = new HashMap<String, Long>();
	/**
	 * Lets onItemsLoaded schedule the player preload only once, after the first load.
	 */
	private boolean firstLoad = true;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter; it only
	 * ever runs the exposure task.
	 */
	private Handler handler = new Handler();
	/**
	 * A single shared instance, so onScrollSettled can cancel a pending run with removeCallbacks
	 * before posting again.
	 */
	private Runnable exposeTask = new DelayExposeTask(this);

	public ChannelChapterListAdapter(Context context, android.os.Handler mainHandler,String channelId, long dataStamp,
			ONARecyclerView recyclerView, int adid, int progress) {
		super(recyclerView);
		this.context = context;
		this.mainHandler = mainHandler;
		dataModel = new ItemListPresenter(this);
		// Runs before onaRecyclerView is assigned. Because channelId is still null at this point,
		// any non-null id triggers a full reset here.
		this.switchChannel(channelId, dataStamp, progress);
		onaRecyclerView = recyclerView;
		setItemListener(this);
	}

	public String getOrderId() {
		return orderId;
	}

	private String orderId = null;
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns true only when a non-null id differs from the current one. A null or equal id keeps
	 * all loaded state and only updates the progress entry and the data stamp. A real switch
	 * clears config and then puts selected_id back, so any other entries set earlier are lost.
	 */
	public boolean switchChannel(String channelId, long dataStamp, int progress) {
		boolean isNewChannelId = false;
		if (channelId != null && !channelId.equals(this.channelId)) {
			isNewChannelId = true;
		}
		if (isNewChannelId) {
			// Must come before the new id is stored and the presenter is switched, because it
			// clears config and detaches the old source.
			resetChannel();

			this.channelId = channelId;
			dataModel.switchDataSource(channelId);
			config.put("selected_id", this.channelId);
		}
		config.put("insert_newline_progress", String.valueOf(progress));
		dataModel.setDataStamp(dataStamp);
		return isNewChannelId;
	}

	private void clearAllViews() {
		autoRefreshViews.clear();
		timerRefreshViews.clear();
		tempViews.clear();
	}

	public void resetChannel() {
		config.clear();
		dataModel.detachDataSource();
		clearAllViews();
		previousCount = 0;
		positionByPid.clear();
		// Hands null to the inherited appendItems after the per-channel maps, the view lists and
		// previousCount have been cleared.
		appendItems((ArrayList<ItemHolder>)null);
	}

	public void loadMoreData() {
		if (dataModel != null) {
			dataModel.reloadData();
		}
	}

	public void autoRefreshViews() {
		if (!CommonUtils.isCollectionEmpty(autoRefreshViews)) {
			for (IAutoRefreshONAView view : autoRefreshViews) {
				if (view != null) {
					view.onAutoRefresh();
				}
			}
		}
	}

	public void checkTimeRefreshViews() {
		// Only walks the list while the recycler has attached children; each recorded view checks
		// itself against the recycler.
		if (!CommonUtils.isCollectionEmpty(timerRefreshViews) && onaRecyclerView != null && onaRecyclerView.getChildCount() > 0) {
			for (ITimerRefreshView view : timerRefreshViews) {
				view.checkTimeRefresh(onaRecyclerView);
			}
		}
	}

	public void notifyTimerRefresh() {
		if (!CommonUtils.isCollectionEmpty(timerRefreshViews)) {
			for (ITimerRefreshView view : timerRefreshViews) {
				if (view != null) {
					view.onTimerRefresh(2);
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
		ONAViewTools.setScene(0);
		View view;
		if (viewType >= 43) {
			view = (View) ONAViewTools.createLocalONAView(viewType, context);
		} else {
			view = (View) ONAViewTools.getONAView(viewType, context);
		}
		ItemViewHolder container = new ItemViewHolder(view);
		return container;
	}

	@Override
	public void bindItemHolder(RecyclerView.ViewHolder container, int position) {
		ItemHolder holder = (ItemHolder) getItem(position);
		// Leaves the row unbound when the presenter has no holder at this position.
		if (holder != null && container != null) {
			resolveViewType(position);
			bindPreviewBoard(container.itemView, position, holder);
			if (container.itemView instanceof IONAView) {
				((IONAView) container.itemView).setOnActionListener(actionListener);
				((IONAView) container.itemView).setConfig(config);
				((IONAView) container.itemView).SetData(holder.data);
				((IONAView) container.itemView).setDebugInfo(holder.debugInfo);
			}
			registerViewListeners(container.itemView, position);
		}
	}

	/**
	 * Numbers preview boards (view type 5) by pid in the order they are first bound. The first pid
	 * gets 1, a second distinct pid gets 2, and rebinding the first pid keeps 1. Other types keep
	 * -1, which is still passed to setChannelInfo if the view is an ONALivePreviewBoardView.
	 */
	private void bindPreviewBoard(@NonNull   View itemView, int position, ONAViewTools.ItemHolder holder) {
		long displayIndex = -1;
		if (resolveViewType(position) == 5) {
			LivePreviewBoard board = (LivePreviewBoard) holder.data;
			String pid = board.pid;
			if (positionByPid.get(pid) == null) {
				displayIndex = positionByPid.size() + 1;
				positionByPid.put(pid, displayIndex);
			} else {
				displayIndex = positionByPid.get(pid).intValue();
			}
			board.displayIndex = displayIndex;
		}
		if (itemView instanceof ONALivePreviewBoardView) {
			((ONALivePreviewBoardView) itemView).setChannelInfo(channelId, displayIndex);
		}
	}


	public void preloadPlayers() {
		// Only the children attached at this moment are preloaded.
		if (onaRecyclerView != null && onaRecyclerView.getChildCount() > 0) {
			int childCount = onaRecyclerView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = onaRecyclerView.getChildAt(i);
				if (view instanceof ONALivePreviewBoardView) {
					((ONALivePreviewBoardView) view).preloadPlayer();
				}
			}
		}
	}

	/**
	 * Called when scrolling stops. It refreshes and preloads the visible boards at once, then
	 * restarts the 3 s exposure timer, so only the last settle within that window reports.
	 */
	public void onScrollSettled() {
		refreshOnScrollIdle();
		preloadPlayers();
		handler.removeCallbacks(exposeTask);
		handler.postDelayed(exposeTask, 3000L);
	}

	public void refreshOnScrollIdle() {
		if (onaRecyclerView != null && onaRecyclerView.getChildCount() > 0) {
			int childCount = onaRecyclerView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = onaRecyclerView.getChildAt(i);
				if (view instanceof ONALivePreviewBoardView) {
					((ONALivePreviewBoardView) view).refleshOnScrollIdel();
				}
			}
		}
	}

	public void reportDelayedExpose() {
		if (onaRecyclerView != null && onaRecyclerView.getChildCount() > 0) {
			int childCount = onaRecyclerView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = onaRecyclerView.getChildAt(i);
				if (view instanceof ONALivePreviewBoardView) {
					((ONALivePreviewBoardView) view).delayExposeReport();
				}
			}
		}
	}

	/**
	 * Each bind points the view's event listener at its new position. Auto-refresh and timer views
	 * are added only once, and a timer view is checked against the recycler as soon as it is first
	 * added.
	 */
	private void registerViewListeners(@NonNull View v, int position) {
		if (v instanceof ViewEventSource) {
			((ViewEventSource) v).setViewEventListener(eventListener, position);
		}

		if (v instanceof IAutoRefreshONAView) {
			if (!autoRefreshViews.contains(v)) {
				autoRefreshViews.add((IAutoRefreshONAView) v);
			}
		}

		if (v instanceof ITimerRefreshView && !timerRefreshViews.contains(v)) {
			timerRefreshViews.add((ITimerRefreshView) v);
			((ITimerRefreshView) v).checkTimeRefresh(onaRecyclerView);
		}
	}

	@Override
	public int getDataCount() {
		return getModelItemCount();
	}

	@Override
	public int resolveViewType(int position) {
		ItemHolder holder = ((ItemHolder) getItem(position));
		return holder == null ? -1 : holder.viewType;
	}

	public int getModelItemCount() {
		return dataModel.getItemCount();
	}

	public Object getItem(int position) {
		return dataModel.getItemHolder(position);
	}

	/**
	 * Ids equal positions, so an item's id changes whenever rows before it are inserted or
	 * removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void loadData() {
		dataModel.reloadData();
		Logger.logInfo("Channel-ChapterListAdapter", "loadData mChannelId =" + channelId);
	}

	/**
	 * On resume, it auto-refreshes the recorded views only when the presenter's data type is -1.
	 * On pause, it cancels any load in progress.
	 */
	public void refreshOnResume(boolean isOnResume) {
		Logger.logInfo("Channel-ChapterListAdapter", "refresh, isOnResume " + isOnResume + "mChannelId" + channelId);
		if (isOnResume) {
			dataModel.getDataStamp();
			if(dataModel.getDataType() == -1) {
				autoRefreshViews();
			}
		} else {
			dataModel.cancelLoad();
		}
	}

	/**
	 * load more data
	 */
	public void loadNextPage() {
		// Stored before loadMore so that onItemsLoaded can compare the old size with the resulting
		// total.
		previousCount = getDataCount();
		dataModel.loadMore();
		Logger.logDebug("Channel-ChapterListAdapter", "loadNextPage mChannelId" + channelId);
	}

	public void setDataView(DataLoadListener dataView) {
		this.dataView = dataView;
		// The animator keeps the listener only through a WeakReference.
		animator.setCallback(this.dataView);
	}


	public void setActionListener(IActionListener listener) {
		actionListener = listener;
	}

	public void setEventListener(ViewEventListener listener) {
		eventListener = listener;
	}

	/**
	 * Removes the row keyed by the payload's hashCode; a null payload is ignored.
	 */
	public void onMessageEvent(EventMessage msg) {
		if(msg.getPayload() != null) {
			removeItem(msg.getPayload().hashCode(), animator);
		}
	}

	/**
	 * Synchronized on the adapter, like the view-list clearing in onItemsLoaded. It replaces the
	 * row keyed by the hash of holder.item.data with holder.items. A missing item or data, or an
	 * empty replacement list, leaves the rows unchanged.
	 */
	public synchronized void onDataEvent(EventMessage msg) {
		if (msg != null && msg.getPayload() instanceof ItemListHolder) {
			ItemListHolder holder = (ItemListHolder) msg.getPayload();
			if (holder != null && holder.item != null && holder.item.data != null && !CommonUtils.isCollectionEmpty(holder.items)) {
				replaceItem(holder.item.data.hashCode(), holder.items, animator);
			}
		}
	}

	@Override
	public void onItemsLoaded(BaseDataModel model, ArrayList<ItemHolder> items, int errorCode, boolean hasMore, boolean canLoadMore, boolean shouldReplace) {
		// Drops at most one item: the first view-type-27 entry whose orderToPlaybackID matches the
		// value saved under this preference key. The items list must not be null.
		String lastOrderId = PreferenceUtil.getString("channelHotLastOrderToPlaybackID", "");
		Iterator<ItemHolder> iterator = items.iterator();
		while (iterator.hasNext()) {
			ItemHolder next = iterator.next();
			if (next.viewType == 27) {
				if (lastOrderId.equals(((LiveOrderToPlayback) next.data).orderToPlaybackID)) {
					// The loop breaks right after removing through the list, because a further
					// iterator.next() would throw ConcurrentModificationException.
					items.remove(next);
					break;
				}
			}
		}
		int oldCount = dataModel.getItemCount();
		// Current count plus incoming count, or only the incoming count when everything is
		// replaced. Example: 10 shown and 5 arriving gives 15.
		int newCount = (shouldReplace && hasMore ? 0 : oldCount) + items.size();
		// Only replacing loads change the rows here. With hasMore, the recorded views, the board
		// numbering and the rows are rebuilt from this batch. Without it, the batch is inserted
		// after the presenter's last item hash when previousCount lies between 0 and newCount, and
		// appended otherwise. Example: previousCount 10 and 10 + 5 = 15 gives 10 <= 15, so the
		// batch is inserted.
		if (shouldReplace) {
			synchronized (this) {
				if(hasMore){
					clearAllViews();
				}
			}
			if(hasMore){
				appendItems(items);
				positionByPid.clear();
			}else if (previousCount >= 0 && previousCount <= newCount) {
				addItems(dataModel.getLastItemHash(), items, null);
			} else {
				appendItems(items);
			}
			if(hasMore && dataModel.hasMoreData()) {
				// Takes the refresh wording from the model, which must then be a
				// ChannelChapterListModel, and only while the presenter still reports more data.
				orderId = ((ChannelChapterListModel) model).refreshWording;
			}
		}
		if(firstLoad) {// 首次加载后延迟预加载播放器
			mainHandler.postDelayed(new PreloadTask(this), 1000l);
			firstLoad = false;
		}
		if (dataView != null) {
			// The last argument tells the listener whether the list ended up empty.
			dataView.onDataLoaded(model, errorCode, hasMore, canLoadMore, newCount <= 0);
		}
	}

	@Override
	public void onDataChanged() {
		// Posts ShowTask, which calls onEmpty on the DataLoadListener after 200 ms.
		showDelayed();
	}

	@Override
	public void onDataRemoved() {
		// Posts HideTask, which calls onLoadComplete on the DataLoadListener after 200 ms.
		hideDelayed();
	}

	private void hideDelayed() {
		// A null mainHandler skips the callback altogether.
		if (mainHandler != null) {
			mainHandler.postDelayed(new HideTask(this), 200);
		}
	}

	private void showDelayed() {
		if (mainHandler != null) {
			mainHandler.postDelayed(new ShowTask(this), 200);
		}
	}

	@Override
	public ChangeRange buildHelper(ItemChange itemData) {
		// Change ranges come entirely from the presenter.
		return dataModel.applyChange(itemData);
	}
}
