/*
 * Base class for the rank fragments. onCreate copies the fragment arguments into protected fields,
 * fills actionWrapper with four key-value params built from them, and builds a description
 * TextView when a description is given. The subclasses shown call super.onCreate and read these
 * fields in onCreateView, so getArguments must be non-null by then.
 */
package com.tencent.qqlivebroadcast.business.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionWrapper;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.util.AKeyValue;
import com.tencent.qqlivebroadcast.util.ResourceUtil;
import com.tencent.qqlivebroadcast.view.CommonTipsView;

import java.util.ArrayList;

public class SuperRankCommonFragment extends CommonFragment
{
	protected String mDataKey;
	protected String mTabId;
	protected int mModType; // 列表类型
	protected String mTitle;
    protected ArrayList<String> mOptFlags = new ArrayList<String>();

	protected String mUnit = null; // 单位
	protected String mDesc = null;

    protected ShareItem mShareItem = null;
    protected TextView mDescView;
    /**
     * Set by the subclasses in onCreateView and null until then.
     */
    protected CommonTipsView tipsView = null;
    protected ActionWrapper actionWrapper = new ActionWrapper();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mDataKey = getArguments().getString("dataKey");
        mTabId = getArguments().getString("tabId");
        mModType = getArguments().getInt("uiType");
        mTitle = getArguments().getString("title");
        mUnit = getArguments().getString("unit");
        mShareItem = (ShareItem) getArguments().getSerializable("share");
        mDesc = getArguments().getString("desc");

        // Clearing or creating the list keeps exactly the four params below if onCreate runs again
        // on this instance, instead of appending duplicates.
        if (actionWrapper.params != null) {
            actionWrapper.params.clear();
        } else {
            actionWrapper.params = new ArrayList<AKeyValue>();
        }
        // The int list type is stored as its decimal string, e.g. uiType 3 becomes "3".
        actionWrapper.params.add(new AKeyValue("type", String.valueOf(mModType)));
        actionWrapper.params.add(new AKeyValue("datakey", mDataKey));
        actionWrapper.params.add(new AKeyValue("tabId", mTabId));
        actionWrapper.params.add(new AKeyValue("pagetitle", mTitle));
        // Without a description mDescView stays null, and the subclasses add no header.
        if (!TextUtils.isEmpty(mDesc)) {
            mDescView = new TextView(getActivity());
            mDescView.setText(mDesc);
            // Text size is applied in raw pixels, taken from a theme attribute through
            // ResourceUtil.
            mDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtil.getAttrValue((new int[] {R.attr.fontSize_13}), 26));
            mDescView.setTextColor(getResources().getColor(R.color.color_subtitle_bright));
            int p = ResourceUtil.getAttrValue((new int[] {R.attr.spacedp_13}), 26);
            // The same pixel value pads the left, top and right, with no bottom padding.
            mDescView.setPadding(p, p, p, 0);
        }
    }
}
