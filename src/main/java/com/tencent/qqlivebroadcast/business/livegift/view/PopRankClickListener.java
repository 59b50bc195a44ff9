package com.tencent.qqlivebroadcast.business.livegift.view;

import android.view.View;

class PopRankClickListener implements View.OnClickListener{
    final PopRankView popRankView;

   PopRankClickListener(PopRankView popRankView){
       this.popRankView=popRankView;
   }

    @Override
    public void onClick(View v) {
        // Acts only when the state allows opening and a listener is set. The tip is hidden and the
        // state is marked opened before the callback runs.
        if (popRankView.mRankViewState.canOpen() && popRankView.mOnRankClickListener != null) {
            popRankView.mTipView.setVisibility(View.GONE);
            popRankView.mRankViewState.setOpened(true);
            popRankView.mOnRankClickListener.onRankClick();
        }
    }
}
