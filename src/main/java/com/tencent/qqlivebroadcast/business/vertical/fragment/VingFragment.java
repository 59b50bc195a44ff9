/*
 * Supplies the base global rank fragment with a gift list presenter as its adapter, built from the
 * host activity, 0 and the inherited data key.
 */
package com.tencent.qqlivebroadcast.business.vertical.fragment;

import com.tencent.qqlivebroadcast.business.common.BaseRankAdapter;
import com.tencent.qqlivebroadcast.business.livegift.adapter.GiftListPresenter;
import com.tencent.qqlivebroadcast.business.rank.fragment.BaseGlobalRankFragment;

public class VingFragment extends BaseGlobalRankFragment {
    @Override
    protected BaseRankAdapter createAdapter() {
        return new GiftListPresenter(getActivity(), 0, mDataKey);
    }
}
