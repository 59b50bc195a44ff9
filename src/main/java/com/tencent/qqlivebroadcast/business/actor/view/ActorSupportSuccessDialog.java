/*
 * Centered dialog shown after a gift is sent to an actor. It shows the actor's avatar, the
 * popularity the gift added, and a share view loaded with a request built from the actor's account
 * id, the page type and that popularity. All inputs arrive through the constructor and are read
 * only in onCreate, where each part is filled in only if the data it needs is non-null. The window
 * is sized to 300dp but is never wider than the screen.
 */
package com.tencent.qqlivebroadcast.business.actor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.api.NormalShareView;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.SharePageType;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class ActorSupportSuccessDialog extends Dialog {
	private static final String TAG = "ActorSupportScuessDialog";
	private Context mContext;
	private ActorInfo mActorInfo;
	private GiftItemLive mGiftItemLive;
	private SharePageType mPageType;

	private LiveTXImageView mAvatarImgView;
	private TextView mAddedPopulraityNumTextView;
	private NormalShareView mShareView;

	public ActorSupportSuccessDialog(Context context, ActorInfo actorInfo, GiftItemLive giftItemLive, SharePageType pageType) {
		super(context, R.style.SendGiftSuceessDialog);
		mContext = context;
		mActorInfo = actorInfo;
		mGiftItemLive = giftItemLive;
		mPageType = pageType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setCanceledOnTouchOutside(true);
		setContentView(R.layout.layout_personal_livegift_send_scuess_dialog);

		mAvatarImgView = (LiveTXImageView) findViewById(R.id.avatar_img_view);
		mAddedPopulraityNumTextView = (TextView) findViewById(R.id.added_popularity_text_view);
		mShareView = (NormalShareView) findViewById(R.id.support_success_share_view);
		// Without userinfo, no image load is started for the avatar.
		if (null != mActorInfo && null != mActorInfo.userinfo) {
			mAvatarImgView.loadImage(mActorInfo.userinfo.faceImageUrl, R.drawable.person_default_head);
		}
		if (null != mGiftItemLive) {
			// For example, a gift with popularity 50 shows "+50".
			mAddedPopulraityNumTextView.setText("+" + mGiftItemLive.popularity);//显示人气值
		}
		// The share request needs both the account id and the gift's popularity. If any link in
		// either chain is null, the share view gets no data and only an error is logged.
		if (null == mActorInfo || null == mActorInfo.userinfo || null == mActorInfo.userinfo.account || null == mGiftItemLive) {
			Logger.logError(TAG, "empty actorInfo or giftItem");
		}
		else {
			ShareReqInfo reqInfo = new ShareReqInfo(ShareFacade.ShareScene.SEND_GIFT_SHARE_DIALOG,
				mActorInfo.userinfo.account.id,mPageType,mGiftItemLive.popularity);
			mShareView.setShareData(null, reqInfo);
		}

		Window window = this.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Converts 300dp to pixels and then clamps the width to the screen. At density 3.0 that
		// gives 900px, and on a 720px-wide screen the width is cut to 720.
		wlp.width = (int)(300*dm.density);
		Logger.logInfo(TAG, "width = " + wlp.width + " widthPixels = " + dm.widthPixels);
		if (wlp.width > dm.widthPixels) {
			wlp.width = dm.widthPixels;
		}
		wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.CENTER;
		window.setWindowAnimations(R.style.CommonDialog);
		window.setAttributes(wlp);
	}

}
