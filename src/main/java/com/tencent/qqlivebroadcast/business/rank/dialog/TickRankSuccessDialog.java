/*
 * Centered dialog shown after a successful rank kick. It fills the target rank into a string
 * resource and loads an avatar image, keyed by the logged-in user's nickname from LoginManager,
 * with a default head drawable. The window background is made transparent.
 */
package com.tencent.qqlivebroadcast.business.rank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class TickRankSuccessDialog extends Dialog implements View.OnClickListener{
	private static final String TAG = "KickOutSuccessDialog";
	private TextView tvTickRankSucc;
	private boolean isVertical = true;
	private int targetRank = 0;
	private LiveTXImageView mTXImageAvatar;
	private Context mContext;

	public TickRankSuccessDialog(Context context, boolean isVertical, int targetRank) {
		super(context, R.style.TickRankSucdessDialog);
		this.isVertical = isVertical;
		this.mContext = context;
		this.targetRank = targetRank;
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_kickout_ranklist_success);
		
		tvTickRankSucc = (TextView)findViewById(R.id.tv_tick_rank_succ);
        mTXImageAvatar = (LiveTXImageView) findViewById(R.id.tximage_avatar);
		// targetRank is passed to the tick_rank_succ format string, for example 3 fills that
		// string's placeholder with 3.
		String tmp = String.format(mContext.getResources().getString(R.string.tick_rank_succ), targetRank);
		tvTickRankSucc.setText(tmp);

		Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setAttributes(lp);
        // Until the image loads, or if it fails, the default person head drawable is shown.
        mTXImageAvatar.loadImage(LoginManager.getInstance().getInnerNickName(), R.drawable.person_default_head_alpha);
	}

	/**
	 * The switch has no cases, so every click goes straight to dismiss.
	 */
	@Override
	public void onClick(View view){
		switch (view.getId()){
		}
		dismiss();
	}


}
