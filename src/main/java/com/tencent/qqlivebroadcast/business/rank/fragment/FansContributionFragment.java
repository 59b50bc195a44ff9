/*
 * Rank screen backed by a RankListAdapter built with the host activity and mDataKey; all loading
 * and state handling is inherited.
 */
package com.tencent.qqlivebroadcast.business.rank.fragment;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.rank.adapter.RankListAdapter;

public class FansContributionFragment extends BaseGlobalRankFragment {

    @Override
    protected BaseRankAdapter createAdapter() {
        return new RankListAdapter(getActivity(), mDataKey);
    }
}
