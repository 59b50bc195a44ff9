/*
 * Shows a host-comment list that a PollHostCommentModel keeps filled, and handles taps on its
 * rows. The constructor finds the vote panel's child views, registers the adapter as the model's
 * load listener and asks for the first load. Each successful onLoadFinish replaces the rows with a
 * filtered copy of the model's items, then updates the pull-to-refresh header and footer and the
 * tips view. pollData picks an anchor message id from the current scroll position. Tapped rows are
 * routed by richType to an action, the vote panel or a full-screen image, and vote results trigger
 * a new poll.
 */
package com.tencent.qqlivebroadcast.business.vertical.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.actor.activity.FullScreenActorAvaterActivity;
import com.tencent.qqlivebroadcast.business.live.view.LiveInteractionVoteWraperView;
import com.tencent.qqlivebroadcast.business.live.view.VoteCallback;
import com.tencent.qqlivebroadcast.business.vertical.model.GetCommentListModel.Type;
import com.tencent.qqlivebroadcast.business.vertical.model.PollHostCommentModel;
import com.tencent.qqlivebroadcast.business.vertical.view.CommentSelectionListener;
import com.tencent.qqlivebroadcast.business.vertical.view.HostItemView;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.HostInteractiveClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.HostInteractiveExposeReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

import java.util.ArrayList;

