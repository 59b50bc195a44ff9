/*
 * Lets the user pick an existing live-broadcast topic or create a new one, and hands it back to
 * the launching activity as a "LIVE_TOPIC" extra with result code 5. Three adapters feed the
 * screen: the hot and recent topic grids start loading on creation, and a smart-match list is
 * searched as the user types. Their load results come back through onLoaded, which chooses the
 * visible panels through updateEmptyState and switchLayoutMode. A non-blank keyword shows a "new
 * topic" label; clicking it asks the shared TopicAddModel to create the topic, and onLoadFinish
 * handles the reply. Both the pick path and the create path end in setResult and then finish,
 * which also hides the keyboard.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.topic.adapter.HotTopicAdapter;
import com.tencent.qqlivebroadcast.business.topic.adapter.TopicClickListener;
import com.tencent.qqlivebroadcast.business.topic.adapter.TopicLoadListener;
import com.tencent.qqlivebroadcast.business.topic.adapter.RecentTopicAdapter;
import com.tencent.qqlivebroadcast.business.topic.adapter.SmartMatchAdapter;
import com.tencent.qqlivebroadcast.business.notice.reporter.bean.SelfInputTopicReportObj;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.model.TopicAddModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class LiveTopicGridActivity extends BaseActivity implements View.OnClickListener,
        TopicClickListener, TopicLoadListener, LoadFinishListener {
    /**
     * Starts null, and onCreate builds it only while it is still null. updateEmptyState reads its
     * isEmpty together with the recent adapter's to choose a layout.
     */
    HotTopicAdapter hotTopicAdapter = null;

    RecentTopicAdapter recentTopicAdapter = null;
    EditText etLiveTopicSearchEdit;
    ImageView ivLiveTopicSearchClear;
    View llLiveTopicSearchShow;
    TextView tvLiveNewTopic;
    ImageView ivLiveTopicSearchIcon;
    private GridView gvLiveTopicGridView;
    private GridView gvLiveTopicRecentGridView;

    private TextView tvTitleName;
    private Button mTitleCancel;
    private Button mTitleEdit;
    private Button mTitleAdd;
    private Button mTitleReturn;

    private View liveTopicSearchTlbar;
    private LinearLayout llLiveRecent;
    private LinearLayout llLiveHot;
    private LinearLayout llLiveSearch;

    private View rlLiveTopicEmptyView;

    /**
     * Pull-to-refresh list that shows the smart-match results. It sits inside the search panel,
     * which only layout mode 3 makes visible.
     */
    private PullToRefreshSimpleListView pfLvTopic = null;
    private SmartMatchAdapter smartTopicAdapter = null;
    private TopicAddModel mTopicAddModel = null;
    CommonTipsView mTipsView = null;


    /**
     * Starts the picker with request code 5, the same number the picker later passes to setResult
     * when it returns a topic.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, LiveTopicGridActivity.class);
        activity.startActivityForResult(intent, 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_topic);
        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the screen has at this moment for
        // the rest of the activity's life.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        super.onCreate(savedInstanceState);

        // 初始化控件
        gvLiveTopicGridView = (GridView) findViewById(R.id.live_topic_grid_view);
        gvLiveTopicRecentGridView = (GridView) findViewById(R.id.live_topic_recent_grid_view);
        pfLvTopic = (PullToRefreshSimpleListView) findViewById(R.id.pflv_living_topic);
        tvLiveNewTopic = (TextView)findViewById(R.id.tv_live_new_topic);
        liveTopicSearchTlbar = (View) findViewById(R.id.live_topic_search_tlbar);
        llLiveRecent = (LinearLayout)findViewById(R.id.ll_live_recent_view);
        llLiveHot = (LinearLayout)findViewById(R.id.ll_live_hot_view);
        llLiveSearch = (LinearLayout)findViewById(R.id.ll_live_search_view);

        tvLiveNewTopic.setOnClickListener(this);


        // 初始化标题栏
        tvTitleName = (TextView)findViewById(R.id.titlebar_name);
        mTitleCancel = (Button)findViewById(R.id.titlebar_cancel);
        mTitleEdit = (Button)findViewById(R.id.titlebar_edit);
        mTitleAdd = (Button)findViewById(R.id.titlebar_add);
        mTitleReturn = (Button)findViewById(R.id.titlebar_return);

        String titleName = getResources().getString(R.string.new_topic);
        tvTitleName.setText(titleName);
        tvTitleName.setVisibility(View.VISIBLE);

        mTitleCancel.setVisibility(View.VISIBLE);
        mTitleEdit.setVisibility(View.GONE);
        mTitleAdd.setVisibility(View.GONE);
        mTitleReturn.setVisibility(View.GONE);

        mTitleCancel.setOnClickListener(this);

        // 初始化Adapter
        if (hotTopicAdapter == null)
            hotTopicAdapter = new HotTopicAdapter(this);
        if(recentTopicAdapter == null)
            recentTopicAdapter = new RecentTopicAdapter(this);
        if(smartTopicAdapter == null)
            smartTopicAdapter = new SmartMatchAdapter(this);
        // Shared instance. The addListener call below routes its requestAddTopic results to onLoadFinish.
        if(mTopicAddModel == null){
            mTopicAddModel = TopicAddModel.getInstance();
        }
        // Listeners are set before the requests below so that every load result reaches
        // onLoaded.
        gvLiveTopicGridView.setAdapter(hotTopicAdapter);
        hotTopicAdapter.setClickListener(this);
        hotTopicAdapter.setLoadListener(this);
        gvLiveTopicRecentGridView.setAdapter(recentTopicAdapter);
        recentTopicAdapter.setClickListener(this);
        recentTopicAdapter.setLoadListener(this);

        pfLvTopic.setListAdapter(smartTopicAdapter);
        smartTopicAdapter.setClickListener(this);
        smartTopicAdapter.setLoadListener(this);

        // Both grids start loading here. Their results arrive through onLoaded, and that callback
        // decides which panels the screen shows first.
        hotTopicAdapter.refresh();
        recentTopicAdapter.refresh();
        mTopicAddModel.addListener(this);

        // 搜索框
        final LiveTopicSearchWatcher etLocationTopicSearchWatcher = new LiveTopicSearchWatcher(this);
        etLiveTopicSearchEdit.addTextChangedListener(etLocationTopicSearchWatcher);
        etLiveTopicSearchEdit.setOnFocusChangeListener(new LiveTopicFocusListener(this));
        ivLiveTopicSearchClear.setOnClickListener(this);

         // Moving focus onto the toolbar in touch mode means the search field does not hold focus
         // when the screen first opens.
         liveTopicSearchTlbar.setFocusable(true);
         liveTopicSearchTlbar.setFocusableInTouchMode(true);
         liveTopicSearchTlbar.requestFocus();


        mTipsView = (CommonTipsView)findViewById(R.id.live_topic_tips_view);
        mTipsView.setOnClickListener(new LiveTopicTipsClickListener(this));
    }

    /*
     * LAYOUT MODE: 0 : 系统错误 1 : 最近话题 2: 热门话题 3: 搜索 4: 热门与最近话题
     */
    void switchLayoutMode(final int mode) {
        switch (mode) {
        case 0:
            // 显示错误布局
        	llLiveHot.setVisibility(View.GONE);
            llLiveRecent.setVisibility(View.GONE);
            llLiveSearch.setVisibility(View.GONE);
            liveTopicSearchTlbar.setVisibility(View.GONE);
            break;
        case 1:
            // 显示最近话题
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
            llLiveSearch.setVisibility(View.VISIBLE);
            break;
        case 4:
        	llLiveHot.setVisibility(View.VISIBLE);
        	liveTopicSearchTlbar.setVisibility(View.VISIBLE);
            llLiveRecent.setVisibility(View.VISIBLE);
            llLiveSearch.setVisibility(View.GONE);
            break;
        }
    }

   /**
    * Maps the emptiness of the two grids to a layout: only recent has items gives 1, only hot has
    * items gives 2, both have items gives 4, and both empty falls back to 3, the search layout.
    * For example, 5 recent topics and 0 hot ones give mode 1, so the empty hot grid stays hidden.
    */
   final void updateEmptyState() {
        if (!recentTopicAdapter.isEmpty() && hotTopicAdapter.isEmpty()) {
            switchLayoutMode(1);
        } else if (recentTopicAdapter.isEmpty() && !hotTopicAdapter.isEmpty()) {
            switchLayoutMode(2);
        } else if (recentTopicAdapter.isEmpty() && hotTopicAdapter.isEmpty()) {
            switchLayoutMode(3);
        } else{
        	switchLayoutMode(4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
      // Emptying the field fires the text watcher added in onCreate, the same path as deleting the
      // text by hand.
      case R.id.iv_live_topic_search_clear:
            etLiveTopicSearchEdit.setText("");
            break;
      case R.id.tv_live_new_topic:
            // The raw field text, untrimmed, is what gets sent. The model's answer comes later
            // through onLoadFinish, not from this call.
            final String topicString = etLiveTopicSearchEdit.getText().toString();
            mTopicAddModel.requestAddTopic(topicString);
            break;
      case R.id.titlebar_cancel:
    	  InputMethodManager imm =
    		(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    	  imm.hideSoftInputFromWindow(etLiveTopicSearchEdit.getWindowToken(), 0);
    	  finish();
      default:
          break;
        }
    }

    /*
     * 弹出键盘
     */
    final void showSoftKeyboard(View view) {
        // SHOW_FORCED keeps the keyboard open until it is closed explicitly, for example by
        // hideSoftKeyboard or finish.
        final InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /*
     * 将键盘收缩起来
     */
    public final void hideSoftKeyboard() {
        final InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etLiveTopicSearchEdit.getWindowToken(), 0);
    }

    /**
     * Whitespace-only text counts as blank and brings back the browsing layout chosen by
     * updateEmptyState. Any other text switches to the search layout, builds the "new topic" label
     * from the untrimmed text, and starts a smart-match search for that same text.
     */
    protected final void onSearchTextChanged(String text) {
        final String keyword = text;
        if (keyword.trim().length() == 0) {
            // 展示全部话题
            llLiveTopicSearchShow.setVisibility(View.VISIBLE);
            ivLiveTopicSearchClear.setVisibility(View.GONE);
            ivLiveTopicSearchIcon.setVisibility(View.GONE);

            tvLiveNewTopic.setVisibility(View.GONE);

            updateEmptyState();
        } else {

            // 展示搜索关键字
            llLiveTopicSearchShow.setVisibility(View.GONE);

            // 展示搜索相关图标
            ivLiveTopicSearchIcon.setVisibility(View.VISIBLE);
            ivLiveTopicSearchClear.setVisibility(View.VISIBLE);

            String topicName = keyword;
            // This is a count of UTF-16 units, the same unit that the span offsets below use.
            int topicNameLen = topicName.length();

            final String newTopic = "新建";
            final String topic = newTopic + "#"+topicName + "#"+"标签";
            // The 4 is the two characters of "新建" plus the two "#" signs, so the total is the end
            // offset of the closing "#".
            int nTopicNameLen = 4;
            nTopicNameLen +=topicNameLen;
            SpannableStringBuilder styleNew  =  new  SpannableStringBuilder(topic);
            styleNew.setSpan( new  ForegroundColorSpan(Color.WHITE), 0 , 2 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
            // With the keyword "abc", topic is "新建#abc#标签" (9 units) and nTopicNameLen is 7. The
            // spans then paint 0–2 white, "#abc#" at 2–7 orange, and "标签" at 7–9 white.
            styleNew.setSpan( new  ForegroundColorSpan(0xFFFF7000), 2 , nTopicNameLen , Spannable.SPAN_INCLUSIVE_INCLUSIVE); //设置颜色
            styleNew.setSpan( new  ForegroundColorSpan(Color.WHITE), nTopicNameLen , topic.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置颜色
            tvLiveNewTopic.setVisibility(View.VISIBLE);
            tvLiveNewTopic.setText(styleNew);

            switchLayoutMode(3);

            smartTopicAdapter.search(keyword);
        }
    }

    /*
     * 找到汉字的个数
     * 字符串显示宽度 = 汉字个数x3+字母数目
     */
    public static int getDisplayWidth(String s) {
    	// Every char at 0x80 or above adds 3, and that covers both listed ranges; anything below
    	// adds 1. For example, "ab中" gives 1+1+3 = 5. A character outside the BMP is two chars and
    	// adds 6.
    	char[] ss = s.toCharArray(); //把字符串转换为字符数组
    	int DisplayWidth = 0;
    	for (int i = 0; i < ss.length; i++) {
    		if ((ss[i] >= 0x2E80 && ss[i] <= 0xFE4F) || //汉字，日韩文等
    				(ss[i] >= 0xA13F && ss[i] <= 0xAA40) || // 彝文
    				(ss[i] >= 0x80)) {
    	    	DisplayWidth+=3;
    		}else {
    	    	DisplayWidth++;
    		}
    	}
        return DisplayWidth;
    }


    /**
     * Every exit that goes through finish closes the keyboard first, including picking a topic,
     * creating one, and the cancel button.
     */
    @Override
    public void finish() {
        final InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etLiveTopicSearchEdit.getWindowToken(), 0);

        super.finish();
    }

    /**
     * Handles the reply to requestAddTopic. The cast relies on TopicAddModel being the only model
     * registered with addListener in this class. On 0, the new topic is reported as
     * "event_input_topic" with its topicValue and returned to the launcher. Code -1007 shows
     * dirty_topic, -1010 shows long_topic, and any other code shows the network error text with
     * the code added, such as "(-3)". The screen stays open on every non-zero code so the user can
     * edit the text.
     */
    @Override
    public void onLoadFinish(BaseDataModel model, int errCode, boolean firstPageLoaded, boolean lastPageLoaded) {
        Logger.log("BaseActivity", "onLoadFinish, addtopic  ResultCode " + errCode, 2);
        if(errCode == 0){
            TopicInfo info = ((TopicAddModel) model).getTopic();
            Intent data = new Intent();
            data.putExtra("LIVE_TOPIC", info);
            String sTopicValue = info.topicValue;
            SelfInputTopicReportObj reportObj = new SelfInputTopicReportObj(sTopicValue);
            ReportManager.reportJsonEvent("event_input_topic", reportObj.toJson());

            setResult(5, data);
            final InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etLiveTopicSearchEdit.getWindowToken(), 0);
            finish();
        }else if(errCode == -1007){
            Toast.makeText(LiveTopicGridActivity.this,getResources().getString(R.string.dirty_topic),Toast.LENGTH_SHORT).show();
        }else if(errCode == -1010){
            Toast.makeText(LiveTopicGridActivity.this,getResources().getString(R.string.long_topic),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(LiveTopicGridActivity.this,getResources().getString(R.string.network_error_tips)+"("+errCode+")",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A picked topic goes back to the launcher the same way as a created one.
     */
    @Override
    public void onItemClick(TopicInfo topicInfo) {
        // Unlike the create path, picking sends no report event before returning the topic.
        Intent data = new Intent();
        data.putExtra("LIVE_TOPIC", topicInfo);
        setResult(5, data);
        finish();
    }

    /**
     * Called by all three adapters through the load listener set in onCreate. On success the
     * layout is recomputed only when needRefreshState is false, and the tips view is always
     * hidden. On failure, the error layout and message replace the content only while
     * mTipsView.isShown() is true. Codes strictly between -20000 and -10000 get the network
     * message; for example, -10001 counts as network, but -10000 and -20000 get the parse message.
     */
    @Override
    public final void onLoaded(int errCode, boolean needRefreshState) {
        Logger.log("BaseActivity", "onTopicLoadFinish  errCode" + errCode, 2);
        if(errCode == 0){
            if(!needRefreshState) {
                updateEmptyState();
            }
            mTipsView.setVisibility(View.GONE);
        }else if(mTipsView.isShown()){
            switchLayoutMode(0);
            mTipsView.setVisibility(View.VISIBLE);
            boolean network = (errCode > -20000 && errCode < -10000);
            if(network){
                mTipsView.showErrorText(getString(R.string.error_info_network_no, errCode));
            }else {
                mTipsView.showErrorText(getString(R.string.error_info_json_parse, errCode));
            }
        }
    }


}
