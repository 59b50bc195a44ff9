/*
 * A vertical share panel that inflates a row of platform icons and shows and wires only the icons
 * whose sharer ShareUtil reports as ready. If no platform is ready, the whole row is hidden. XML
 * attributes can restyle the icons and hide the title. setShareData supplies the data that each
 * click hands to a ShareFacade, and reqInfo is read on every click for the pid and for reporting.
 * The view passes itself as the SharerCallback, so each outcome ends here as a log line and a
 * toast.
 */
package com.tencent.qqlivebroadcast.business.share.api;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.reporter.ShareReporter;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.Arrays;

public class NormalShareView extends LinearLayout implements View.OnClickListener, SharerCallback {

    private LinearLayout shareButtonsLayout;
    private LinearLayout titleLayout;
    private ImageView weixinIcon;
    private ImageView weixinCircleIcon;
    private ImageView qzoneIcon;
    private ImageView weiboIcon;
    private ImageView qqFriendIcon;
    private Context context;
    /**
     * Starts true and is cleared by any ready platform in init. If it is still true afterwards,
     * the button row is set to GONE.
     */
    private boolean noneEnabled = true;
    /**
     * One facade per view, created before init in every constructor. The facade keeps the ShareObj
     * it last built, so later clicks that take the request-info path reuse that object instead of
     * fetching again.
     */
    private ShareFacade shareFacade;

    private ShareReqInfo reqInfo;
    /**
     * May stay null. That selects the request-info overloads in onClick, which leave building the
     * content to the facade.
     */
    private ShareItem shareItem;

    public NormalShareView(Context context) {
        super(context);
        shareFacade = new ShareFacade();
        init(context, null);
    }