public class HostCommentAdapter extends BaseAdapter implements
		VoteCallback, CommentSelectionListener, LoadFinishListener,
		PullScrollStateListener {

	private CommonTipsView tipsView;
	/**
	 * Replaced, not appended to, on every successful load, and holds only the items that pass
	 * filterComments; getCount and getItem read it directly.
	 */
	private ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
	private Context context;
	PollHostCommentModel commentModel;
	private PullToRefreshSimpleListView refreshView;
	private ListView listView;
	private LiveInteractionVoteWraperView voteDetailView;
	private View voteBackView;
	private View voteClickBackView;
	private TextView voteTitle;
	/**
	 * Panel made visible for tapped vote comments and hidden again by its back view.
	 */
	View voteContainer;

	/**
	 * voteContainer must contain the vote_detail_view, vote_click_back, vote_title and vote_back
	 * children, and refreshView's content view must be a ListView. The final refreshByScene(1)
	 * only starts a request; rows appear when onLoadFinish runs.
	 */
	public HostCommentAdapter(Context ctx, String sessionId, String roomId,
			PullToRefreshSimpleListView refreshView, View voteContainer, CommonTipsView tipsView) {
		this.refreshView = refreshView;
		this.listView = (ListView) refreshView.getContentView();
		this.context = ctx;
		this.voteContainer = voteContainer;
		this.tipsView = tipsView;
		voteDetailView = (LiveInteractionVoteWraperView)voteContainer.findViewById(R.id.vote_detail_view);
		voteClickBackView = voteContainer.findViewById(R.id.vote_click_back);
		voteTitle = (TextView)voteContainer.findViewById(R.id.vote_title);
		voteBackView = voteContainer.findViewById(R.id.vote_back);
		commentModel = new PollHostCommentModel(sessionId, roomId,
				Type.Live);
		commentModel.addListener(this);
		commentModel.refreshByScene(1);
	}
	
	/**
	 * Example: with 1 header, first visible position 3 and 5 children, 3 - 1 > 0 gives scene 5 and
	 * position 3 + 5 - 1 = 7. With 6 rows this is clamped to 5, so commentList.get(5).msgId is
	 * sent.
	 */
	public void pollData() {
		Logger.logInfo("HostFragmentAdapter", "pollData");
		if (commentModel != null) {
			int count = this.listView.getChildCount();
			int firstPos = this.listView.getFirstVisiblePosition();
			int scene = 7;
					
			int position = 0;
			// once scrolled past the headers, poll relative to the last visible item
			if (firstPos - this.listView.getHeaderViewsCount() > 0) {
				scene = 5;
				position = firstPos + count - 1;
			}
			int cn = this.getCount();
			// With an empty list cn - 1 is -1, which the position > 0 check below turns into an
			// empty id.
			position = (position >= cn) ? (cn - 1) : position;
			
			String id = "";

			// Position 0, the top of the list and the unscrolled case, also sends an empty id.
			if (commentList.size() > position && position > 0) {
				id = commentList.get(position).msgId;
			} else {
				id = "";
			}
			Logger.logInfo("HostFragmentAdapter", "PollData, position = "
					+ position + ",scene=" + scene + ",count=" + count
					+ ",first=" + firstPos);

			commentModel.poll(id, scene);
		}
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Logger.logInfo("HostFragmentAdapter", "getView");
		// A recycled view of any other class is dropped and a new HostItemView is built in its
		// place.
		if (view == null || !(view instanceof HostItemView)) {
			view = new HostItemView(this.context);
			((HostItemView) view).bind((CommentItem)getItem(position), this);
		} else {
			((HostItemView) view).bind((CommentItem)getItem(position), this);
		}
		
		final int type = ((CommentItem)getItem(position)).richType;

		// Each bind replaces the listener, so the report carries the richType of the row currently
		// shown. It fires whenever the fullscreen flag is clear in the new visibility.
		view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

			@Override
			public void onSystemUiVisibilityChange(int visibility) {
	            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            		new HostInteractiveExposeReportObj(type).report();
	            }
			
			}
			
		});
		return view;
	}

	/**
	 * Keeps only richType 0, 1, 4, 8 or 64 items that have no rootId, no oriParentId and showType
	 * 1. Input order is kept. Null input gives null, and any other input gives a new list.
	 */
	private ArrayList<CommentItem> filterComments(
			ArrayList<CommentItem> commentItemList) {
		if (commentItemList == null) {
			return null;
		}
		ArrayList<CommentItem> supportComments = new ArrayList<CommentItem>();
		for (CommentItem comment : commentItemList) {
			switch (comment.richType) {
				case 0:
				case 1:
				case 4:
				case 8:
				case 64: {
					if ((comment.rootId == null || comment.rootId.isEmpty())
							&& (comment.oriParentId == null || comment.oriParentId
									.isEmpty())
							&& comment.showType == 1) {
						supportComments.add(comment);
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}
		return supportComments;
	}

	@Override
	public void onLoadFinish(BaseDataModel model, int errorType,
			boolean hasMoreData, boolean isFirstPageData) {
		// Callbacks from any other model type are ignored.
		if (model instanceof PollHostCommentModel) {

			Logger.logInfo("HostFragmentAdapter",
					"onLoadFinish, model = " + model.getClass() + ", errCode = "
							+ errorType + "isFirstPage=" + hasMoreData
							+ ", isHaveNextPage" + isFirstPageData);

			Logger.logInfo("HostFragmentAdapter", "getCommentFinish");
			
			if (errorType == 0) {
				PollHostCommentModel hostCommentModel = (PollHostCommentModel) model;
				this.commentList = hostCommentModel.getItems();
				
				this.commentList = filterComments(this.commentList);
				notifyDataSetChanged();
				// Both header and footer are driven by the model's hasMoreData, not by the
				// callback arguments.
				refreshView.resetHeaderTo(hostCommentModel.hasMoreData(), 0);
				refreshView.updateFooterWithDelay(hostCommentModel.hasMoreData(), 0);
				// The "preparing" tip is shown whenever filtering removes every item, even if the
				// model returned some.
				if (this.commentList.size() == 0) {
					tipsView.showNoDataById(R.string.vertical_host_preparing);
				} else {
					tipsView.setLoading(false);
				}
			} else if(hasMoreData){
				String text = context.getResources().getString(R.string.vertical_host_tips_error);
				// The numeric error code is appended to the localized message.
				text  = text + String.valueOf(errorType);
				tipsView.showErrorText(text);
				// Tapping the error tip retries the same first-page load as the constructor.
				tipsView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						commentModel.refreshByScene(1);
					}
				});
			}
		}
	}

	@Override
	public void onScrollStart() {
		Logger.logInfo("HostFragmentAdapter", "onHeaderRefreshing");
		commentModel.refreshByScene(1);
	}

	@Override
	public void onScrollEnd() {
		Logger.logInfo("HostFragmentAdapter", "onFooterRefreshing");
		// Only sets the scene on the model; no request is started here.
		commentModel.setScene(4);
	}

	@Override
	public void onCommentSelected(CommentItem info) {
		Logger.logInfo("HostFragmentAdapter", "onInteractClick" + info);
		// Every tap is reported except on richType 1 rows.
		if (info.richType != 1) {
			new HostInteractiveClickReportObj(info.richType).report();
		}
		switch (info.richType) {
		    case 64:
		    	// Nothing happens when the item carries no h5RichInfo or no action.
		    	if (info.h5RichInfo != null && info.h5RichInfo.action != null) {
		    		ActionManager.doAction(info.h5RichInfo.action, this.context);
		    	}
		    	break;
			case 4:
			case 8:
				// The panel shows the vote with mode 3 and this adapter as callback. The title is
				// taken from the first subject only, and only when a subject exists.
				voteContainer.setVisibility(View.VISIBLE);
				voteDetailView.showVote(
						3,
						info.voteInfo, this);
				if (info.voteInfo != null && info.voteInfo.subjectList != null && info.voteInfo.subjectList.size() > 0) {
					voteTitle.setText(TimeFormatUtil.ellipsizeByBytes(info.voteInfo.subjectList.get(0).title, 19));
				}
				// The listener is set again on every vote tap; each time it only hides the panel.
				voteClickBackView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						voteContainer.setVisibility(View.GONE);
					}
				});
				break;
			case 1:
				Intent intent = new Intent(context,
						FullScreenActorAvaterActivity.class);
				// Needs at least one image with a non-null url. An empty url skips the activity,
				// but the avatar transition still runs, and that cast needs context to be an
				// Activity.
				if (info.imageList.get(0).imageUrl.length() > 0) {
					intent.putExtra("imgUrl", info.imageList.get(0).imageUrl);
					intent.putExtra("bound", new Rect());
					intent.putExtra("type", 1);
					context.startActivity(intent);
				}
				((Activity) context).overridePendingTransition(
						R.anim.avatar_in, R.anim.avatar_exit);
				break;
			default:
				break;
		}
	}

	@Override
	public void onVoteInfoReceived(VoteInfoLive vote) {
		// Polls again with the current scroll anchor before showing the success toast.
		pollData();
		ToastUtils.showLongResource(BroadcastApplication.getAppContext(),
				R.string.interaction_vote_sccuess);

	}

	@Override
	public void onOptionSelected(int errorCode) {
		// The failure text is formatted with errorCode filled into the string resource.
		ToastUtils.showShort(BroadcastApplication.getAppContext(),
				BroadcastApplication
						.getAppContext()
						.getResources()
						.getString(R.string.interaction_vote_failed, errorCode));
	}



}
