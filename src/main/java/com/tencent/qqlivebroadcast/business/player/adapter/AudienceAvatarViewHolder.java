/*
 * Holds one audience avatar row. At bind time it loads the actor's face image, shows a crown icon
 * on crown-layout rows when the adapter's icon map has a non-empty value for that account, and
 * points its click listener at the bound position.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.LoadCallback;

public class AudienceAvatarViewHolder
    extends RecyclerView.ViewHolder
    implements LoadCallback {

    final AudienceAvatarAdapter adapter;
    private LiveTXImageView avatarImage;
    private int viewType;
    private LiveTXImageView queenIcon;
    private ItemClickListener clickHandler;

    public AudienceAvatarViewHolder(AudienceAvatarAdapter owner, View itemView, int type) {
        super(itemView);
        adapter = owner;
        this.viewType = type;
        avatarImage = (LiveTXImageView) itemView.findViewById(R.id.img_live_audience_avatar);
        // Only the crown layout has the icon view, so on plain rows queenIcon stays null; the icon
        // starts hidden until bind decides.
        if (viewType == R.layout.view_live_audience_avatar_queen_list_item) {
            queenIcon  = (LiveTXImageView) itemView.findViewById(R.id.img_live_audience_queen_icon);
            queenIcon.setVisibility(View.GONE);
            // 皇冠
        }
        avatarImage.setListener(this);
        // One listener per holder, reused across binds; bind updates its position so a click
        // reports the actor currently shown.
        this.clickHandler = new ItemClickListener(adapter);
        avatarImage.setOnClickListener(clickHandler);
    }

    public void bind(int position) {
        String url = adapter.actors.get(position).userinfo.faceImageUrl;
        avatarImage.loadImageWithFlags(url,
                R.drawable.person_default_head_alpha, false, false);
        clickHandler.setPosition(position);
        // 皇冠
        if (viewType == R.layout.view_live_audience_avatar_queen_list_item && queenIcon != null && adapter.queenIds != null) {
            queenIcon.setVisibility(View.VISIBLE);
            // The map value is handed to the image loader as the icon source.
            String id = adapter.queenIds.get(adapter.actors.get(position).userinfo.account.id);
            if (!TextUtils.isEmpty(id)) {
                queenIcon.loadImage(id, R.drawable.transparent);
            } else if (queenIcon != null) {
                queenIcon.setVisibility(View.GONE);
            }
        } else if (queenIcon != null) {
            queenIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadFailure(Throwable throwable) {
        // Image load failures are only logged, at info level.
        Logger.logInfo("AudienceAvatarListRecyclerAdapter", Log.getStackTraceString(throwable));
    }
}
