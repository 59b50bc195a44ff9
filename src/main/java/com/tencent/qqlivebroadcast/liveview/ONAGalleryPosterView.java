/*
 * Shows a horizontally paged, looping gallery of posters taken from a LiveGalleryPoster, with
 * indicator dots, a caption area, click and long-click actions, timed auto-scroll and exposure
 * reports. SetData copies the posters, initUIParam sizes the pager and places the indicator, and
 * initPager builds one page view per poster plus two edge copies. For n posters (n > 1), page 0
 * shows the last poster, pages 1..n show the real posters and page n+1 shows the first one.
 * LoopViewAdapter reads orgPageSize, mPagerViews and mPosition from this view. It calls
 * refreshView, refreshText, getCurrentData, setSelectedState and doScrollExposeReport as pages
 * change, and jumps from the edge copies back to the matching real page when scrolling stops.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.event.EventMessage;
import com.tencent.qqlivebroadcast.component.manager.AutoScrollController;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventSource;
import com.tencent.qqlivebroadcast.component.manager.ViewHolderData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGalleryPoster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ChannelHotGalleryPosterItemExposeReportObj;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.MarkLabelView;
import com.tencent.qqlivebroadcast.view.PosterConstants;
import com.tencent.qqlivebroadcast.view.SizeCallback;
import com.tencent.qqlivebroadcast.view.VideoPosterIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Fields left without an access modifier (mViewPager, mPosition, mPagerViews, orgPageSize,
 * structHolder and others) are package-visible, so LoopViewAdapter reads and writes them directly.
 */
public class ONAGalleryPosterView extends RelativeLayout implements ViewEventSource, IONAView, ITimerRefreshView {
    // default Interval for viewpager to do auto scroll; in ms
    private final static long DEFAULT_SCROLL_PERIOD = 5000;
    // minimum interval for viewpager to do auto scroll; in ms
    private final static long MINIMUM_SCROLL_PERIOD = 1000;

    private String TAG = "ONAGalleryPosterView";

    IActionListener mListener;

    // UI
    ViewPager mViewPager;
    private TextView mTxtField1;
    private TextView mTxtField2;

    private View mTxtLayout;
    /**
     * indicator
     */
    private LinearLayout mIndicatorLayout;

    private int mPadding;
    private int mGap;
    /**
     * Last page index passed to onPageSelected, in pager coordinates: 0..orgPageSize+1 when
     * looping, 0 with a single poster.
     */
    int mPosition;
    private int mScreenWidth;
    /**
     * Index into posterList of the poster whose indicator dot is selected and whose caption
     * refreshText shows; kept in 0..orgPageSize-1.
     */
    private int mIndicatorIndex;

    // 数据
    ArrayList<View> mPagerViews;
    /**
     * Private copy of structHolder.posterList; cleared and refilled by SetData each time a new
     * LiveGalleryPoster arrives.
     */
    private ArrayList<Poster> posterList = new ArrayList<Poster>();

    /**
     * Number of real posters. LoopViewAdapter.getCount returns orgPageSize + 2 when it is above 1
     * and orgPageSize itself otherwise, so 3 posters give 5 pages.
     */
    int orgPageSize = 0;

    /**
     * Last LiveGalleryPoster accepted by SetData; passing the same instance again returns early
     * without rebuilding anything.
     */
    LiveGalleryPoster structHolder;

    private LoopViewAdapter mAdapter;

    /**
     * Picture size from initPicLayout. It sizes every page view, and its y value bounds the touch
     * area that dispatchTouchEvent keeps from the parent.
     */
    private Point mLayoutPointFir;
    private int mBottomPadding;

    /**
     * Coordinates of the ACTION_DOWN that started inside the picture height; each move is measured
     * against them.
     */
    private float mLastX;
    private float mLastY;

    private int mTouchSlop;

    /**
     * Coordinates of the event currently being dispatched.
     */
    private float x;
    private float y;

    /**
     * True while a gesture that began inside the picture height still keeps the parent from
     * intercepting; cleared once the move turns mainly vertical.
     */
    private boolean flag = false;

    ViewEventListener mViewEventListener;

    // 配置
    private Map<String, String> mConfigs = new HashMap<String, String>();

    /**
     * Null when the configured scroll period is below MINIMUM_SCROLL_PERIOD, and set back to null
     * on detach.
     */
    private AutoScrollController mAutoScrollController;
    /**
     * Bound to the main looper, so runnables posted from the image-size callback run on the UI
     * thread.
     */
    Handler mHandler;

