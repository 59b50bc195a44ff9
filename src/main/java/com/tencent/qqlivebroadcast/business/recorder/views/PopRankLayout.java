/*
 * Container for the popularity ranking panel: inflates the panel, shows or hides it together with
 * this container, and on rotation resizes it and loads ranks for a pid. setCurrentAngle sets the
 * panel's layout params, then calls loadRank, which starts a load for the current user and
 * immediately asks the panel to reload.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.livegift.view.PopRankView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 人气排行榜展示容器
 */
public class PopRankLayout extends BaseRelativeLayout {

    private PopRankView rankView;

    /**
     * Used for dp conversion in setCurrentAngle; detachContext sets it to null.
     */
    private Context context;

    public void show() {
        // The container becomes visible before the panel shows; hide reverses that order.
        setVisibility(VISIBLE);
        rankView.showPanel();
    }

    public void hide() {
        rankView.hidePanel();
        setVisibility(GONE);
    }

    public PopRankLayout(Context context) {
        super(context);
        initView(context);
    }

    public PopRankLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public PopRankLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        Logger.logDebug("PopRankLayout", "doInit");
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pop_rank_container, this);
        rankView = findViewById(R.id.pop_rank_panel_view);
    }

    /**
     * 加载排行榜数据
     */
    private void loadRank(String pid, boolean isVertical) {

        // Builds the current user's Account with type 0 and the user id.
        Account account = new Account(0, LoginManager.getInstance().getInnerUserId());
        if (rankView != null) {
            rankView.loadRank(account, pid, isVertical);
        }
        // Reloads right after starting the load, whether or not rankView was found.
        refreshPanel();

    }

    /**
     * 刷新弹级面板数据
     */
    public void refreshPanel() {
        if (rankView != null) {
            rankView.reloadRanks();
        }
    }

    /**
     * 设置当前旋转角度，调整界面布局
     */
    public void setCurrentAngle(int angle, String pid) {
        Logger.logDebug("PopRankLayout", "setCurrentAngle angle =" + angle);
        android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rankView.getLayoutParams();
        boolean isVertical = false;
        // At 90 degrees the panel is full width (-1 is MATCH_PARENT), 347 dp high and pinned to
        // the bottom. Any other angle makes it full height, 251 dp wide and pinned to the bottom
        // right.
        if (angle == 90) {
            params.height = DisplayUtils.dpToPx(context, 347.0F);
            params.width = -1;
            rankView.setLayoutParams(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            isVertical = true;
        } else {
            params.height = -1;
            params.width = DisplayUtils.dpToPx(context, 251.0F);
            rankView.setLayoutParams(params);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // The same params object is set again, this time carrying the rules added above.
        rankView.setLayoutParams(params);

        // Only an angle of 90 loads ranks in the vertical layout.
        loadRank(pid, isVertical);

    }

    public void onResume() {
        if (context != null) {
        }
    }

    public void onPause() {
        if (context != null) {
        }
    }

    public void detachContext() {
        context = null;
    }
}
