/*
 * Shows the fans ranked 1 to 3 side by side, each rank in its own fixed slot inflated from
 * ona_grid_fan_item: image, rank tag, name, stroke mark label and popularity text. SetData accepts
 * a LiveGridFan, and setData walks its itemList, routing each FansInfo by rankNum to the slot for
 * rank 1, 2 or 3. Entries with any other rank are skipped, and a later entry with the same rank
 * overwrites that slot. Slots with no matching entry keep what they showed before.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FansInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGridFan;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.Map;

public class ONAGridFanItem extends RelativeLayout implements IONAView {

    /**
     * Shared across the slots: each slot branch assigns its own hex color before building that
     * slot's MarkLabel. After a bind, it holds the color of the last ranked entry processed.
     */
    String strokeColor;

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        // Returns null; the grid offers no action list.
        return null;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    private IActionListener mActionListener;

    /**
     * Views for the rank 1 slot; the ivYajun group below is filled for rank 2 and the ivJijun
     * group for rank 3.
     */
    private LiveTXImageView ivGuanjun;
    private TextView tvGuanjun;
    private TextView tvGuanjunName;
    private MarkLabelView mlvGuanjun;
    private TextView tvGuanjunRenqi;

    private LiveTXImageView ivYajun;
    private TextView tvYajun;
    private TextView tvYajunName;
    private MarkLabelView mlvYajun;
    private TextView tvYajunRenqi;

    private LiveTXImageView ivJijun;
    private TextView tvJijun;
    private TextView tvJijunName;
    private MarkLabelView mlvJijun;
    private TextView tvJijunRenqi;

    public ONAGridFanItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ONAGridFanItem(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with this as root, so the slot views are children of this layout and are looked
        // up once here.
        View container = LayoutInflater.from(context).inflate(R.layout.ona_grid_fan_item, this);

        ivGuanjun = container.findViewById(R.id.iv_guanjun);
        tvGuanjun = container.findViewById(R.id.tv_guanjun);
        tvGuanjunName = container.findViewById(R.id.tv_guanjun_name);
        mlvGuanjun = container.findViewById(R.id.mlv_guanjun);
        tvGuanjunRenqi = container.findViewById(R.id.tv_guanjun_renqi);

        ivYajun = container.findViewById(R.id.iv_yajun);
        tvYajun = container.findViewById(R.id.tv_yajun);
        tvYajunName = container.findViewById(R.id.tv_yajun_name);
        mlvYajun = container.findViewById(R.id.mlv_yajun);
        tvYajunRenqi = container.findViewById(R.id.tv_yajun_renqi);

        ivJijun = container.findViewById(R.id.iv_jijun);
        tvJijun = container.findViewById(R.id.tv_jijun);
        tvJijunName = container.findViewById(R.id.tv_jijun_name);
        mlvJijun = container.findViewById(R.id.mlv_jijun);
        tvJijunRenqi = container.findViewById(R.id.tv_jijun_renqi);

    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mActionListener = listener;
    }

    private String TAG = "ONAGridFanItem";
    @Override
    public void SetData(Object object) {
        // Any input that is not a LiveGridFan, including null, is ignored, and all slots keep
        // their content.
        if (object != null && (object instanceof LiveGridFan)) {
            LiveGridFan item = (LiveGridFan) object;
            setData(item);
        }
    }

    /**
     * Logs the grid, then binds each FansInfo in list order; a null itemList leaves every slot
     * unchanged.
     */
    void setData(LiveGridFan gridFan){
        Logger.logInfo(TAG, gridFan.toString());
        if(gridFan != null && gridFan.itemList != null){
            for (FansInfo fansInfo : gridFan.itemList) {
                setData(fansInfo);
            }
        }
    }

    /**
     * Picks the slot by rankNum and fills each of ranks 1–3 the same way: count text, stroke
     * label, tag background, "No." text, face image and name. For example, rankNum 2 with giftNum
     * 0 sets tvYajunRenqi to the fan_renqi text with "0" highlighted. It also strokes mlvYajun
     * with #f7d353 and tags the slot "No.2" on rank_tag_2.
     */
    void setData(FansInfo data){

        if(data.rankNum == 1){
            // A zero or negative giftNum shows "0"; positive counts go through compact formatting.
            String tickStr = "0";
            if (data.giftNum <= 0) {
                tickStr = "0";
            } else {
                tickStr = TimeFormatUtil.formatNumberCompact(data.giftNum);
            }

            String fanRenQiValue = String.format(getResources().getString(R.string.fan_renqi), tickStr);
            int numberColor = getContext().getResources().getColor(R.color.fans_list_renqi_num);

            // highlightText colors the tickStr part of the formatted fan_renqi string in
            // numberColor.
            tvGuanjunRenqi.setText(CommonUtils.highlightText(numberColor, tickStr, fanRenQiValue));


            strokeColor = "#fcaf12";
            // Wraps strokeColor in a MarkLabel whose other fields are zero or empty and passes it
            // to this slot's bindBackground.
            mlvGuanjun.bindBackground(new MarkLabel((byte) 0, (byte) 0, strokeColor, "", "", "", (byte) 0, 0));
            tvGuanjun.setBackgroundResource(R.drawable.rank_tag_1);
            tvGuanjun.setText("No." + String.valueOf(data.rankNum));

            // Image and placeholder are both center-cropped, and without userinfo only the
            // placeholder is set. The name changes only when actorName is non-empty; otherwise it
            // keeps its previous text.
            if (data.userinfo != null) {
                ivGuanjun.loadImageWithScales(data.userinfo.faceImageUrl, ScaleType.CENTER_CROP, R.drawable.person_default_head, ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(data.userinfo.actorName))
                    tvGuanjunName.setText(data.userinfo.actorName);
            } else {
                ivGuanjun.setPlaceholderResource(R.drawable.person_default_head);
            }

        }else if(data.rankNum == 2){
            String tickStr = "0";
            if (data.giftNum <= 0) {
                tickStr = "0";
            } else {
                tickStr = TimeFormatUtil.formatNumberCompact(data.giftNum);
            }
            String fanRenQiValue = String.format(getResources().getString(R.string.fan_renqi), tickStr);
            int numberColor = getContext().getResources().getColor(R.color.fans_list_renqi_num);

            tvYajunRenqi.setText(CommonUtils.highlightText(numberColor, tickStr, fanRenQiValue));

            strokeColor = "#f7d353";
            mlvYajun.bindBackground(new MarkLabel((byte) 0, (byte) 0, strokeColor, "", "", "", (byte) 0, 0));

            tvYajun.setBackgroundResource(R.drawable.rank_tag_2);
            tvYajun.setText("No." + String.valueOf(data.rankNum));

            if (data.userinfo != null) {
                ivYajun.loadImageWithScales(data.userinfo.faceImageUrl, ScaleType.CENTER_CROP, R.drawable.person_default_head, ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(data.userinfo.actorName))
                    tvYajunName.setText(data.userinfo.actorName);
            } else {
                ivYajun.setPlaceholderResource(R.drawable.person_default_head);
            }

        }else if(data.rankNum == 3){
            String tickStr = "0";
            if (data.giftNum <= 0) {
                tickStr = "0";
            } else {
                tickStr = TimeFormatUtil.formatNumberCompact(data.giftNum);
            }
            String fanRenQiValue = String.format(getResources().getString(R.string.fan_renqi), tickStr);
            int numberColor = getContext().getResources().getColor(R.color.fans_list_renqi_num);

            tvJijunRenqi.setText(CommonUtils.highlightText(numberColor, tickStr, fanRenQiValue));

            strokeColor = "#ceae93";
            mlvJijun.bindBackground(new MarkLabel((byte) 0, (byte) 0, strokeColor, "", "", "", (byte) 0, 0));

            tvJijun.setBackgroundResource(R.drawable.rank_tag_3);
            tvJijun.setText("No." + String.valueOf(data.rankNum));

            if (data.userinfo != null) {
                ivJijun.loadImageWithScales(data.userinfo.faceImageUrl, ScaleType.CENTER_CROP, R.drawable.person_default_head, ScaleType.CENTER_CROP);
                if (!TextUtils.isEmpty(data.userinfo.actorName))
                    tvJijunName.setText(data.userinfo.actorName);
            } else {
                ivJijun.setPlaceholderResource(R.drawable.person_default_head);
            }

        }

    }

}
