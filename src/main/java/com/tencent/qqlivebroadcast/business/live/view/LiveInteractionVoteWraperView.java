/*
 * Container that inflates a portrait or landscape vote layout into itself and hands vote data to
 * the multi-select view inside it. It also passes that layout's scroll view and submit button. The
 * orientation comes from the three-argument constructor or from the first styleable attribute, and
 * defaults to portrait. It must be set before initView because it picks the layout. showVote makes
 * the container visible and delegates binding, passing the orientation as the vertical flag.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.business.player.view.BaseLiveInteractionView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;

public class LiveInteractionVoteWraperView extends BaseLiveInteractionView   {
     private Button submitButton;
     private ScrollView scrollView;
     private LiveInteractionVoteMutiSelectView multiSelectView;
     /**
     * 是否为竖屏
     */
     private boolean portrait  = true;

     public LiveInteractionVoteWraperView(Context context) {
         super(context);
         initView(context,null);
     }

     public LiveInteractionVoteWraperView(Context context, @Nullable AttributeSet attrs) {
         super(context, attrs);
         initView(context, attrs);
     }

    /**
     * portrait is assigned before initView, so the inflated layout matches portraitLayout.
     */
    public LiveInteractionVoteWraperView(Context context, boolean portraitLayout)
    {
        super(context);
        portrait = portraitLayout;
        initView(context,null);
    }

     private void initView(Context context, AttributeSet attrs)
     {
         if(null!= attrs){
             TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.INTERACTION_VOTE_ATTRS);
             // Index 0 of INTERACTION_VOTE_ATTRS is read as the portrait flag. It overrides the
             // default only when attrs are given, and a missing attribute gives true.
             portrait = typedArray.getBoolean(0, true);
             typedArray.recycle();
         }

         View inflate ;
           if (portrait){
               inflate = LayoutInflater.from(context).inflate(R.layout.interaction_vote_layout, this);
          } else {
               inflate = LayoutInflater.from(context).inflate(R.layout.interaction_vote_layout_land, this);
          }
           // Both layouts are searched with the same ids, so each one must contain the scroll
           // view, the vote button and the multi-select view.
           scrollView = (ScrollView)inflate.findViewById(R.id.interaction_vote_scrollView);
           submitButton = (Button)inflate.findViewById(R.id.vote_btn);
           multiSelectView = (LiveInteractionVoteMutiSelectView)inflate.findViewById(R.id.live_vote_mutiSelect);
           this.setGravity(Gravity.CENTER_HORIZONTAL);
     }

    /**
     * Any rule that makes bindVote ignore the data applies here too, but the container is still
     * made visible first.
     */
    public void showVote(int displayMode, VoteInfoLive voteInfo, VoteCallback listener) {
        if (getVisibility() == GONE)
            setVisibility(View.VISIBLE);
        multiSelectView.bindVote(scrollView,submitButton, displayMode, voteInfo, listener,portrait);
    }


}
