/*
 * Requests more stream ads for one channel while a feed is being extended. The request sends the
 * current item count along with the index and rot strings passed to the constructor.
 * setChannelAdLoader ties the request to a ChannelAdLoader and remembers that loader's loadId. On
 * dispatch, append runs on the UI thread and adds copies of new orders to the loader's stream
 * list, but only while the loader still has the same loadId. Positions that already fall inside
 * the loaded list are only reported as fill items.
 */
package com.tencent.tads.lview;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.utils.TadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamIncreaseLview extends ChannelLview {

    private static final String TAG = "StreamIncreaseLview";
    private ChannelAdLoader mLoader;
    private int mCurrentIndex;
    private int mCurrentSum;
    private String mChannel;
    private String mLoadId;
    private String mOidArray;
    private String mIndexArray;

    public StreamIncreaseLview(String channel, int currentSum, String oidArray, String indexArray) {
        // Each instance gets a fresh UUID as its request id.
        super(TadUtil.getUUID());
        this.mCurrentSum = currentSum;
        this.mOidArray = oidArray;
        this.mIndexArray = indexArray;
        this.mChannel = channel;
        // Copied into every order that append adds.
        expAction = 1;
        SLog.d(TAG, "Constructor: " + mCurrentSum + "-" + channel + "-"+ indexArray + "-" + oidArray);
    }

    public void setChannelAdLoader(ChannelAdLoader loader, int currentIndex) {
        this.mLoader = loader;
        this.mCurrentIndex = currentIndex;
        if (this.mLoader != null) {
            this.mLoadId = this.mLoader.loadId;
        }
    }

    @Override
    public void dispatchResponse() {
        // Without a loader the reply is dropped. This override also skips ChannelLview's
        // TadManager updates and runnable posting.
        if (this.mLoader != null) {
            SLog.d(TAG, "dispatchResponse");
            ChannelAdItem item = channelMap.get(mChannel);
            if (item != null) {
                final TadLocItem locItem = item.getStreamAd();
                if (locItem != null && locItem.isValidIndex() && !TadUtil.isEmpty(locItem.getOrderArray())) {
                    // append is posted with no delay, so it runs after this method returns, and
                    // its loadId check happens at that later point.
                    TadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            append(locItem);
                        }
                    }, 0);
                }
            }
        }
    }

    final void append(TadLocItem item) {
        SLog.d(TAG, "append");
        // The reply is stale if the loader was removed or its loadId changed after
        // setChannelAdLoader.
        boolean isExpired = mLoader == null || !TadUtil.isSame(mLoadId, mLoader.loadId);
        if (!isExpired) {
            String[] uoidArray = item.getUoidArray();
            String[] orderArray = item.getOrderArray();
            int[] serialArray = item.getSeqArray();
            int[] indexArray = item.getIndexArray();
            int index = 0;
            // lastIndex and lastSum start from the caller's position and advance only when an
            // entry is accepted, so accepted entries must rise in both index and seq.
            int lastIndex = mCurrentIndex;
            int lastSum = mCurrentSum;
            int currentMax = this.mLoader.mCurrentSize;
            for (String uoid : uoidArray) {
                TadOrder order = orderMap.get(uoid);
                String oid = orderArray[index];
                int inIndex = indexArray[index];
                int sum = serialArray[index];
                String serverData = item.getServerData(index);
                index++;
                // For example, with mCurrentIndex 5, mCurrentSum 10, maxSeq 12 and mCurrentSize
                // 15, an entry at index 6 and seq 14 is only reported with code 912, while one at
                // index 7 and seq 18 is appended and becomes the new last position.
                if (inIndex > lastIndex && sum > lastSum) {
                    // Entries whose seq does not exceed the loader's maxSeq are skipped without a
                    // report.
                    if (sum > this.mLoader.getMaxSeq()) {
                        if (sum <= currentMax) {
                            // 位置已在当前列表范围内，只上报填充信息
                            Dp3FillItem dp3 = null;
                            if (order != null) {
                                dp3 = new Dp3FillItem(order, 912);
                                dp3.cid = order.cid;
                            } else {
                                dp3 = new Dp3FillItem(1,
                                        this.mChannel,
                                        oid, "",
                                        mLoadId, item.getReqId(), 912);
                            }
                            dp3.seq = String.valueOf(sum);
                            dp3.index = String.valueOf(inIndex);
                            this.mLoader.addDp3Item(dp3);
                        } else {
                            // An entry with no matching order in orderMap still advances lastSum
                            // and lastIndex, but nothing is added.
                            if (order != null) {
                                //避免影响数据 拷贝一份
                                TadOrder order2 = new TadOrder(order);
                                order2.loadId = mLoadId;
                                order2.requestId = mLoadId;
                                order2.channel = this.mChannel;
                                order2.serverData = serverData;
                                order2.seq = sum;
                                order2.loid = 1;
                                order2.index = inIndex;
                                order2.loc = item.getLoc();
                                order2.expAction = expAction;
                                this.mLoader.getStreamAds().add(order2);
                                // onPageShown is called once for each order added.
                                this.mLoader.onPageShown();
                            }
                            lastSum = sum;
                            lastIndex = inIndex;
                        }
                    }
                }
            }
        }
    }

    @Override
    public JSONArray createSlotJsonArray() {
        // Unlike ChannelLview, an empty loid list defaults to stream only, "1", whatever the
        // config says.
        if (TadUtil.isEmpty(loids)) {
            loids.add(1);
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("loid", TextUtils.join(",", loids));
            obj.put("channel", this.mChannel);
            // index and rot are sent exactly as the strings given to the constructor.
            obj.put("index", this.mIndexArray);
            obj.put("rot", this.mOidArray);
            obj.put("cur", this.mCurrentSum);
            jsonArray.put(obj);
        } catch (Throwable e) {
            jsonArray = null;
        }

        return jsonArray;
    }
}
