/*
 * Header view for the broadcaster that shows the avatar, nickname, video count and an occupied
 * marker. init inflates the layout, fills the avatar and name from the logged-in account, and
 * registers this view as a listener on the ModelManager singleton. onLoadFinish then updates the
 * video count from that model's list. Clicks go to AvatarClickListener, and updateOccupyState maps
 * an integer status to the occupied icon.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.component.model.ModelManager;
import com.tencent.qqlivebroadcast.component.model.base.BaseModel;
import com.tencent.qqlivebroadcast.component.model.base.LoadListener;
import com.tencent.qqlivebroadcast.member.login.LoginManager;
import com.tencent.qqlivebroadcast.member.login.model.LoginAccount;
import com.tencent.qqlivebroadcast.view.TXImageView;
import com.tencent.qqlivebroadcast.view.TXImageView.TXImageShape;

import java.util.ArrayList;

/*
 * 主播头像模块
 */
public class AvatarLayout extends RelativeLayout implements LoadListener
{
    private TXImageView avatarView;
    private TextView nameView;
    private TextView videoCountView;
    private ImageView occupyView;
    BaseActivity activity;

    public AvatarLayout(Context context) {
        super(context);
        init(context);
    }

    public AvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Releases the shared ModelManager singleton, which affects every view listening to it, not
     * just one instance.
     */
    public static void releaseModel() {
        ModelManager.getInstance().release();
    }

    private void init(Context context) {
        // activity stays null unless the context is a BaseActivity.
        if (context instanceof BaseActivity)
            activity = (BaseActivity) context;

        LayoutInflater.from(context).inflate(R.layout.layout_view_avatar_main, this);

        avatarView = (TXImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        videoCountView = (TextView) findViewById(R.id.tv_video_number);
        occupyView = (ImageView) findViewById(R.id.iv_occupy);

        // 填充本地信息
        LoginAccount account = LoginManager.getInstance().getAccount();
        // With no logged-in account the views keep their layout defaults; otherwise the count
        // starts hidden at zero until the model reports.
        if (account != null) {
            avatarView.setShape(TXImageShape.Circle);
            avatarView.setImageUrl(account.getHeadUrl(), R.drawable.main_header_logo_default);
            nameView.setText(account.getNickname() + " 的个人中心");
            videoCountView.setVisibility(View.GONE);
            videoCountView.setText("0 个视频");
        }
        // Every instance registers itself, and the model's result arrives later in onLoadFinish.
        ModelManager.getInstance().addListener(this);

        setOnClickListener(new AvatarClickListener(this));
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean hasNextPage, boolean isEmpty) {
        Log.i("AvatarLayout", "onLoadFinish:" + errCode);
        // Results from any other model, or with a nonzero error code, are ignored and leave the
        // count as it was.
        if (model == ModelManager.getInstance() && errCode == 0) {
            ArrayList infos = ModelManager.getInstance().getList();
            // The count is the list size, e.g. three items show "3 个视频"; an empty or null list
            // hides the count again.
            if (infos != null && infos.size() > 0) {
                videoCountView.setVisibility(View.VISIBLE);
                videoCountView.setText(infos.size() + " 个视频");
            } else {
                videoCountView.setVisibility(View.GONE);
                videoCountView.setText("0 个视频");
            }
        }
    }

    public final void updateOccupyState(int code) {
        // -1 shows the marker and 0, 1 and 3 hide it; any other code leaves it unchanged.
        // NoticeLayout.onStatusChanged uses the same code groups.
        switch(code)
        {
            case -1:
                setOccupyVisible(true);
                break;
            case 0:
            case 1:
            case 3:
                setOccupyVisible(false);
                break;
            default:
                break;
        }
    }
    public final void setOccupyVisible(boolean visible){
        if(visible)
            occupyView.setVisibility(View.VISIBLE);
        else
            occupyView.setVisibility(View.GONE);
    }
}
