/*
 * Wraps a CidListAdapter, adds one footer row, and feeds the inner adapter pages of cid items
 * loaded by a PlayCidListModel. bindVideo resets paging and requests the first page. While hasMore
 * is true the footer is a loading row, and binding it requests the next page, so reaching the end
 * of the list drives further loads. onLoadFinish turns results into CidListItems, merges them in
 * loadDirection, relocates the selected row by the bound video's vid, records the first special
 * item as playingIndex and reports to LoadCallback. The loading flag allows one request at a time;
 * release detaches the loader, and the next load or bind builds a new one.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.PlayCidListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoItemData;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CidListLoadMoreAdapter extends RecyclerView.Adapter implements LoadFinishListener {

    CidListAdapter adapter;
    ListStateListener listener;
    private PlayCidListModel dataLoader;
    /**
     * Paging flags: hasMore is for forward loads and also picks the footer type, hasPrev is for
     * backward loads.
     */
    private boolean hasMore = true;
    private boolean hasPrev = true;
    /**
     * True from a request until onLoadFinish; while true, requestPage does nothing.
     */
    private boolean loading;
    /**
     * 1 appends the next result and -1 prepends it. Set by requestPage and read when merging.
     */
    private int loadDirection = 1;
    VideoInfo videoInfo;
    /**
     * Index within the loader's returned data list of the first item whose specialOpt is non-zero,
     * or -1. CidListScrollListener reads it.
     */
    int playingIndex = -1;
    private int selectedIndex = -1;
    private LoadCallback loadCallback;
    /**
     * When true, CidListScrollListener reports nothing.
     */
    boolean skipScroll;

    public CidListLoadMoreAdapter(CidListAdapter adapter, LoadCallback callback, boolean skipScroll) {
        this.adapter = adapter;
        this.loadCallback = callback;
        dataLoader = new PlayCidListModel();
        dataLoader.addListener(this);
        this.skipScroll = skipScroll;
        loading = false;
    }


    /**
     * Rebuilds the loader if release dropped it. This does not touch the loading flag; requestPage
     * does.
     */
    public void loadPage(int direction) {
        if (dataLoader == null) {
            dataLoader = new PlayCidListModel();
            dataLoader.addListener(this);
        }
        dataLoader.loadPage(direction);
    }


    public void setListStateListener(ListStateListener listener) {
        this.listener = listener;
    }

    /**
     * Removing the listener means a reply still pending on the old loader never reaches
     * onLoadFinish.
     */
    public void release() {
        if (dataLoader != null) {
            dataLoader.removeListener(this);
        }
        dataLoader = null;
        loading = false;
        videoInfo = null;
        playingIndex = -1;
    }

    /**
     * Resets both paging flags for the new video. A pending load is dropped by moving to a new
     * loader, and the first page of the new video is then requested.
     */
    public void bindVideo(VideoInfo videoInfo) {
        if (dataLoader == null) {
            dataLoader = new PlayCidListModel();
            dataLoader.addListener(this);
        } else {
            updateSelectedIndex();
        }
        // initialize
        loadDirection = 1;
        hasMore = true;
        hasPrev = true;
        this.videoInfo = videoInfo;
        if (loading) {
            dataLoader.removeListener(this);
            dataLoader = new PlayCidListModel();
            dataLoader.addListener(this);
            loading = false;
        }
        if (!loading) {
            dataLoader.loadFirstPageAsync(videoInfo, true);
            loading = true;
        }
    }

    /**
     * Linear scan for the first item whose vid equals the bound video's; with no match the result
     * is -1, which clears the highlight. Example: items [A,B,C] with bound vid B gives 1.
     * notifyDataSetChanged redraws the wrapper so the new highlight shows.
     */
    private void updateSelectedIndex() {
        if (adapter == null || adapter.getItems() == null) {
            return;
        }
        List<CidListItem> itemList = adapter.getItems();

        int i = 0;
        while (i < itemList.size()) {
            // 更新后重定位
            if (itemList.get(i).getVideoItem() != null && itemList.get(i).getVideoItem().vid.equals(videoInfo.getVid())) {
                break;
            }
            i += 1;
        }
        selectedIndex = (i >= itemList.size()) ? -1 : i;
        adapter.setSelectedPosition(selectedIndex);
        notifyDataSetChanged();
    }

    @Override
    public void onLoadFinish(BaseDataModel source, int errorCode, boolean isFirstPageRequest, boolean hasMore) {
        // Cleared first, on success and error alike, so the next requestPage, from a footer bind
        // or from below, can go ahead.
        loading = false;
        if (errorCode == 0) {
            ArrayList<VideoItemData> dataList = (ArrayList<VideoItemData>) dataLoader.getItems();
            // An empty result leaves the list as it is. Only an empty first page reports
            // onLoadError, and then with errorCode 0.
            if (dataList.size() == 0 || adapter == null) {
                if (dataList.size() == 0 && isFirstPageRequest) {
                    Logger.logInfo("PlayCidListLoadMoreAdapterWrapper", "isFirstPageRequest " + isFirstPageRequest + "errorCode " + errorCode + "后台返回cid列表为空");
                    loadCallback.onLoadError(errorCode);
                }
                return;
            }

            // A first page replaces the whole list rather than merging into it.
            if (isFirstPageRequest) {
                adapter.getItems().clear();
            }
            // Results are merged only once the loader reports no further pages. While it reports
            // more, another forward page is requested at once and nothing is added here.
            if (!hasMore) {
                List<CidListItem> items = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    VideoItemData data = dataList.get(i);
                    CidListItem item = new CidListItem();
                    item.setVideoItem(data);
                    items.add(item);
                }

                adapter.addItems(loadDirection, (ArrayList<CidListItem>) items);
                // A scroll hint is raised only for a backward load whose returned list is longer
                // than the merged list. downToUp is the surplus: for example, 12 returned against
                // 10 in the list gives 2. Otherwise it is -1.
                boolean isShouldSCroll = dataList.size() > adapter.getItems().size() && loadDirection == -1;
                int downToUp = (isShouldSCroll) ? dataList.size() - adapter.getItems().size() : -1;
                updateSelectedIndex();
                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(selectedIndex, isFirstPageRequest, isShouldSCroll, downToUp);
                }

                // Finds the first non-null item with a non-zero specialOpt, skipping null entries.
                // If none is found, playingIndex keeps its previous value.
                int i = 0;
                while (i < dataList.size()) {
                    VideoItemData data = dataList.get(i);
                    if (data == null) {
                        i += 1;
                    } else {
                        if (data.specialOpt != 0) {
                            playingIndex = i;
                            break;
                        }
                        i += 1;
                    }
                }

                // The loader's flag goes to hasMore or hasPrev by direction. In this branch it is
                // always false.
                if (this.loadDirection == 1) {
                    this.hasMore = hasMore;
                } else if (this.loadDirection == -1) {
                    this.hasPrev = hasMore;
                }
                Logger.logDebug("PlayCidListLoadMoreAdapterWrapper", "onLoadFinish: 选中时" + selectedIndex + "列表总量" + adapter.getItems().size() + "有下一页吗" + loadDirection + hasMore);

            } else {
                requestPage(1);
            }
        } else {
            Logger.logInfo("PlayCidListLoadMoreAdapterWrapper", "isFirstPageRequest " + isFirstPageRequest + "errorCode " + errorCode);
            if (loadCallback != null) {
                loadCallback.onLoadError(errorCode);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View types are layout resource ids, so the two footer types are inflated directly from
        // their own id. Any other type is delegated to the inner adapter.
        if (viewType == R.layout.player_cid_list_null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else if (viewType == R.layout.player_cid_list_loading) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            viewHolder = new LoadingViewHolder(loadingView);
        } else {
            viewHolder = adapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            // Binding the loading footer is the load-more trigger; requestPage ignores it while a
            // load is running.
            requestPage(1);
        } else if (holder instanceof EmptyViewHolder) {
            return;
        } else {
            // Positions map one to one onto the inner list, because the footer is always last.
            adapter.onBindViewHolder(holder, position);
        }
    }

    /**
     * loadDirection is set before the load starts so that onLoadFinish merges the result in the
     * requested direction.
     */
    public void requestPage(int direction) {
        if (!loading) {
            loadDirection = direction;
            loadPage(direction);
            loading = true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the inner count. Example: 10 items give a count of 11 and the footer
        // at position 10; an empty list shows only the footer at 0.
        if (position == getItemCount() - 1) {   // last position is the loading or empty footer
            if (hasMore) {
                return R.layout.player_cid_list_loading;
            } else {
                return R.layout.player_cid_list_null;
            }
        } else {
            return adapter.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, present even when the inner list is empty.
        return adapter.getItemCount() + 1;
    }

}
