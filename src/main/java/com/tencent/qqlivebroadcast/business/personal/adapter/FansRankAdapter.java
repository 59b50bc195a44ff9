/*
 * Adapter for a fans ranking list that takes its rows from a FansRankModel when a page load
 * finishes. onLoadFinish swaps in the model's item list, redraws, and reports the result to a
 * FansRankCallback as loaded, empty or error. It then detaches itself from the model. getView
 * reuses rows through a FansViewHolder and shows ranks 1 to 3 as medal drawables.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.model.FansRankModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.fansRank.AnchorFansItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.CircleImageView;

import java.util.List;

public class FansRankAdapter extends BaseAdapter implements LoadFinishListener {

	private List<AnchorFansItem> fans;
	private LayoutInflater inflater;
	private Context context;
	private FansRankCallback listener;
	private FansRankModel model;
	
	@Override
	public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean isFirstPage, boolean hasNextPage) {
		Logger.logInfo("onLoadFinished!errCode:" + errCode);
		// A model of any other type leaves the current list untouched, but the status below is
		// still reported from errCode.
		if(dataModel instanceof FansRankModel) {
			model = (FansRankModel) dataModel;
			fans = model.getItems();
			this.notifyDataSetChanged();
		}
		
		// errCode 0 with a null or empty list counts as empty, not loaded; any nonzero code
		// reports onError whatever the list holds.
		if(errCode == 0) {
			if(fans == null || fans.size() == 0) {
				if(listener != null) {
					listener.onEmpty();
				}
			} else {
				if(listener != null) {
					listener.onLoaded();
				}
			}
		} else {
			if(listener != null) {
				listener.onError();
			}
		}
		
		// After one result the adapter stops listening, so a later load of the same model reaches
		// it only if it is registered again.
		if(model != null) {
			model.removeListener(this);
		}
	}

	@Override
	public int getCount() {
		return fans != null ? fans.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		// Positions outside 0..size-1 give null instead of throwing.
		return fans != null && pos < fans.size() && pos >= 0 ? fans.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
		AnchorFansItem item;
		FansViewHolder holder;
		View v = view;
		// An empty or null list gives no view at all.
		if(fans == null || fans.size() == 0 || pos > fans.size()) {
			return null;
		}
		
		// Context and inflater are built lazily from the parent on the first bind, then kept for
		// later rows.
		if(context == null) {
			context = viewgroup.getContext();
		}
		if(inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		if(view == null) {
			holder = new FansViewHolder();
			v = inflater.inflate(R.layout.item_fans_contribution, null);
			holder.rankView = (TextView) v.findViewById(R.id.textViewRankNumber);
			holder.avatar = (CircleImageView) v.findViewById(R.id.imageViewUserAvatar);
			holder.nickView = (TextView) v.findViewById(R.id.textViewNickName);
			holder.popularityView = (TextView) v.findViewById(R.id.textViewPopularity);
			v.setTag(holder);
		} else {
			holder = (FansViewHolder) v.getTag();
		}
		
		item = fans.get(pos);
		// Ranks 1 to 3 clear the text and show a medal background. A rank of 0 or below matches no
		// case and changes nothing, so a recycled row keeps whatever it showed before.
		if(item.rankNum <= 3) {
			switch(item.rankNum) {
			case 1 :
				holder.rankView.setText("");
				holder.rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fans_list_ic_no_1));
				break;
			case 2 :
				holder.rankView.setText("");
				holder.rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fans_list_ic_no_2));
				break;
			case 3 :
				holder.rankView.setText("");
				holder.rankView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.fans_list_ic_no_3));
				break;
			default :
				break;
			}
		} else {
			// For example, rank 7 shows the text "7". The background is cleared so a recycled
			// medal row loses its medal.
			holder.rankView.setText(String.valueOf(item.rankNum));
			holder.rankView.setBackgroundDrawable(null);
		}
		
		ImageLoader.getInstance().displayImage(item.headUrl, holder.avatar);
		holder.nickView.setText(item.nick);
		holder.popularityView.setText(TimeFormatUtil.formatNumberCompact(item.giftNum));
		return v;
	}

}
