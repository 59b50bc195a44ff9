/*
 * A list row for one subscription, showing the poster, two title lines, actor names and one of
 * three status panels: default with a time, living, or replay. The panel is chosen from the
 * subscription's status and start time. The row also holds list-management state: an optional
 * group header that swaps with a split line, and an edit mode that shows a non-clickable check
 * box. setEditMode and setChecked both read the editMode and checked fields, so when the box is
 * visible it matches the checked flag, whichever of the two was called last. A click on the poster
 * id opens a schedule detail page built from the subscription's pid.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class MySubscribeItemView extends RelativeLayout implements View.OnClickListener{
    private LiveTXImageView posterImage; // 直播图片对象
    private TextView timeView; // 时间视图
    private TextView nameView; // 姓名视图
    private TextView secondNameView; // 次要姓名视图
    private TextView actorView; // 演员视图
    private TextView attentionView; // 注意视图
    private TextView delayView; // 延迟视图
    private CheckBox choiceBox; // 复选框
    private ImageView splitView; // 分割视图
    private ImageView leftDivider; // 左边分割线
    private LinearLayout titleLayout; // 标题布局
    private TextView titleText; // 标题文本
    private View defaultLayout; // 默认布局
    private View livingLayout; // 直播布局
    private View replayLayout; // 回放布局
    private Context context; // 上下文对象
    private int liveColor; // 直播颜色
    private int whiteColor; // 白色
    /**
     * Read by setChecked to decide whether the check box and left divider are shown.
     */
    private boolean editMode = false; // 编辑模式
    /**
     * The selection is kept here rather than in the check box, so it survives while the box is
     * hidden.
     */
    private boolean checked = false; // 是否选中
    private Handler handler = new Handler(Looper.getMainLooper()); // 主线程的Handler
    private SubscribeInfo subscribeInfo; // 预约信息
    /**
     * Copied from subscribeInfo.attentItem on each non-null setSubscribeInfo.
     */
    private VideoAttentItem attentItem; // 点播-关注对象


    public MySubscribeItemView(Context context) {
        super(context, null);
        initView(context,null);
    }

    public MySubscribeItemView(Context context , AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    /**
     * 返回当前复选框的状态
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置复选框是否被选中
     * @param checked true:当前项图标被选中 false:未被选中
     */
    public void setChecked(boolean checked) {
        // The flag is stored even outside edit mode; the box is then hidden and picks up the value
        // later in setEditMode.
        this.checked = checked;
        if (!editMode) {
            choiceBox.setVisibility(View.GONE);
            leftDivider.setVisibility(View.GONE);
        } else {
            choiceBox.setVisibility(View.VISIBLE);
            leftDivider.setVisibility(View.VISIBLE);
            // Only updates the box in edit mode, where it is visible.
            choiceBox.setChecked(checked);
        }
    }

    /**
     * 初始化布局
     */
    private void initView(Context context , AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.mysubscribe_list_item, this);
        titleLayout = (LinearLayout)view.findViewById(R.id.group_title_layout);
        titleText = (TextView)view.findViewById(R.id.group_title_text);
        // Lookups on this and on the inflated view are interchangeable, because the layout is
        // inflated into this.
        splitView = (ImageView)findViewById(R.id.split_view);
        posterImage = (LiveTXImageView) view.findViewById(R.id.mysubscribe_image);
        nameView = (TextView) view.findViewById(R.id.tv_mysubscirbe_name);
        secondNameView = (TextView) view.findViewById(R.id.tv_mysubscirbe_secend_name);
        actorView = (TextView) view.findViewById(R.id.tv_actor_name);
        timeView = (TextView) view.findViewById(R.id.tv_mysubscirbe_time);

        attentionView = (TextView)findViewById(R.id.tv_take_attention);
        choiceBox = (CheckBox)findViewById(R.id.subscribe_choice);
        leftDivider = (ImageView)findViewById(R.id.iv_left_div);

        defaultLayout = findViewById(R.id.rl_mysubscribe_default);
        livingLayout = findViewById(R.id.rl_mysubscribe_living);
        replayLayout = findViewById(R.id.rl_mysubscribe_replay);

        delayView = (TextView)findViewById(R.id.tv_mysubscibe_delay);

        liveColor =context.getResources().getColor(R.color.record_color);
        whiteColor = context.getResources().getColor(R.color.white);



    }

    /**
     * 加载数据，设置当前对象的图片
     * @param subscribeInfo
     */
    public void setSubscribeInfo(SubscribeInfo subscribeInfo){
        // A null info is ignored, so the row keeps its previous content.
        if(subscribeInfo!=null){
            this.subscribeInfo = subscribeInfo;
            this.attentItem = this.subscribeInfo.attentItem;
            // Unlike the horizontal cell, an empty URL hides the poster here. poster is
            // dereferenced without a check, so it must be non-null.
            if(CommonUtils.isStringEmpty(this.subscribeInfo.poster.imageUrl)){
                posterImage.setVisibility(View.GONE);
            }else {
                String url = this.subscribeInfo.poster.imageUrl;
                // Cropped to fill the view, with the default drawable passed with a CENTER scale
                // type.
                posterImage.loadImageWithScales(url, ScalingUtils.ScaleType.CENTER_CROP,R.drawable.common_default_img_74,
                        ScalingUtils.ScaleType.CENTER);
                posterImage.setVisibility(View.VISIBLE);
            }


            nameView.setText(this.subscribeInfo.poster.firstLine);
            secondNameView.setText(this.subscribeInfo.poster.secondLine);
            // The actor list is turned into one display string by LiveTimeUtils.joinActorNames.
            actorView.setText(LiveTimeUtils.joinActorNames(this.subscribeInfo.actors));

            // startTime times 1000L is computed as a long. That same value picks the status and is
            // passed on for the time text.
            refreshStatus(LiveTimeUtils.getLiveStatus(this.subscribeInfo.status, this.subscribeInfo.startTime * 1000L), this.subscribeInfo.startTime * 1000L);
        }
    }

    /**
     * 设置群组标题
     * @param isTitleVisible
     * @param text
     */
    public void setGroupTitle(boolean isTitleVisible,String text){

        // Each row shows exactly one of the two: a visible header hides the split line, and a
        // hidden header shows the split line and clears the header text.
        if(isTitleVisible){
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(text);
            splitView.setVisibility(View.GONE);
        }else{
            titleLayout.setVisibility(View.GONE);
            splitView.setVisibility(View.VISIBLE);
            titleText.setText("");
        }

    }

    /**
     * 设置编辑模式，编辑模式下显示复选框
     * @param isEditMode true：显示复选框  false：隐藏复选框
     */
    public void setEditMode(boolean isEditMode){
        this.editMode = isEditMode;

        if(editMode){
            choiceBox.setVisibility(View.VISIBLE);
            leftDivider.setVisibility(View.VISIBLE);
            // The box only shows the flag: with clicking turned off it does not toggle itself, and
            // selection changes go through setChecked.
            choiceBox.setClickable(false);
            // Brings the box in line with a flag that may have been set while it was hidden.
            choiceBox.setChecked(isChecked());
        }else{
            choiceBox.setVisibility(View.GONE);
            leftDivider.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.mysubscribe_image:
                openDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 拼接统一资源标识符
     */
    private void openDetail(){
        String actionUrl = "txlive://views/ScheduleDetailView?id=" + subscribeInfo.pid;
        Logger.logInfo("MySubscribeItemView","actionUrl = "+actionUrl);
        ActionManager.doAction(actionUrl,context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }



    /**
     * Each of the four show methods sets all four visibilities, so a reused row never keeps the
     * panel or delay marker of an earlier state.
     */
    private void showUpcomingTime(long timestamp) {
        defaultLayout.setVisibility(View.VISIBLE);
        livingLayout.setVisibility(View.GONE);
        replayLayout.setVisibility(View.GONE);
        delayView.setVisibility(View.GONE);
        String timeLabel = LiveTimeUtils.formatTime(timestamp);
        timeView.setText(timeLabel);
    }

    /**
     * Same layout as the upcoming state, but with the delay marker shown beside the formatted
     * start time.
     */
    public void showDelayed(long timestamp) {
        defaultLayout.setVisibility(View.VISIBLE);
        livingLayout.setVisibility(View.GONE);
        replayLayout.setVisibility(View.GONE);
        delayView.setVisibility(View.VISIBLE);
        String timeLabel = LiveTimeUtils.formatTime(timestamp);
        timeView.setText(timeLabel);
    }

    /**
     * Shows only the living panel; timeView keeps whatever text it had.
     */
    public void showLiving() {
        defaultLayout.setVisibility(View.GONE);
        livingLayout.setVisibility(View.VISIBLE);
        replayLayout.setVisibility(View.GONE);
        delayView.setVisibility(View.GONE);

    }

    private void showReplay() {
        defaultLayout.setVisibility(View.GONE);
        livingLayout.setVisibility(View.GONE);
        replayLayout.setVisibility(View.VISIBLE);
        delayView.setVisibility(View.GONE);
    }

    private void refreshStatus(int liveState, long timestamp) {
        // 1 shows the default panel with the time, 2 the living panel, 3 the replay panel, and 4
        // the default panel with the delay marker. Any other value changes nothing, so a reused
        // row keeps its earlier panel.
        switch (liveState) {
            case 1:
                showUpcomingTime(timestamp);
                break;

            case 2:
                showLiving();
                break;

            case 3:
                showReplay();
                break;

            case 4:
                showDelayed(timestamp);
                break;

            default:
                break;
        }
    }
}
