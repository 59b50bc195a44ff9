/*
 * Parses the comma-separated order ids, slot positions and per-order server data of one ad
 * location into parallel arrays, and reports whether those arrays line up. The constructor fills
 * orderArray, seqArray and serverDataArray. The public setUoidArray and setIndex fill their arrays
 * only when they are called. The isValid methods compare array lengths, so code reading the arrays
 * by a shared position can check first that every position refers to the same order.
 */
package com.tencent.tads.data;

import android.text.TextUtils;

import com.tencent.tads.utils.TadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 存放loc相关的数据
 *
 */
public class TadLocItem implements Serializable {

    private static final long serialVersionUID = -3722108114002442434L;

    private String   loc;           // 广告位
    private String   reqId;         // 请求ID

    private String[] orderArray;    // 广告顺序
    private String[] uoidArray;     // 广告号
    /**
     * Strictly ascending, with every value above 1; null when no position survives parsing.
     */
    private int[]    seqArray;      // 广告点位
    /**
     * Strictly ascending positive values; null until setIndex parses a non-empty string.
     */
    private int[]    indexArray;    // 广告项的index
    /**
     * Same length as orderArray when set; slots with no server value are null.
     */
    private String[] serverDataArray;    // 后台返回的额外数据

    /**
     * The order of calls matters: setServerData sizes its array from orderArray, so setOids must
     * run first. With empty oids, serverDataArray also stays null.
     */
    public TadLocItem(String oids, String seq, String serverData) {
        setOids(oids);
        setSeq(seq);
        setServerData(serverData);
    }

    /**
     * 获取广告顺序
     */
    public String[] getOrderArray() {
        return orderArray;
    }

    /**
     * 解析逗号分隔的广告号，不需要排序，过滤掉空的item
     */
    public void setUoidArray(String uoids) {
        // An empty argument leaves the previous uoidArray untouched; a non-empty one replaces it.
        if (!TextUtils.isEmpty(uoids)) {
            uoidArray = null;

            // String.split drops trailing empty strings, and the loop below removes the remaining
            // ones, so "a,,b," yields [a, b].
            String[] uoidStringArray = uoids.split(",");
            if (!TadUtil.isEmpty(uoidStringArray)) {
                // 过滤掉空的item
                ArrayList<String> filter = new ArrayList<String>(uoidStringArray.length);
                for (String str : uoidStringArray) {
                    if (!TextUtils.isEmpty(str)) {
                        filter.add(str);
                    }
                }
                // A new array is built only when something was filtered out; otherwise the split
                // result is kept as is.
                if (filter.size() < uoidStringArray.length) {
                    uoidStringArray = filter.toArray(new String[0]);
                }
            }
            uoidArray = uoidStringArray;
        }
    }

    /**
     * 解析逗号分隔的广告顺序，不需要排序，过滤掉空的item
     */
    private void setOids(String oids) {
        // Parses the same way as setUoidArray. An empty string leaves orderArray null, which also
        // makes setServerData do nothing and every validity check return false.
        if (!TextUtils.isEmpty(oids)) {
            String[] oidStringArray = oids.split(",");
            if (!TadUtil.isEmpty(oidStringArray)) {
                // 过滤掉空的item
                ArrayList<String> filter = new ArrayList<String>(oidStringArray.length);
                for (String str : oidStringArray) {
                    if (!TextUtils.isEmpty(str)) {
                        filter.add(str);
                    }
                }
                if (filter.size() < oidStringArray.length) {
                    oidStringArray = filter.toArray(new String[0]);
                }
            }
            orderArray = oidStringArray;
        }
    }

    /**
     * 解析seq字符串，只保留大于前一个有效点位（初始为1）的点位
     */
    private void setSeq(String seq) {
        if (TextUtils.isEmpty(seq)) {
            return;
        }

        String[] seqStringArray = seq.split(",");
        if (seqStringArray == null || seqStringArray.length == 0) {
            return;
        }
        int[] array = new int[seqStringArray.length];
        int count = 0;
        // Each kept value must exceed the last kept one, starting from 1, so "2,5,3,7" gives [2,
        // 5, 7], and a 1 or 0 is always dropped.
        int value = 1;
        for (String s : seqStringArray) {
            if (s != null) {
                s = s.trim();
            }
            // Surrounding whitespace is trimmed first, and tokens rejected by TadUtil.isNumeric
            // are skipped.
            if (TadUtil.isNumeric(s)) {
                int cur = Integer.parseInt(s);
                if (cur > value) {
                    value = cur;
                    array[count++] = cur;
                }
            }
        }

        // 没有可用的点位
        if (count == 0) {
            // With no usable position, seqArray keeps its previous value, which is null when this
            // is called from the constructor.
            return;
        } else if (count == seqStringArray.length) {
            // Every token was kept, so the working array already has the right size.
            seqArray = array;
        } else {
            int[] retArray = new int[count];
            System.arraycopy(array, 0, retArray, 0, count);
            seqArray = retArray;
        }
    }

