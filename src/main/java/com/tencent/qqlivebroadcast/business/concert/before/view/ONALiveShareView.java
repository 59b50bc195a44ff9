/*
 * Share panel that inflates a title and a platform-share widget, takes its title and share item
 * from LiveConcertShare data in SetData, and passes that item with a caller-supplied request to
 * the widget when share is called. SetData must succeed before share for a non-null item to reach
 * the widget. The other IONAView methods are empty or return null, so this view takes no config,
 * actions or debug info.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.api.NormalShareView;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertShare;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.liveview.IONAView;

import java.util.ArrayList;
import java.util.Map;

public class ONALiveShareView extends LinearLayout implements View.OnClickListener, IONAView {
    private LiveConcertShare concertShare;
    private NormalShareView sharePlatformView;
    private TextView titleView;
    /**
     * Set only by SetData when the incoming title is non-empty; otherwise it keeps its previous
     * value, which starts as null.
     */
    private ShareItem shareItem = null;
    private View leftLine = null;
    private View rightLine = null;

    public ONALiveShareView(Context context) {
        super(context);
        initView(context);
    }

    public ONALiveShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.ona_layout_concert_share, this);
        this.sharePlatformView = (NormalShareView) findViewById(R.id.share_platform_view);
        this.titleView = (TextView) findViewById(R.id.share_title);
        // The title is drawn at 30% opacity; the white text color set at the end of initView keeps
        // this, since view alpha is separate from text color.
        this.titleView.setAlpha(0.3f);
        this.leftLine = findViewById(R.id.line_left);
        this.rightLine = findViewById(R.id.line_right);
        // Each divider is null-checked because findViewById returns null when the id is not in the
        // inflated layout.
        if (this.leftLine != null) {
            this.leftLine.setVisibility(View.GONE);
        }
        if (this.rightLine != null) {
            this.rightLine.setVisibility(View.GONE);
        }
        this.titleView.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setDebugInfo(DebugInfo debugInfo) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setConfig(Map<String, String> map) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void setOnActionListener(IActionListener listener) {
    }

    @Override // com.tencent.qqlivebroadcast.liveview.IONAView
    public void SetData(Object data) {
        // Any other data type is ignored, and the view keeps its previous title and share item.
        if (data instanceof LiveConcertShare) {
            this.concertShare = (LiveConcertShare) data;
            // A null or empty title skips both the text and the share item, so the item changes
            // only together with a visible title.
            if (this.concertShare.title != null && this.concertShare.title.length() > 0) {
                this.titleView.setText(this.concertShare.title);
                this.shareItem = this.concertShare.shareItem;
            }
        }
    }

    /**
     * Passes the stored item, null if no titled LiveConcertShare has been set, together with
     * reqInfo to the platform view.
     */
    public void share(ShareReqInfo reqInfo) {
        this.sharePlatformView.setShareData(this.shareItem, reqInfo);
    }
}
