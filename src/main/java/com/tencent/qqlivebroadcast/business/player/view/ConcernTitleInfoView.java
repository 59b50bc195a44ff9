/*
 * Title info bar for the player, showing a title, a live-or-reminder type label with its hint, and
 * a flip-number watcher count, all found by id in the inflated layout. update sets all three at
 * once. onGiftSent turns selected events into runnables posted to a main-looper handler, so the
 * views change on the UI thread. Event 30604, which BasePlayerView emits after each successful
 * live poll, goes to ConcernTitleAttentRunnable, and the other handled types go to
 * ConcernTitleUpdateRunnable.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.FlipNumber;

/**
 * 播放器标题栏界面。
 */
public class ConcernTitleInfoView extends BaseEventView {

    private TextView titleText;
    private ImageView typeIcon;
    private TextView typeText;

    private FlipNumber watchNum;
    private TextView watchNumHint;

    VideoInfo videoInfo;
    /**
     * Main-looper handler that lets onGiftSent be called from any thread while view changes still
     * run on the UI thread.
     */
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    LinearLayout watchTypeLayout;
    LinearLayout titleNumLayout;

    public ConcernTitleInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    public ConcernTitleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        // Inflated into this view before the lookups below; each findViewById relies on these ids
        // existing in that layout.
        LayoutInflater.from(context).inflate(R.layout.layout_concern_title_info, this);
        watchTypeLayout = (LinearLayout) findViewById(R.id.layout_watch_type);
        titleNumLayout = (LinearLayout) findViewById(R.id.layout_concert_title_num);
        titleText = (TextView) findViewById(R.id.text_concern_title);
        typeIcon = (ImageView) findViewById(R.id.img_video_type);
        typeText = (TextView) findViewById(R.id.text_video_type);
        watchNum = (FlipNumber) findViewById(R.id.watch_num);
        watchNumHint = (TextView) findViewById(R.id.text_watch_num_hint);
    }

    /**
     * 更新主题信息内容。
     * @param wholeTitle 主题标题。
     * @param type 主题类型。
     * @param num 主题即时人数。
     */
    public void update(String wholeTitle, int type, long num) {
        setTitle(wholeTitle);
        setType(type);
        watchNum.setNumber(num);
    }

    public void setTitle(String wholeTitle) {
        // A null or empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(wholeTitle)) {
            titleText.setText(wholeTitle);
        }
    }

    /**
     * 设置类型。
     * @param type  0：直播   1:提醒
     */
    public void setType(int type) {
        // 直播或提醒
        switch (type) {
            // Type 0 shows the live label and caps the title at 20 ems, and type 1 shows the
            // reminder label and allows 32. Any other value leaves the labels and width unchanged.
            case 0:
                typeText.setText(R.string.player_play_type_live);
                watchNumHint.setText(R.string.player_play_type_live_hint);
                titleText.setMaxEms(20);
                break;
            case 1:
                typeText.setText(R.string.player_play_type_remind);
                watchNumHint.setText(R.string.player_play_type_remind_hint);
                titleText.setMaxEms(32);
                break;
        }
    }

    /**
     * 设置正在观看的人数。
     * @param num 观看人数。
     */
    public void setWatchNum(long num) {
        watchNum.setNumber(num);
    }

    @Override
    public boolean onGiftSent(Event event) {
        switch (event.getType()) {
            case 2:
            case 20000:
            case 20002:
            case 20012:
                // The log text names a loading event for all four types in this group.
                Logger.logInfo("ConcernTitleInfoView", "Event.PlayerEvent.LOADING_VIDEO");
                handler.post(new ConcernTitleUpdateRunnable(this, event));
                break;

            case 30604:
                handler.post(new ConcernTitleAttentRunnable(this, event));
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void attach(EventSink listener) {

    }


}