    public NormalShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shareFacade = new ShareFacade();
        init(context, attrs);
    }

    public NormalShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shareFacade = new ShareFacade();
        init(context, attrs);
    }

    /**
     * Only styles 1 and 2 change anything, and the default of 0 leaves the inflated layout as it
     * is. Both styles give all five icons the same square size from the attribute dimension and
     * clear their padding. Style 1 also sets one shared background and one image set, while style
     * 2 sets another image set and keeps the layout's backgrounds. The icons must already be
     * looked up, which init does before calling this.
     */
    private void applyStyle(int style) {
        if (1 == style || 2 == style) {
            int iconSize = DisplayUtils.getAttrDimension(new int[]{R.attr.spacedp_34}, 68);
            // The layout params are changed in place and then set back so that the new size is
            // applied on the next layout pass.
            ViewGroup.LayoutParams p = weixinIcon.getLayoutParams();
            p.width = iconSize;
            p.height = iconSize;
            weixinIcon.setLayoutParams(p);
            weixinIcon.setPadding(0, 0, 0, 0);

            p = weixinCircleIcon.getLayoutParams();
            p.width = iconSize;
            p.height = iconSize;
            weixinCircleIcon.setLayoutParams(p);
            weixinCircleIcon.setPadding(0, 0, 0, 0);

            p = weiboIcon.getLayoutParams();
            p.width = iconSize;
            p.height = iconSize;
            weiboIcon.setLayoutParams(p);
            weiboIcon.setPadding(0, 0, 0, 0);

            p = qzoneIcon.getLayoutParams();
            p.width = iconSize;
            p.height = iconSize;
            qzoneIcon.setLayoutParams(p);
            qzoneIcon.setPadding(0, 0, 0, 0);

            p = qqFriendIcon.getLayoutParams();
            p.width = iconSize;
            p.height = iconSize;
            qqFriendIcon.setLayoutParams(p);
            qqFriendIcon.setPadding(0, 0, 0, 0);

            if (1 == style) {
                weixinIcon.setBackgroundResource(R.drawable.concert_share_button_item_background_15);
                weixinCircleIcon.setBackgroundResource(R.drawable.concert_share_button_item_background_15);
                weiboIcon.setBackgroundResource(R.drawable.concert_share_button_item_background_15);
                qzoneIcon.setBackgroundResource(R.drawable.concert_share_button_item_background_15);
                qqFriendIcon.setBackgroundResource(R.drawable.concert_share_button_item_background_15);
                weixinIcon.setImageResource(R.drawable.livemusic_btn_wechat_share);
                weixinCircleIcon.setImageResource(R.drawable.livemusic_btn_circle_share);
                weiboIcon.setImageResource(R.drawable.livemusic_btn_weibo_share);
                qzoneIcon.setImageResource(R.drawable.livemusic_btn_qzone_share);
                qqFriendIcon.setImageResource(R.drawable.livemusic_btn_qq_share);
            } else {
                weixinIcon.setImageResource(R.drawable.guankan_ic_share_weixin);
                weixinCircleIcon.setImageResource(R.drawable.guankan_ic_share_pengyouquan_white);
                weiboIcon.setImageResource(R.drawable.guankan_ic_share_sina);
                qzoneIcon.setImageResource(R.drawable.guankan_ic_share_qzone);
                qqFriendIcon.setImageResource(R.drawable.share_big_qq_friends);
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_click_share_buttons, this);
        this.setOrientation(VERTICAL);
        titleLayout = (LinearLayout) findViewById(R.id.normal_share_view_title);
        shareButtonsLayout = (LinearLayout) findViewById(R.id.ll_click_share);
        weixinIcon = (ImageView) findViewById(R.id.imageShareWeiXin);
        weixinCircleIcon = (ImageView) findViewById(R.id.imageShareWeiXinCircle);
        qzoneIcon = (ImageView) findViewById(R.id.imageQZone);
        weiboIcon = (ImageView) findViewById(R.id.imageShareWeiBo);
        qqFriendIcon = (ImageView) findViewById(R.id.imageShareQQFriend);
        // Attributes exist only when the view is inflated from XML. A view built in code keeps no
        // restyling and a visible title.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.NORMAL_SHARE_VIEW);
            // Index 0 of StyleableAttrs.NORMAL_SHARE_VIEW is the style and index 1 is the title
            // flag. This order must match that array.
            int style = a.getInt(0, 0);

            applyStyle(style);

            boolean showTitle = a.getBoolean(1, true);
            if (!showTitle) {
                titleLayout.setVisibility(View.GONE);
            }
            // The TypedArray is returned to the pool only after both values have been read.
            a.recycle();
        }
        // A platform that is not ready gets no click listener and keeps the visibility set in the
        // layout, so tapping it does nothing. The WEI_XIN check governs two icons, the plain one
        // and the circle one.
        if (ShareUtil.isSharerReady(SharePlatform.WEI_XIN)) {
            weixinIcon.setOnClickListener(this);
            weixinIcon.setVisibility(View.VISIBLE);
            weixinCircleIcon.setOnClickListener(this);
            weixinCircleIcon.setVisibility(View.VISIBLE);
            noneEnabled = false;
        }

        if (ShareUtil.isSharerReady(SharePlatform.SINA_WEIBO)) {
            weiboIcon.setOnClickListener(this);
            weiboIcon.setVisibility(View.VISIBLE);
            noneEnabled = false;
        }

        // The QQ_ZONE readiness check also governs the QQ friend icon. There is no separate check
        // for QQ_FRIEND.
        if (ShareUtil.isSharerReady(SharePlatform.QQ_ZONE)) {
            qzoneIcon.setOnClickListener(this);
            qzoneIcon.setVisibility(View.VISIBLE);
            qqFriendIcon.setOnClickListener(this);
            qqFriendIcon.setVisibility(View.VISIBLE);
            noneEnabled = false;
        }

        if (noneEnabled) {
            shareButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores both values for later clicks. item may be null, but info is used on every click and
     * must be set before the first one.
     */
    public void setShareData(ShareItem item, ShareReqInfo info) {
        shareItem = item;
        reqInfo = info;
    }

    @Override
    public void onClick(View v) {
        SharePlatform platform = null;
        switch (v.getId()) {
            case R.id.imageShareWeiXin:
                if (shareItem == null) {
                    shareFacade.shareToWeixin(context, reqInfo, this);
                } else {
                    shareFacade.shareToWeixin(context, shareItem, reqInfo.pid, this);
                }
                platform = SharePlatform.WEI_XIN;
                break;
            case R.id.imageShareWeiXinCircle:
                if (shareItem == null) {
                    shareFacade.shareToWeixinCircle(context, reqInfo, this);
                } else {
                    shareFacade.shareToWeixinCircle(context, shareItem, reqInfo.pid, this);
                }
                platform = SharePlatform.WEI_XIN_CIRCLE;
                break;
            case R.id.imageQZone:
                if (shareItem == null) {
                    shareFacade.shareToQzone(context, reqInfo, this);
                } else {
                    shareFacade.shareToQzone(context, shareItem, reqInfo.pid, this);
                }
                platform = SharePlatform.QQ_ZONE;
                break;
            case R.id.imageShareWeiBo:
                if (shareItem == null) {
                    shareFacade.shareToWeibo(context, reqInfo, this);
                } else {
                    shareFacade.shareToWeibo(context, shareItem, reqInfo.pid, this);
                }
                platform = SharePlatform.SINA_WEIBO;
                break;
            case R.id.imageShareQQFriend:
                if (shareItem == null) {
                    shareFacade.shareToQqFriend(context, reqInfo, this);
                } else {
                    shareFacade.shareToQqFriend(context, shareItem, reqInfo.pid, this);
                }
                platform = SharePlatform.QQ_FRIEND;
                break;
            default:
                break;
        }
        // The click is reported right after the share has started, before any outcome is known.
        // The report therefore counts taps, not successes, and sends a one-element list.
        ShareReporter.report(reqInfo.shareScene, reqInfo.pid, Arrays.asList(platform));
    }

    @Override
    public void onSuccess(SharePlatform platform) {
        Logger.logInfo(platform.name() + " share succeed~!");
        ToastUtils.showLongResource(context, R.string.tips_share_success);
    }

    @Override
    public void onError(SharePlatform platform, int errCode, String errMsg) {
        Logger.logError(platform.name() + " share failed~!errMsg:" + errMsg);
        ToastUtils.showLongResource(context, R.string.tips_share_failed);
    }

    @Override
    public void onCancel(SharePlatform platform) {
        // Logged at error level like a failure, but the user sees a separate cancel toast.
        Logger.logError(platform.name() + " share canceled~!");
        ToastUtils.showLongResource(context, R.string.tips_share_canceled);
    }

}
