/*
 * Renders one column card from a SpecialColumnItem. SetData copies the item's fields into a UiData
 * holder and hands it to setUiData, which fills the image, texts, status logo and mark labels;
 * SetData then sends a show report. The item's action and title are kept in fields, so a later tap
 * can forward the action to the listener given through setOnActionListener and send a click
 * report. The click handler is attached only when SetData receives a SpecialColumnItem, so taps do
 * nothing before then.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SpecialColumnItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ColumnClickReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ColumnShowReportObj;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.Map;

public class ONAColumnItemView extends RelativeLayout implements View.OnClickListener, IONAView{
    private Context mContext;
    private LiveTXImageView mLogo;
    private TextView mTitle;
    private TextView mSubTitle;
    private LiveTXImageView mPic;
    private MarkLabelView mMark;
    private IActionListener mListener;
    /**
     * Action from the last bound item; it may be null, and then a tap still sends the click report
     * but notifies no listener.
     */
    private Action mAction;
    /**
     * Title used by both the show and click reports; it is set in SetData after the UI is filled.
     */
    private String mStrTitle;

    public ONAColumnItemView(Context context) {
        super(context);
        initView(context);
    }

    public ONAColumnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.ona_layout_column_item, this);
        mLogo = findViewById(R.id.logo);
        mTitle = findViewById(R.id.title);
        mSubTitle = findViewById(R.id.sub_title);
        mPic = findViewById(R.id.pic);
        mMark= findViewById(R.id.markbel);
    }

    @Override
    public void onClick(View v) {
        // Both a listener and an action are needed before the tap is forwarded; the report below
        // is sent either way.
        if(mListener!=null && mAction!=null) {
            mListener.onViewActionClick(mAction,this,null);
        }
        // The click report kind is 1 by default and 2 when the mark label view is showing. After
        // setUiData, that means the item had labels and the API check passed.
        ColumnClickReportObj clickReport = new ColumnClickReportObj(1,mStrTitle);
        if(mMark.getVisibility()==VISIBLE) {
            clickReport = new ColumnClickReportObj(2, mStrTitle);
        }
        clickReport.report();
    }

    /**
     * View-level copy of the fields setUiData needs; type selects the status logo, and its default
     * of 0 hides it.
     */
    public class UiData {
        public int type;
        public String title;
        public String subTitle;
        public String url;
        public ArrayList<MarkLabel> markLabelList;

        public UiData() {
            type = 0;
        }
    }

    public void setUiData(UiData data) {
        mPic.loadImageWithScales(data.url, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.common_default_img_74,ScalingUtils.ScaleType.CENTER);
        mTitle.setText(data.title);
        mSubTitle.setText(data.subTitle);
        // type 1 maps to ic_time and type 2 to interact_select; any other value leaves logoResId
        // null and hides the logo. The id is kept as a string because it becomes the path of a
        // local-resource URI below.
        String logoResId = null;
        if (data.type == 1)
            logoResId = String.valueOf(R.drawable.ic_time);
        else if (data.type == 2)
            logoResId = String.valueOf(R.drawable.interact_select);

        if (logoResId == null) {
            mLogo.setVisibility(GONE);
        } else {
            // Load the local drawable through Fresco so animated resources play
            Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(logoResId)).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
            mLogo.setController(controller);
            mLogo.setVisibility(VISIBLE);
        }

        // Labels are bound only when the list has items and ConfigUtil.isAtLeastApi11() is true;
        // otherwise the view is hidden, which also makes later click reports use kind 1.
        if(CommonUtils.isCollectionEmpty(data.markLabelList) || !ConfigUtil.isAtLeastApi11()) {
            mMark.setVisibility(GONE);
        }else {
            mMark.setVisibility(VISIBLE);
            mMark.bindLabels(data.markLabelList);
        }

    }

    @Override
    public void setDebugInfo(DebugInfo info) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> config) {

    }

    @Override
    public void setOnActionListener(IActionListener listener) {
        mListener = listener;
    }

    @Override
    public void SetData(Object data) {
        if (data instanceof SpecialColumnItem) {
            SpecialColumnItem itemData = (SpecialColumnItem)data;
            mAction = itemData.action;
            // The listener is registered here rather than in initView, so the whole card becomes
            // clickable only after an item is bound.
            setOnClickListener(this);
            UiData uiData = new UiData();
            // liveStatus drives the logo choice in setUiData.
            uiData.type = itemData.liveStatus;
            uiData.title = itemData.title;
            uiData.subTitle = itemData.subTitle;
            uiData.url = itemData.picUrl;
            uiData.markLabelList = itemData.markLabelList;
            setUiData(uiData);
            mStrTitle = uiData.title;
            // The show report kind is 1 when the item has labels and 2 when the list is null or
            // empty; unlike the click report, this ignores the API check.
            ColumnShowReportObj reportObj = new ColumnShowReportObj(1,uiData.title);
            if(uiData.markLabelList==null || uiData.markLabelList.size()==0) {
                reportObj = new ColumnShowReportObj(2, uiData.title);
            }
            reportObj.report();
        }
    }
}
