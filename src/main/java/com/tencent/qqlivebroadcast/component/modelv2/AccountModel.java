/*
 * Adapts a fans-list data source for one account to a list listener. setAccount swaps in a new
 * ActorSpaceFansListModel and registers this object as its listener, and the source then reports
 * back through onDataLoaded. That result goes on to the listener held by weak reference, with a
 * flag for whether any items arrived. reload refreshes the current source, so setAccount must have
 * succeeded first.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.ItemListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.ListLoadListener;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.gift.ActorSpaceFansListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.lang.ref.WeakReference;

public class AccountModel extends ItemListModel implements LoadFinishListener {

  public AccountModel(ListLoadListener listLoadListener) {
    super();
    // Held weakly so this model does not keep the listener alive; onDataLoaded checks getListener
    // for null and drops the callback then.
    this.listenerRef = new WeakReference<ListLoadListener>(listLoadListener);
  }

  public boolean setAccount(Account account) {
    boolean succeed = false;
    if (null != account) {
      // Called while the old source is still reachable through dataSource, before the field is
      // overwritten.
      detach();
      dataSource = new ActorSpaceFansListModel(account);
      if (null != dataSource) {
        dataSource.addListener(this);
        succeed = true;
      }
    }
    return succeed;
  }

  @Override
  protected void onDataLoaded(BaseDataModel baseDataModel, int error, boolean isFirstPage,
      boolean hasMore) {
    ActorSpaceFansListModel model = (ActorSpaceFansListModel) baseDataModel;
    boolean hasItems = false;
    // hasItems stays false on any nonzero error or null model, even if the model still holds
    // items.
    if (null != baseDataModel && error == 0) {
      hasItems = !CommonUtils.isCollectionEmpty(model.getItems());
    }

    ListLoadListener listener = getListener();
    if (null != listener && null != baseDataModel) {
      listener.onListLoaded(model, model.getItems(), error, isFirstPage, hasMore, hasItems);
    }
  }

  public void reload() {
    ((ActorSpaceFansListModel) dataSource).refresh();
  }
}