    public ONAGalleryPosterView(Context context) {
        super(context);
        init(context, null);
    }

    public ONAGalleryPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflates the gallery layout into this view and reads the sizes later used by initPicLayout
     * and initUIParam; the second argument of each getAttrDimension call is its fallback value.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View rootView = mInflater.inflate(R.layout.ona_layout_poster_gallery, this);
        mViewPager = rootView.findViewById(R.id.viewpager_focus_ad);
        mTxtLayout = rootView.findViewById(R.id.lnr_focus_ad_txt);
        mIndicatorLayout = rootView.findViewById(R.id.img_focus_indicator_layout);

        mTxtField1 = rootView.findViewById(R.id.txt_focus_ad_1);
        mTxtField2 = rootView.findViewById(R.id.txt_focus_ad_2);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPadding = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_6}, 12);
        mGap = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_4}, 8);
        mScreenWidth = DisplayUtils.getMinScreenSize(context);

        mBottomPadding = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_20}, 40);

        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the picture size for a uiType, with integer division truncating. With mScreenWidth
     * 1080, mPadding 12 and mGap 8: type 0 gives 1080x360, types 1 and 3 give 1080x405, type 2
     * gives 1040x458, type 4 gives 1080x607, and any other type gives 1040x585.
     */
    private Point initPicLayout(int type) {
        Point point = new Point();
        if (type == 0) {
            point.x = mScreenWidth;
            point.y = point.x * 1 / 3;
        } else if (type == 1 || type == 3) {
            point.x = mScreenWidth;
            point.y = point.x * 3 / 8;
        } else if (type == 2) {
            point.x = mScreenWidth - (mPadding + mGap) * 2;
            point.y = point.x * 320 / 726;
        } else if (type == 4) {
            point.x = mScreenWidth;
            point.y = point.x * 9 / 16;
        } else {
            point.x = mScreenWidth - (mPadding + mGap) * 2;
            point.y = point.x * 9 / 16;
        }
        return point;
    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        this.mListener = listener;
    }

    @Override
    public ArrayList<Action> getActionList() {
        // Returns null rather than an empty list when there is no data or no poster carries an
        // action; null posters and posters without an action are skipped.
        ArrayList<Action> result = null;
        if (structHolder != null && structHolder instanceof LiveGalleryPoster &&
                !CommonUtils.isCollectionEmpty(posterList)) {
            ArrayList<Action> actionList = new ArrayList<Action>();
            for (Poster poster : posterList) {
                if (poster != null && poster.action != null) {
                    actionList.add(poster.action);
                }
            }
            if (!CommonUtils.isCollectionEmpty(actionList)) {
                result = actionList;
            }
        }
        return result;
    }

    @Override
    public void SetData(Object data) {
        // Null or non-LiveGalleryPoster input is ignored, and the current pages stay as they are.
        if (data != null && data instanceof LiveGalleryPoster) {
            if (data == structHolder) {
                return;
            } else {
                // The existing controller is paused first. getAutoScrollController then hands back
                // that same instance, so auto-scroll stays paused until onTimerRefresh(1) starts
                // it again.
                if(mAutoScrollController != null){
                    mAutoScrollController.pause();
                }
                mAutoScrollController = getAutoScrollController();
                structHolder = (LiveGalleryPoster) data;
                Logger.logInfo(TAG, structHolder.toString());

            }
            posterList.clear();

            // With an empty poster list only orgPageSize is reset to 0; the pager and its views
            // are not rebuilt here.
            if (!CommonUtils.isCollectionEmpty(structHolder.posterList)) {
                posterList.addAll(structHolder.posterList);
                // Order matters: initUIParam scans the posterList filled just above, and it must
                // set mLayoutPointFir before initPager uses it to size the page views.
                initUIParam(structHolder.uiType);

                // orgPageSize must be set before initPager, because setAdapter makes the adapter
                // read it through getCount.
                orgPageSize = posterList.size();
                initPager(orgPageSize);
            } else {
                orgPageSize = 0;
            }
        }
    }

    /**
     * 获取自动滚动控制器
     * 如果自动滚动控制器不能初始化，则返回空
     * @return 自动滚动控制器
     */
    private AutoScrollController getAutoScrollController(){
        // Period in ms, 5000 by default; a value such as 800, below the 1000 minimum, yields null,
        // which disables auto-scroll in onTimerRefresh.
        long autoScrollPeriod = AppConfig.getConfig("poster_gallery_auto_scroll_period", DEFAULT_SCROLL_PERIOD);
        AutoScrollController autoScrollController = null;
        if(autoScrollPeriod >= MINIMUM_SCROLL_PERIOD){
            // reuse the existing auto scroll controller if there is one
            if (null != mAutoScrollController) {
                autoScrollController = mAutoScrollController;
            } else {
                autoScrollController = new AutoScrollController(mViewPager, (int) autoScrollPeriod);
            }
        }
        return autoScrollController;
    }

    @Override
    public void setDebugInfo(DebugInfo qqlive) {

    }

    /**
     * 更新自己的控件位置信息
     * @param type
     */
    private void initUIParam(int type) {
        //指示器高度
        int defaultOffset = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_5}, 10);

        /**
         * 如果含有右下角标，设置为bottom 45
         **/
        int markOffset;
        // Stops at the first poster whose filtered mark labels are non-empty; null posters are
        // skipped.
        if (!CommonUtils.isCollectionEmpty(posterList)) {
            int[] positions = {2, 4, 7};
            Iterator<Poster> iterator = posterList.iterator();
            boolean hasIcon = false;
            while (iterator.hasNext()) {
                Poster poster = iterator.next();
                if (poster != null && !CommonUtils.isMapEmpty(MarkLabelView
                        .filterByPositions(poster.markLabelList, positions))) {
                    hasIcon = true;
                    break;
                }
            }
            markOffset = hasIcon ? DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_45}, 90)
                    : defaultOffset; //no mark label, then do not need to offset the indicator layout
        } else {
            markOffset = defaultOffset; //if poster list is not ready, then layout the indicator layout as if no mark label
        }

        // The indicator margin is only changed when the indicator already has layout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
        if (params != null) {
            // With the fallback sizes, defaultOffset is 10 and markOffset is 90 when a label is
            // found, so bottomMargin becomes 90 - 30 = 60; without labels it is 10.
            if (markOffset != defaultOffset) {
                params.bottomMargin = markOffset - defaultOffset * 3;
            } else {
                params.bottomMargin = markOffset;
            }
        }

        mLayoutPointFir = initPicLayout(type);
        // The pager takes exactly the picture size computed for this ui type.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.addRule(RIGHT_OF);
        layoutParams.width = mLayoutPointFir.x;
        layoutParams.height = mLayoutPointFir.y;

        mTxtLayout.setVisibility(VISIBLE);
        // Type 0 hides the caption area. Types 2 and higher, except 3 and 4, are padded by
        // mPadding + mGap on both sides, which matches the (mPadding + mGap) * 2 that
        // initPicLayout subtracts from their width.
        if (type == 0) {
            setPadding(0, 0, 0, 0);
            mTxtLayout.setVisibility(GONE);
        } else if (type == 1 || type == 4) {
            setPadding(0, 0, 0, 0);
        } else if (type == 3) {
            setPadding(0, 0, 0, mBottomPadding);
        } else {
            int padding = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_6}, 12);
            setPadding(mPadding + mGap, padding, mPadding + mGap, mPadding);
        }
    }

    /**
     * Rebuilds all pages and dots for size posters; the views start empty and are filled by
     * refreshView when their page is selected.
     */
    private void initPager(int size) {
        mViewPager.removeAllViews();
        mPagerViews = new ArrayList<View>();

        //============ real data size > 1 ===========
        if (size > 1) {
            //=== view item size equal real data size +2 =====
            int realSize = size + 2;
            mIndicatorLayout.setVisibility(VISIBLE);
            mIndicatorLayout.removeAllViews();
            // index always equals i, so only the first size passes add a dot: n posters get n dots
            // but n + 2 page views.
            int index = 0;
            //====== current index in real data list ======
            for (int i = 0; i < realSize; i++, index++) {
                if (index < size) {
                    initIndicatorView(index, size);
                }

                VideoPosterIconView linkview = new VideoPosterIconView(getContext());
                linkview.setSize(mLayoutPointFir.x, mLayoutPointFir.y);
                mPagerViews.add(linkview);
            }
        } else {//=========real data size <= 1======
            mIndicatorLayout.setVisibility(GONE);
            VideoPosterIconView linkview = new VideoPosterIconView(getContext());
            linkview.setSize(mLayoutPointFir.x, mLayoutPointFir.y);
            mPagerViews.add(linkview);
        }

        // The adapter is created once and reused. setAdapter is still called every time so the
        // pager asks for the new count, and getItemPosition returning POSITION_NONE makes it drop
        // old pages.
        if (mAdapter == null) {
            mAdapter = new LoopViewAdapter(this);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(mAdapter);


        // initIndicatorView has just reset mIndicatorIndex to 0, so the pager opens on page 1, the
        // first real poster, rather than on the edge copy at page 0.
        if (size > 1) {//===============real size >1==========
            //==== current pos in page ===
            mViewPager.setCurrentItem(mIndicatorIndex + 1, false);
        } else {//==== only 1 item ,no slide action ,must be give mIndicatorIndex default value 0 =======
            // With one poster no paging callback binds the view, so page 0 is filled here
            // directly.
            mIndicatorIndex = 0;
            mViewPager.setCurrentItem(0, false);
            refreshView(0);
        }

    }

    /**
     * Adds one dot. The dot at index 0 starts selected and resets mIndicatorIndex, so a rebuilt
     * gallery always shows the first poster as current.
     */
    private void initIndicatorView(int index, int size) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(R.drawable.focus_ad_indicator_sel);
        if (index == 0) {                    //======== fist index should be selected =====
            view.setSelected(true);
            mIndicatorIndex = 0;
        }
        mIndicatorLayout.addView(view, index);
        // The code sets a 5dp right margin on every dot except the last one.
        if (size > 1 && index < size - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            params.rightMargin = DisplayUtils.dpToPxFromApp(5.0F);
        }
    }

    /**
     * Maps a poster index to its Poster; returns null when posterList is empty or the index is
     * negative.
     */
    private Poster getObjectItem(int position) {
        Poster jsData = null;
        if (!CommonUtils.isCollectionEmpty(posterList)) {
            if (position >= 0 && position < mPagerViews.size()) {
                jsData = posterList.get(position);
            }
        }
        return jsData;
    }

    /**
     * Returns the page view at a pager position, or null when there are no views or the position
     * is negative.
     */
    private View geViewItem(int position) {
        View linkView = null;
        if (!CommonUtils.isCollectionEmpty(mPagerViews)) {
            if (position >= 0 && position < (mPagerViews.size() + 2)) {
                linkView = mPagerViews.get(position);
            }
        }
        return linkView;
    }

    /**
     * Shows the caption of the poster at mIndicatorIndex and re-binds the caption click to that
     * poster's action; it does nothing when that poster is null.
     */
    final void refreshText() {
        final Poster jsData = getObjectItem(mIndicatorIndex);
        if (jsData != null) {
            boolean hasField = true;
            // hasField1 and hasField2 are true when the line is empty, so hasField is false only
            // when both lines are empty.
            boolean hasField1 = TextUtils.isEmpty(jsData.firstLine);
            boolean hasField2 = TextUtils.isEmpty(jsData.secondLine);
            if (hasField1 && hasField2) {
                hasField = false;
            }
            mTxtLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (mListener != null && jsData != null) {
                        mListener.onViewActionClick(jsData.action, arg0, structHolder);
                    }
                }
            });

            if (!hasField) {// GONE
                mTxtField1.setVisibility(GONE);
                mTxtField2.setVisibility(GONE);
            } else {// VISIABLE
                // Both lines present: each is kept to a single line and ellipsized in the middle;
                // when only one is present, it may use two lines and is ellipsized at the end.
                if (!hasField1 && !hasField2) {
                    mTxtField1.setVisibility(VISIBLE);
                    mTxtField1.setSingleLine(true);
                    mTxtField1.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    mTxtField1.setText(jsData.firstLine);

                    mTxtField2.setVisibility(VISIBLE);
                    mTxtField2.setSingleLine(true);
                    mTxtField2.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    mTxtField2.setText(jsData.secondLine);
                } else if (!hasField1 && hasField2) {
                    mTxtField1.setVisibility(VISIBLE);
                    mTxtField1.setMaxLines(2);
                    mTxtField1.setEllipsize(TextUtils.TruncateAt.END);
                    mTxtField1.setText(jsData.firstLine);

                    mTxtField2.setVisibility(GONE);
                } else if (hasField1 && !hasField2) {
                    mTxtField1.setVisibility(GONE);

                    mTxtField2.setMaxLines(2);
                    mTxtField2.setEllipsize(TextUtils.TruncateAt.END);
                    mTxtField2.setText(jsData.secondLine);
                    mTxtField2.setVisibility(VISIBLE);
                } else {//both are empty
                    mTxtField1.setVisibility(GONE);
                    mTxtField2.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Only posters that PosterConstants.isOperationPoster accepts become long-clickable. A long
     * click sends event 2001 with the gallery as item data (viewType 4) and the poster as payload,
     * and it consumes the click only when a view event listener is set.
     */
    private void setLongClickEvent(@NonNull View view, final Poster poster) {
        boolean isDisplayAdLabel = PosterConstants.isOperationPoster(poster);
        if(isDisplayAdLabel) {
            view.setLongClickable(true);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    boolean stop = false;
                    if(mViewEventListener != null) {
                        ViewHolderData param = new ViewHolderData();
                        ONAViewTools.ItemHolder itemHolder = new ONAViewTools.ItemHolder();
                        itemHolder.data = structHolder;
                        itemHolder.viewType = 4;
                        param.item = itemHolder;
                        param.payload = poster;
                        mViewEventListener.onViewEvent(EventMessage.create(2001, param), ONAGalleryPosterView.this, -1);
                        stop = true;
                    }
                    return stop;
                }
            });
        } else {
            view.setLongClickable(false);
        }
    }

    private void setClickEvent(@NonNull View view, final Poster poster) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mListener != null && poster != null) {
                    mListener.onViewActionClick(poster.action, arg0, structHolder);
                }
            }
        });
    }

    /**
     * Binds the poster for a pager position to its page view. The view's tag holds the poster last
     * bound, so selecting the same page again skips reloading the image and listeners; the tag is
     * written last, after binding succeeds.
     */
    final void refreshView(int position) {
        // With fewer than two posters every position is treated as page 0, the only page.
        if (orgPageSize < 2) {
            position = 0;
        }
        final Poster jsData = getCurrentData(position);

        View view = geViewItem(position);
        if (jsData != null && view != null
                && ((view.getTag() == null) || (view.getTag() != jsData))) {
            final VideoPosterIconView linkView = (VideoPosterIconView) view;

            // For ui type 3 the pager height follows the loaded image's aspect ratio at fixed
            // width. For example, a 750x300 image in a 1080-wide pager gives a height of 300 *
            // 1080 / 750 = 432.
            if (structHolder.uiType == 3) {
                linkView.setPosterListener(new SizeCallback() {
                    @Override
                    public void onLoadSucc(final int w, final int h) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                                if (layoutParams != null && h > 0 && w > 0) {
                                    layoutParams.height = h * layoutParams.width / w;
                                    mViewPager.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mViewPager.requestLayout();
                                        }
                                    });
                                }

                            }
                        });
                        // The listener removes itself after the first load, so each bind resizes
                        // the pager at most once.
                        linkView.setPosterListener(null);
                    }
                });
            }

            linkView.setImage(jsData.imageUrl, ScalingUtils.ScaleType.CENTER_CROP);

            // Mark labels are set only when the list is non-empty and ConfigUtil.isAtLeastApi11
            // returns true.
            if (!CommonUtils.isCollectionEmpty(jsData.markLabelList) && ConfigUtil.isAtLeastApi11()) {
                linkView.setMarkLabels(jsData.markLabelList);
            }

            setClickEvent(view, jsData);
            setLongClickEvent(view,jsData);

            view.setTag(jsData);
        }
    }

    /**
     * Maps a pager position to its poster. With 3 posters, pages 0..4 give posters 2, 0, 1, 2, 0,
     * so each edge copy shows the same poster as the real page the adapter later jumps to.
     */
    final Poster getCurrentData(int position) {
        Poster ret = null;
        if (orgPageSize < 2) {
            ret = getObjectItem(0);
        } else if (position == 0) {//if firstPage scroll to real lastPage
            ret = getObjectItem(orgPageSize - 1);
        } else if (position == orgPageSize + 1) {//if lastPage scroll to real firstPage
            ret = getObjectItem(0);
        } else {
            ret = getObjectItem(position - 1);
        }
        return ret;
    }

    /**
     * 在图片范围内按下时不让父控件拦截事件, 纵向滑动超过阈值后再交还给父控件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only when the pager has more than one page, which means at least two posters; the
        // event is always passed on to super afterwards.
        if (mAdapter != null) {
            // 只有循环广告(多于一页)才走if里面的逻辑.
            boolean isLoop = mAdapter.getCount() > 1;
            if (isLoop) {
                int action = ev.getAction();
                int act = action & MotionEvent.ACTION_MASK;
                x = ev.getX();
                y = ev.getY();
                switch (act) {
                    case MotionEvent.ACTION_DOWN: {// 按下的位置.(x,y)
                        if (y > mLayoutPointFir.y) {
                            // 按下的位置是 在图片的高度下.
                        } else {
                            flag = true;  // 记录 是否在图片的高度范围内按下.
                            mLastY = ev.getY();
                            mLastX = ev.getX();
                            getParent().requestDisallowInterceptTouchEvent(true);   // 在图片高度范围内按下 不拦截事件.
                        }
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:{
                        int curX = (int) (x - mLastX);   // 滑动的水平距离.
                        int curY = (int) (y - mLastY);   // 滑动的垂直距离.

                        if (flag) { // 如果是在图片高度范围内按下.
                            // For example, with a touch slop of 24, a move of dx 10 and dy 30
                            // hands the gesture back to the parent, while dx 40 and dy 30 keeps it
                            // in the pager.
                            if (Math.abs(curY) > mTouchSlop && Math.abs(curY) > Math.abs(curX)) {
                                flag = false; // 在图片高度范围内滑动了一小段. 拦截事件.
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the selected dot to the poster for a pager position; for 3 posters, position 3 gives
     * (3 - 1) % 3 = 2. LoopViewAdapter calls this only when the selected page needs no jump to a
     * real page.
     */
    final void setSelectedState(int position) {
        //====== position 从1开始. position范围是[1,size]
        int pos = (position - 1) % orgPageSize;
        if (pos != mIndicatorIndex) {
            mIndicatorLayout.getChildAt(mIndicatorIndex).setSelected(false);
            mIndicatorLayout.getChildAt(pos).setSelected(true);
            mIndicatorIndex = pos;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The controller is stopped and dropped, so the next getAutoScrollController call builds a
        // new one.
        if (mAutoScrollController != null) {
            mAutoScrollController.stop();
            mAutoScrollController = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onTimerRefresh(int status) {
        // The controller is re-fetched first so one dropped on detach is rebuilt. Status 1 starts
        // auto-scroll and status 2 pauses it, only when there are at least two posters; other
        // statuses do nothing.
        mAutoScrollController = getAutoScrollController();
        if (orgPageSize > 1 && mAutoScrollController != null) {
            switch (status) {
                case 1:
                    mAutoScrollController.start();
                    break;
                case 2:
                    mAutoScrollController.pause();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void checkTimeRefresh(ViewGroup viewGroup) {
        // Only direct children are checked: the gallery starts auto-scroll when it is one of them
        // and pauses otherwise. A null or empty group changes nothing.
        if (viewGroup != null && viewGroup.getChildCount() > 0) {
            int size = viewGroup.getChildCount();
            boolean isContain = false;
            for (int i = 0; i < size; i++) {
                if (viewGroup.getChildAt(i) == this) {
                    isContain = true;
                    break;
                }
            }
            if (isContain) {
                onTimerRefresh(1);
            } else {
                onTimerRefresh(2);
            }
        }
    }

    @Override
    public void setViewEventListener(ViewEventListener mViewEventListener, int position) {
        this.mViewEventListener = mViewEventListener;
    }

    /**
     * Reports an exposure for a poster whose imageUrl is non-empty; position is the pager
     * position, 1..orgPageSize when called from LoopViewAdapter.
     */
    final void doScrollExposeReport(final Poster jsData, int position) {
        if (jsData != null && !TextUtils.isEmpty(jsData.imageUrl)) {
            // The module id stays empty when the poster's action has no report event.
            String moduleId = "";
            if (jsData.action != null && jsData.action.reportEvent != null) {
                moduleId = jsData.action.reportEvent.eventID;
            }

            new ChannelHotGalleryPosterItemExposeReportObj(String.valueOf(position), "", jsData.imageUrl, moduleId).report();

            //上报结构化reportEvent
            if(jsData.reportEvent != null) {
                Map<String, String> param = new HashMap<>();
                param.put("index", String.valueOf(position));
                ReportManager.reportBeanEventWithParams(jsData.reportEvent, param);
            }

            StringBuilder debugInfo = new StringBuilder();
            debugInfo.append("ChannelHotGalleryPosterItemExposeReportObj:");
            debugInfo.append("url=" + jsData.imageUrl);
            debugInfo.append("position=" + position);
            Logger.logDebug(TAG, debugInfo.toString());
        }
    }

    @Override
    public void setConfig(Map<String, String> configs) {
        // Keeps a private copy of the configs; passing null leaves the map empty.
        mConfigs.clear();
        if (configs != null) {
            mConfigs.putAll(configs);
        }
    }
}
