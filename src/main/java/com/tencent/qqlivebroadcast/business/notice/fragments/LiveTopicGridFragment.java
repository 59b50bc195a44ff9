/*
 * Lets the user pick an existing topic tag or create a new one. Three adapters feed three areas:
 * hot and recent topic lists loaded when the view is built, and a pull-to-refresh list of matches
 * for the search text. Every adapter reports back through onLoaded, which either picks the visible
 * sections through updateTabVisibility and showTab or shows an error in the tips view. Typing
 * switches to the match list and offers a create line for the typed text. Creating goes through
 * the shared TopicAddModel, whose answer arrives in onLoadFinish. A chosen or created topic is
 * sent out as event 46, followed by event 43 naming this class.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.topic.adapter.HotTopicAdapter;
import com.tencent.qqlivebroadcast.business.topic.adapter.RecentTopicAdapter;
import com.tencent.qqlivebroadcast.business.topic.adapter.SmartMatchAdapter;
import com.tencent.qqlivebroadcast.business.topic.adapter.TopicClickListener;
import com.tencent.qqlivebroadcast.business.topic.adapter.TopicLoadListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.model.TopicAddModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class LiveTopicGridFragment extends LiveBaseFragment implements View.OnClickListener, 	TopicClickListener,TopicLoadListener ,LoadFinishListener
 {

	private static final String TAG = "LiveTopicGridFragment";

	EditText etLiveTopicSearchEdit;
	private LinearLayout llLiveTopic;
	HotTopicAdapter hotTopicAdapter = null;
	RecentTopicAdapter recentTopicAdapter = null;
	private ListView mLiveTopicHotListView,mLiveTopicRecentListView;
	private View mLiveTopicGridView;


	View llLiveTopicSearchShow;
	private View rlLiveTopicEmptyView, liveTopicSearchTlbar;
	ImageView ivLiveTopicSearchClear,ivLiveTopicSearchIcon;
	TextView tvLiveNewTopic;
	private PullToRefreshSimpleListView pfLvTopic = null;
	private LinearLayout llLiveHot;
	private LinearLayout llLiveRecent;
	private LinearLayout llLiveSearch;
	private ImageView mTitleClose;
	private SmartMatchAdapter smartTopicAdapter = null;
	private TopicAddModel mTopicAddModel = null;
	CommonTipsView mTipsView = null;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mLiveTopicGridView = inflater.inflate(R.layout.fragment_live_topic, container, false);
		// injectViews has to run first: llLiveTopic, the search field and its icons are never
		// found with findViewById in this class, yet the init methods below use them.
		injectViews(mLiveTopicGridView);
		initViews();
		initTitleClose();
		initAdapters();
		initSearch();
		initTipsView();
		return mLiveTopicGridView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with addListener in initAdapters, which a recreated view runs again.
		mTopicAddModel.removeListener(this);
	}

	private void initTitleClose() {
		mTitleClose = (ImageView) mLiveTopicGridView.findViewById(R.id.btn_topic_fragment_close);
		mTitleClose.setVisibility(View.VISIBLE);
		mTitleClose.setOnClickListener(this);
	}

	private void initViews()
	{

		// Color.argb takes alpha 0..255, and outside that range the background from the layout is
		// left alone. For example, backAlpha 128 gives black at about half opacity.
		if(backAlpha < 0 || backAlpha > 255) {
			//nothing
		} else {
			// setBackground exists only from JELLY_BEAN on; older devices get the same color
			// through setBackgroundColor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				llLiveTopic.setBackground(new ColorDrawable(Color.argb(backAlpha, 0, 0, 0)));
			} else {
				llLiveTopic.setBackgroundColor(Color.argb(backAlpha, 0, 0, 0));
			}
		}
		mLiveTopicHotListView = (ListView) mLiveTopicGridView.findViewById(R.id.live_topic_list_view);

		mLiveTopicRecentListView = (ListView) mLiveTopicGridView.findViewById(R.id.live_topic_recent_list_view);

		pfLvTopic = (PullToRefreshSimpleListView) mLiveTopicGridView.findViewById(R.id.pflv_living_topic);
		tvLiveNewTopic= (TextView)mLiveTopicGridView.findViewById(R.id.tv_live_new_topic);
		liveTopicSearchTlbar= (View) mLiveTopicGridView.findViewById(R.id.live_topic_search_tlbar);
		llLiveRecent = (LinearLayout)mLiveTopicGridView.findViewById(R.id.ll_live_recent_view);
		llLiveHot = (LinearLayout)mLiveTopicGridView.findViewById(R.id.ll_live_hot_view);
		llLiveSearch = (LinearLayout)mLiveTopicGridView.findViewById(R.id.ll_live_search_view);
		tvLiveNewTopic.setOnClickListener(this);
	}

	private void initTipsView() {

		mTipsView = (CommonTipsView) mLiveTopicGridView.findViewById(R.id.live_topic_tips_view);
		mTipsView.setOnClickListener(new TopicTipsClickListener(this));

	}


		private void initAdapters() {

			// The null checks keep the adapters and their data across a view rebuild. The lists of
			// the new view are rebound to them below on every call.
			if (hotTopicAdapter == null){
				hotTopicAdapter = new HotTopicAdapter(getActivity().getApplicationContext());
				hotTopicAdapter.setClickListener(this);
				}
			if (recentTopicAdapter == null){
				recentTopicAdapter = new RecentTopicAdapter(getActivity().getApplicationContext());
				recentTopicAdapter.setClickListener(this);
				}

			if (smartTopicAdapter == null){
				smartTopicAdapter = new SmartMatchAdapter(getActivity().getApplicationContext());
				smartTopicAdapter.setClickListener(this);
			}

			if(mTopicAddModel == null){
				mTopicAddModel = TopicAddModel.getInstance();
			}

			mLiveTopicHotListView.setAdapter(hotTopicAdapter);
			hotTopicAdapter.setLoadListener(this);
			mLiveTopicRecentListView.setAdapter(recentTopicAdapter);
			recentTopicAdapter.setLoadListener(this);
			pfLvTopic.setListAdapter(smartTopicAdapter);
			smartTopicAdapter.setLoadListener(this);

			// The match adapter is not refreshed here; in this class it is driven only by search()
			// from onSearchTextChanged.
			hotTopicAdapter.refresh();
			recentTopicAdapter.refresh();
			mTopicAddModel.addListener(this);
		}

		private void initSearch() {
			TopicSearchTextWatcher searchWatcher = new TopicSearchTextWatcher(this);
			etLiveTopicSearchEdit.addTextChangedListener(searchWatcher);
			etLiveTopicSearchEdit.setOnFocusChangeListener(new TopicSearchFocusListener(this));

			ivLiveTopicSearchClear.setOnClickListener(this);
			// Giving focus to the toolbar keeps the search field from holding focus when the view
			// opens.
			liveTopicSearchTlbar.setFocusable(true);
			liveTopicSearchTlbar.setFocusableInTouchMode(true);
			liveTopicSearchTlbar.requestFocus();


		}

		void showSoftInput4(View editTv) {
			InputMethodManager inputManager =
					(InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED asks the input method to show the keyboard even when it would not do so
			// on its own.
			inputManager.showSoftInput(editTv, InputMethodManager.SHOW_FORCED);
		}

		public void hideSoftInput() {
			InputMethodManager inputManager =
					(InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(etLiveTopicSearchEdit.getWindowToken(), 0);
		}

		protected void onSearchTextChanged(String query) {
			// Whitespace-only input counts as empty. It brings back the hint row, hides the icons
			// and the create line, and lets updateTabVisibility choose sections from what the
			// lists hold.
			if (query.trim().length()==0){
				llLiveTopicSearchShow.setVisibility(View.VISIBLE);
				ivLiveTopicSearchClear.setVisibility(View.GONE);
				ivLiveTopicSearchIcon.setVisibility(View.GONE);
				tvLiveNewTopic.setVisibility(View.GONE);
				updateTabVisibility();
			} else {
				llLiveTopicSearchShow.setVisibility(View.GONE);
				ivLiveTopicSearchIcon.setVisibility(View.VISIBLE);
				ivLiveTopicSearchClear.setVisibility(View.VISIBLE);
				setNewTopicText(query);
				// Tab 3 hides hot and recent but does not touch llLiveSearch, which is why the
				// match list is set VISIBLE explicitly after the search starts.
				showTab(3);
				smartTopicAdapter.search(query);
				llLiveSearch.setVisibility(View.VISIBLE);

			}
		}


	/**
	 * Chooses the tab from which lists hold data: only hot gives 2, only recent gives 1, neither
	 * gives 3 (search bar only), and both give 4.
	 */
	final void updateTabVisibility() {
		if (recentTopicAdapter.isEmpty() && !hotTopicAdapter.isEmpty()) {
			showTab(2);
		} else if (hotTopicAdapter.isEmpty() && !recentTopicAdapter.isEmpty()) {
			showTab(1);
		} else if (recentTopicAdapter.isEmpty() && hotTopicAdapter.isEmpty()){
			showTab(3);
		} else {
			showTab(4);
		}

	}
		/**
		 * Tab codes work as follows: 0 hides everything including the search bar, 1 shows recent
		 * only, 2 shows hot only, and 4 shows both. Codes 1, 2 and 4 also hide the match list,
		 * while 3 hides hot and recent and leaves the match list as it was. Any other id changes
		 * nothing.
		 */
		void showTab(int id) {
			switch (id) {
				case 1:
					llLiveHot.setVisibility(View.GONE);
					liveTopicSearchTlbar.setVisibility(View.VISIBLE);
					llLiveRecent.setVisibility(View.VISIBLE);
					llLiveSearch.setVisibility(View.GONE);
					break;
				case 2:
					llLiveHot.setVisibility(View.VISIBLE);
					liveTopicSearchTlbar.setVisibility(View.VISIBLE);
					llLiveRecent.setVisibility(View.GONE);
					llLiveSearch.setVisibility(View.GONE);
					break;
				case 3:
					llLiveHot.setVisibility(View.GONE);
					liveTopicSearchTlbar.setVisibility(View.VISIBLE);
					llLiveRecent.setVisibility(View.GONE);
					break;
				case 4:
					llLiveHot.setVisibility(View.VISIBLE);
					liveTopicSearchTlbar.setVisibility(View.VISIBLE);
					llLiveRecent.setVisibility(View.VISIBLE);
					llLiveSearch.setVisibility(View.GONE);
					break;
				case 0:
					llLiveHot.setVisibility(View.GONE);
					llLiveRecent.setVisibility(View.GONE);
					llLiveSearch.setVisibility(View.GONE);
					liveTopicSearchTlbar.setVisibility(View.GONE);
					break;
			}
		}




		private void setNewTopicText(String s) {
			// The span offsets assume the two-character prefix. The text is prefix (0..2), "#"
			// (2), s (3..3+len), "#" (3+len), then a two-character suffix (4+len..6+len). For s =
			// "ab", len is 2 and the text length is 8: white 0..2, orange 2..6 covering "#ab#",
			// white 6..8.
			int len=s.length();
			String prefix = "新建";
			String text=prefix+"#"+s+"#标签";
			SpannableStringBuilder style=new SpannableStringBuilder(text);
			style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(0xFFFF7000), 2, 4+len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.WHITE), 4+len, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvLiveNewTopic.setVisibility(View.VISIBLE);
			tvLiveNewTopic.setText(style);
		}


		/**
		 * Counts width units per char: 3 for any char at 0x0080 or above, a test that already
		 * covers both ranges checked before it, and 1 for ASCII. For example, "a中" gives 1 + 3 =
		 * 4. A null s throws at toCharArray.
		 */
		public static int getDisplayWidth(String s) {
			char[] chars = null;
			int disWidth = 0;
			chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if(((int) chars[i] >= 0x2e80 && (int) chars[i] <= 0xfe4f)
						|| ((int) chars[i] >= 0xa13f && (int) chars[i] <= 0xaa40)
						|| ((int) chars[i] >= 0x0080)) {
					disWidth = disWidth + 3;// 中文3个单位
				} else {
					disWidth = disWidth + 1;// 英文1个单位
				}
			}
			return disWidth;
		}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_live_topic_search_clear:
				// setText notifies the TextWatcher added in initSearch, so clearing takes the same
				// path as deleting the text by hand.
				etLiveTopicSearchEdit.setText("");
				break;

			case R.id.btn_topic_fragment_close:
				hideSoftInput();
				sendEvent(43, 0, 0, LiveTopicGridFragment.class);
				// 添加话题, 点击关闭话题窗口
				sendEvent(45,0,0,"LiveTopicGridFragment btn_topic_fragment_close");
				break;

			case R.id.tv_live_new_topic:
				// The raw, untrimmed text is sent. The result arrives later in onLoadFinish,
				// because this fragment is registered as a listener on the model.
				String newTopic = etLiveTopicSearchEdit.getText().toString();
				mTopicAddModel.requestAddTopic(newTopic);

		}
	}

	//添加话题返回
	@Override
	public void onLoadFinish(BaseDataModel model, int errCode, boolean fromCache, boolean hasNext) {
		String string;
		Logger.logInfo(TAG, "onLoadFinish, addtopic  ResultCode " + errCode);
		//添加话题成功
		if (errCode == 0) {
			// The cast assumes the only model reporting here is the TopicAddModel this fragment
			// listens to.
			TopicInfo topicNewInfo = ((TopicAddModel)model).getTopic();
			hideSoftInput();
			// Ends like onItemClick, with event 46 carrying the topic and event 43 naming this
			// class. Here the keyboard is hidden first and event 45 sits between the two.
			sendEvent(46, 0, 0, topicNewInfo);

			// 添加话题, 点击搜索添加话题成功
			sendEvent(45,0,0,"LiveTopicGridFragment onLoadFinish");
			sendEvent(43, 0, 0,LiveTopicGridFragment.class);


			//脏话
		}else if (errCode == -1007){
			string = getResources().getString(R.string.dirty_topic);
			Toast.makeText(getActivity(),string, Toast.LENGTH_SHORT).show();
			//长度超出
		}else if (errCode == -1010){
			string = getResources().getString(R.string.long_topic);
			Toast.makeText(getActivity(),string, Toast.LENGTH_SHORT).show();
		}
		else {
			// Any other nonzero code lands here with the code appended in parentheses; for
			// example, errCode 5 adds "(5)".
			string = getResources().getString(R.string.network_error_tips) + "(" + errCode + ")";
			Toast.makeText(getActivity(),string, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onLoaded(int errCode, boolean fromCache) {
		Logger.logInfo(TAG, "onTopicLoadFinish  errCode" + errCode);
		// This is called by any of the three adapters. A cached success keeps the current tabs,
		// and only a fresh result with no active query recomputes them. An error is shown only while the tips view is
		// on screen (isShown). Once a success has hidden it, later errors change nothing.
		if (errCode == 0) {
			if (!fromCache && etLiveTopicSearchEdit.getText().toString().trim().length() == 0)
				updateTabVisibility();
			mTipsView.setVisibility(View.GONE);
		} else {
			if(mTipsView.isShown()) {
				showTab(0);
				mTipsView.setVisibility(View.VISIBLE);
				// Codes inside ReservedIdRange get the error_info_network_no text and all others
				// get error_info_json_parse; in both cases the code is filled in as a string.
				if (ReservedIdRange.isInReservedRange(errCode)) {
					mTipsView.showErrorHideIcon(getString(R.string.error_info_network_no, String.valueOf(errCode)));
				} else {
					mTipsView.showErrorHideIcon(getString(R.string.error_info_json_parse, String.valueOf(errCode)));
				}
			}
		}
	}


	@Override
	public void onItemClick(TopicInfo topicinfo) {
		 Logger.logInfo(TAG, "onTopicAdapterItemClick : " + topicinfo.topicValue) ;
		// A pick from any of the three lists ends the same way as a successful add, except that
		// the keyboard is not hidden.
		sendEvent(46, 0, 0, topicinfo);
		sendEvent(43, 0 , 0, LiveTopicGridFragment.class);
	}

	/**
	 * 添加话题 话题窗口显示
	 */
	@Override
	public void onVisible() {
		super.onVisible();
		// Event 44 is sent on show and 45 on hide, each with a label string. The close button also
		// sends 45 itself.
		sendEvent(44, 0, 0, "LiveTopicGridFragment onVisible");
	}

	/**
	 * 添加话题 话题窗口不显示
	 */
	@Override
	public void onInVisible(){
		super.onInVisible();
		sendEvent(45, 0, 0, "LiveTopicGridFragment onInVisible");
	}

}
