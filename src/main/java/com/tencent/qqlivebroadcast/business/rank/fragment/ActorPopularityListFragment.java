/*
 * Rank screen whose list comes from an ActorPopularityListAdapter built with the host activity and
 * mDataKey; loading, paging and error display are inherited from BaseGlobalRankFragment.
 */
package com.tencent.qqlivebroadcast.business.rank.fragment;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.rank.adapter.ActorPopularityListAdapter;

public class ActorPopularityListFragment extends BaseGlobalRankFragment {

    @Override
    protected BaseRankAdapter createAdapter() {
        return new ActorPopularityListAdapter(getActivity(), mDataKey);
    }
}
