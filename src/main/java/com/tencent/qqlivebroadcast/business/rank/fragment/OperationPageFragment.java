/*
 * Rank screen backed by an OperationPageAdapter, which, unlike the other rank screens here, also
 * receives mType along with the activity and mDataKey.
 */
package com.tencent.qqlivebroadcast.business.rank.fragment;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.rank.adapter.OperationPageAdapter;

public class OperationPageFragment extends BaseGlobalRankFragment {

    @Override
    protected BaseRankAdapter createAdapter() {
        return new OperationPageAdapter(getActivity(), mDataKey, mType);
    }
}
