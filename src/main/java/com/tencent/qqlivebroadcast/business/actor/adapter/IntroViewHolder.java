/*
 * Holds the title and info rich-text views of one introduction row. They are looked up once when
 * the holder is built, so ActorIntroAdapter can bind them directly.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertRTView;

public class IntroViewHolder extends RecyclerView.ViewHolder {

   ConcertRTView titleView;
   ConcertRTView infoView;

    IntroViewHolder(View itemView) {
        super(itemView);
        titleView = (ConcertRTView) itemView.findViewById(R.id.rt_title);
        infoView = (ConcertRTView) itemView.findViewById(R.id.rt_info);
    }
}