    /**
     * Works like setSeq, but the threshold starts at 0, so 1 is accepted: "1,1,3,2" gives [1, 3].
     * Unlike setSeq, once the split passes TadUtil.isEmpty it replaces indexArray even when no
     * value qualifies, leaving an empty array.
     */
    public void setIndex(String index) {
        if (!TextUtils.isEmpty(index)) {
            String[] indexString = index.split(",");
            if (!TadUtil.isEmpty(indexString)) {
                ArrayList<Integer> intIndex = new ArrayList<Integer>();
                int value = 0;
                for (String tmp : indexString) {
                    if (!TextUtils.isEmpty(tmp)) {
                        tmp = tmp.trim();
                        if (TadUtil.isNumeric(tmp)) {
                            int cur = Integer.parseInt(tmp);
                            if (cur > value) {
                                value = cur;
                                intIndex.add(value);
                            }
                        }
                    }
                }
                indexArray = new int[intIndex.size()];
                for (int i = 0; i < indexArray.length; i++) {
                    indexArray[i] = intIndex.get(i);
                }
            }
        }
    }

    private void setServerData(String data) {
        if (!TadUtil.isEmpty(orderArray) && !TextUtils.isEmpty(data)) {
            // Values are matched to orders by position: with three orders, "x,y" gives [x, y,
            // null] and "a,b,c,d" gives [a, b, c].
            String[] serverData = new String[orderArray.length];
            String[] split = data.split(",");
            if (split.length < serverData.length) {
                System.arraycopy(split, 0, serverData, 0, split.length);
            } else if (split.length > serverData.length) {
                System.arraycopy(split, 0, serverData, 0, serverData.length);
            } else {
                // Equal counts reuse the split array directly.
                serverData = split;
            }
            serverDataArray = serverData;
        }
    }

    /**
     * 点位和广告的order是否一一对应
     */
    public boolean isValidStream() {
        // setSeq drops out-of-order positions, so one bad token makes this false instead of
        // pairing positions with the wrong orders.
        return orderArray != null && seqArray != null && orderArray.length == seqArray.length;
    }

    public boolean isValidIndex() {
        // Index counts are checked against seqArray, which isValidStream has already tied to
        // orderArray.
        return isValidStream() && indexArray != null && indexArray.length == seqArray.length;
    }

    /**
     * 广告号是否有效
     */
    public boolean isValidUoid() {
        return orderArray != null && uoidArray != null && orderArray.length == uoidArray.length;
    }

    /**
     * 获取广告点位
     */
    public int[] getSeqArray() {
        return seqArray;
    }

    /**
     * 获取广告index
     */
    public int[] getIndexArray() {
        return indexArray;
    }

    /**
     * 获取广告号
     */
    public String[] getUoidArray() {
        return uoidArray;
    }

    /**
     * 获取请求ID
     */
    public String getReqId() {
        return reqId;
    }

    /**
     * 设置请求ID
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * 获取广告位
     */
    public String getLoc() {
        return loc;
    }

    /**
     * 设置广告位
     */
    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getServerData(int index){
        // Returns "" rather than null for a missing array, an index past the end, or a padded null
        // or empty slot.
        if (serverDataArray == null) {
            return "";
        }
        if (index >= serverDataArray.length) {
            return "";
        }
        return TextUtils.isEmpty(serverDataArray[index]) ? "" : serverDataArray[index];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // uoidArray and indexArray are not part of this text.
        sb.append(loc).append(",").append(reqId);
        sb.append(",rot:").append(Arrays.toString(orderArray));
        sb.append(",seq:").append(Arrays.toString(seqArray));
        sb.append(",ser:").append(Arrays.toString(serverDataArray));
        return sb.toString();
    }
}
