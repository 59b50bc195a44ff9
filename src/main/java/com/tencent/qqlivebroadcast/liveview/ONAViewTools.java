/*
 * Turns server TemplateLine records into ItemHolder entries and creates the IONAView for each view
 * type. processResponse and processNotUniqueResponse pass each line through builderItemHolder.
 * That method maps the numeric itemType to a JCE struct class by name, decodes the item's bytes
 * with builderJecData and filters empty lists through dataValidityCheck. getONAView then takes a
 * view from OnaViewCache or builds one in createONAView, which falls back to an ONAView
 * placeholder for unknown types or construction failures. The static scene value is read when
 * preview board views are constructed, so setScene must run before those views are created.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertReviewItemView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONAConcertStateDescribeView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveAttentNumView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveAttentView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveConcertPosterView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveIntroductionView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveShareView;
import com.tencent.qqlivebroadcast.business.concert.before.view.ONALiveTrailerCountdownView;
import com.tencent.qqlivebroadcast.cache.view.OnaViewCache;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.EONAViewType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveActorRank;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGalleryPoster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGrid;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ONAViewTools {
    /**
     * Shared singleton cache that getONAView consults before any new view is constructed.
     */
    private static final OnaViewCache SONAViewCacheGetter = OnaViewCache.getInstance();

    /**
     * One decoded list row: the numeric view type, the decoded JCE struct as data, the debug info,
     * and the group and increase ids copied from the TemplateLine.
     */
    public static class ItemHolder {
        /**
         * 网络请求返回的itemType
         */
        public int viewType;
        public Object data;
        public DebugInfo debugInfo;
        public String groupId;
        public long increaseId;

        @Override
        public String toString() {
            return "ItemHolder{" +
                    "viewType=" + viewType +
                    ", groupId='" + groupId + '\'' +
                    ", increaseId=" + increaseId +
                    '}';
        }
    }

    public static ItemHolder builderItemHolder(TemplateLine templateLine) {
        ItemHolder holder = null;

        // Returns null when the line, its item or the item's bytes are missing. It also returns
        // null when the type is unknown, decoding fails or validation rejects the data.
        if (templateLine == null || templateLine.item == null || templateLine.item.data == null) {
            return holder;
        }
        final TemplateItem item = templateLine.item;
        final int itemType = item.itemType;
        final byte[] data = item.data;
        final DebugInfo debugInfo = item.debugInfo;
        final long increaseId = templateLine.increaseId;

        final EONAViewType type = EONAViewType.convert(itemType);
        if (type == null) {
            return holder;
        }
        try {
            // The JCE class name is the type's string form without its first four characters,
            // looked up in the package of EONAViewType. For example, a type printed as
            // EnumLiveGrid resolves to the LiveGrid class in that package.
            final String jceName = type.toString().substring("Enum".length());
            final String jceClassFullPath = EONAViewType.class.getPackage().getName() + "." + jceName;

            final JceStruct jceStruct = builderJecData(jceClassFullPath, data);
            if (dataValidityCheck(jceStruct, itemType)) {
                holder = new ItemHolder();

                holder.viewType = itemType;
                holder.data = jceStruct;
                holder.debugInfo = debugInfo;
                holder.increaseId = increaseId;
            }
        } catch (Exception e) {
            Logger.logError("ONAViewTools", e.getMessage());
            holder = null;
        }
        return holder;
    }

    /**
     * Creates the named class through its no-argument constructor and fills it from the byte
     * array, using UTF-8 as the server string encoding. Returns null for an empty class name, null
     * bytes, a missing class, a class that is not a JceStruct, or any read error.
     */
    public static JceStruct builderJecData(String jceClassFullPath, byte[] data) {
        JceStruct object = null;
        if (TextUtils.isEmpty(jceClassFullPath) || data == null) {
            return object;
        }
        try {
            final Class<?> clazz = Class.forName(jceClassFullPath);
            object = (JceStruct) clazz.newInstance();
            final JceInputStream jceInputStream = new JceInputStream(data);
            jceInputStream.setServerEncoding("UTF-8");
            object.readFrom(jceInputStream);
        } catch (Exception e) {
            Logger.logError("ONAViewTools", e.getMessage());
            return null;
        }
        return object;
    }

    /**
     * build数据的合法性判断，部分itemType的数组为空时视为不合法
     *
     * @param data    数据
     * @param getType 数据的组件类型
     * @return true：合法 false：不合法
     */
    public static boolean dataValidityCheck(final JceStruct data, final int getType) {
        if (data == null) {
            return false;
        }
        // Only types 19, 8 and 4 are checked, and their item or poster lists must be non-empty;
        // for example, a type 8 LiveGrid with an empty itemList is rejected. Every other non-null
        // struct passes.
        switch (getType) {
            case 19:
                return !CommonUtils.isCollectionEmpty(((LiveActorRank) data).itemList);
            case 8:
                return !CommonUtils.isCollectionEmpty(((LiveGrid) data).itemList);
            case 4:
                return !CommonUtils.isCollectionEmpty(((LiveGalleryPoster) data).posterList);
            default:
                break;
        }
        return true;
    }

    /**
     * A cache hit is returned as it is; only a miss creates a new view.
     */
    public static IONAView getONAView(final int viewType, final Context context) {
        //从缓存中获取
        IONAView view = SONAViewCacheGetter.getView(viewType);
        if (view != null) {
            return view;
        }
        //从创建中获取
        return createONAView(viewType, context);
    }

    /**
     * Read when type 5 and the two local preview rectangle types are constructed, so setScene
     * affects only views created after the call.
     */
    private static int scene = 0;
    public static void setScene(int scene){
        ONAViewTools.scene = scene;
    }
    public static IONAView createONAView(int viewType, Context context) {
        // A null context skips the switch and returns the placeholder built with that null
        // context.
        if (context == null) {
            return new ONAView(context, viewType);
        }

        try {
            // Type numbers that are not listed, such as 10 to 14, 17, 25 and 26, fall through to
            // the placeholder after the switch.
            switch (viewType) {
                case 1:
                    return new ONASplitLineView(context);
                case 2:
                    return new ONASplitSpaceView(context);
                case 3:
                    return new ONALoadMoreActionView(context);
                case 4:
                    return new ONAGalleryPosterView(context);
                case 36:
                    return new ONARecommandRemindView(context);
                case 5:
                    return new ONALivePreviewBoardView(context,scene);
                case 6:
                    return new ONAOrderItemView(context);
                case 7:
                    return new ONAVideoPlayItem(context);
                case 8:
                    return new ONAGridView(context);
                case 9:
                    return new ONAHotTopicView(context);
                case 16:
                    return new ONAFanItem(context);
                case 20:
                    return new ONAActorItemRank(context);
                case 21:
                    return new ONAPosterTitleView(context);
                case 22:
                    return new ONAAttentChannelEmptyView(context);
                case 23:
                    return new ONAMyAttentEmptyView(context);
                case 24:
                    return new LiveDataEmptyView(context);

                case 15:
                    return new ONAGridFanItem(context);

                case 19:
                    return new ONAActorRankView(context);
                case 18:
                    return new ONANetworkRedView(context);
                case 27:
                    return new ONAOrderToPlaybackView(context);
                case 28:
                    return new ONALiveTrailerCountdownView(context);
                case 29:
                    return new ONALiveAttentNumView(context);
                case 30:
                    return new ONALiveAttentView(context);
                case 31:
                    return new ONALiveIntroductionView(context);
                case 32:
                    return new ONALiveConcertPosterView(context);
                case 33:
                    return new ONALiveShareView(context);
                case 34:
                    return new ONAConcertStateDescribeView(context);
                case 35:
                    return new ConcertReviewItemView(context);
                case 40:
                    return new ONAColumnVecView(context);
                case 41:
                    return new ONAColumnTitleView(context);
                case 37:
                    return new ONAGuideListView(context);
                case 38:
                    return new ONAAdPosterView(context);
                case 39:
                    return new ONAEnterTipsView(context);
                case 42:
                    return new ONASpecialHorizontalVideos(context);
                default:
                    break;
            }
        } catch (Throwable throwable) {
            Logger.logDebug("ONAViewTools", throwable.getMessage());
            return new ONAView(context, viewType, throwable.getMessage());
        }
        return new ONAView(context, viewType);
    }

    /**
     * 创建本地存在的ona view
     *
     * @param viewType 组件类型
     * @param context  上下文
     * @return 组件view
     */
    public static IONAView createLocalONAView(int viewType, Context context) {

        // Only the two preview rectangle constants from ViewTypeTools produce a real view, and
        // both give the same preview board with the current scene. A null context, any other value
        // or a constructor failure gives the placeholder.
        if (context == null) {
            return new ONAView(context, viewType);
        }
        try {
            switch (viewType) {
                case ViewTypeTools.LocalONALivePreviewRectangleNomal:
                case ViewTypeTools.LocalONALivePreviewRectangelFantuan:
                    return new ONALivePreviewBoardView(context,scene);
                default:
                    break;
            }
        } catch (Throwable throwable) {
            Logger.logDebug("ONAViewTools_createLocalONAView", throwable.getMessage());
            return new ONAView(context, viewType, throwable.getMessage());
        }

        return new ONAView(context, viewType);
    }


    /**
     * The largest type handled in createONAView is 42, so 43 counts the values 0 through 42. The
     * local types in ViewTypeTools start above it, at 44.
     */
    public static final int MAX_VIEW_TYPE_COUNT=43;

    /**
     * 对网络请求返回的集合进行处理
     *
     * @param templateLines 网络请求返回的集合
     * @param groupIdMap    分组id集合
     * @param hasNext       为false时先清空分组id集合
     * @return 处理后的数据
     */
    public static ArrayList<ItemHolder> processResponse(ArrayList<TemplateLine> templateLines,
                                                        HashMap<String, String> groupIdMap, boolean hasNext) {
        ArrayList<ItemHolder> processResult = new ArrayList<ItemHolder>();

        ArrayList<String> groupIds = new ArrayList<String>();
        if (templateLines == null) {
            return processResult;
        }

        // When hasNext is false the group map is cleared first, so groups seen in earlier calls no
        // longer filter this batch.
        if (!hasNext) {
            groupIdMap.clear();
        }

        for (TemplateLine templateLine : templateLines) {
            // Lines lacking a groupId, item or data are skipped, as are lines whose groupId is
            // already in the map.
            if (templateLine.groupId != null && templateLine.item != null && templateLine.item.data != null && !groupIdMap.containsKey(templateLine.groupId)) {
                ItemHolder holder = builderItemHolder(templateLine);
                if (holder != null) {
                    holder.groupId = templateLine.groupId;
                    processResult.add(holder);
                    groupIds.add(templateLine.groupId);
                }
            }
        }

        // Group ids enter the map only after the loop, so duplicates within one response are all
        // kept and only later calls filter them. For example, two lines with group "a" in one
        // batch both appear, and a following call with hasNext true drops any line with group "a".
        for (String groupId : groupIds) {
            groupIdMap.put(groupId, groupId);
        }

        return processResult;
    }

    /**
     * 对网络请求返回的集合进行处理，不根据组件id去重
     *
     * @param templateLines 网络请求返回的集合
     * @return 处理后的数据
     */
    public static ArrayList<ItemHolder> processNotUniqueResponse(ArrayList<TemplateLine> templateLines){

        ArrayList<ItemHolder> processResult = new ArrayList<ItemHolder>();

        // Each line goes through builderItemHolder on its own, with no group map: lines with a
        // null groupId are kept and duplicates are not filtered.
        for (TemplateLine templateLine : templateLines) {
                ItemHolder holder = builderItemHolder(templateLine);
                if (holder != null) {
                    holder.groupId = templateLine.groupId;
                    processResult.add(holder);
                }
        }

        return processResult;
    }

}
