package com.tencent.qqlivebroadcast.business.livegift.view;

import android.view.View;

class PopRankClickListener implements View.OnClickListener{
    final PopRankView popRankView;

   PopRankClickListener(PopRankView popRankView){
       this.popRankView=popRankView;
   }

    @Override
    public void onClick(View v) {
        // Retries only while the tips show an error and a requester exists: loading shows first,
        // then the rank list reloads.
        if (popRankView.tipsView.isError() && popRankView.rankRequester != null) {
            popRankView.tipsView.setLoading(true);
            popRankView.rankRequester.loadData();
        }
    }
}
