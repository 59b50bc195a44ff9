/*
 * Builds cache file paths under CacheWriter's cache directory, plus two bare cache names, from
 * fixed file names and optional caller identifiers. Every method is static and keeps no state.
 */
package com.tencent.qqlivebroadcast.cache2;

import com.tencent.common.util.CacheWriter;

/**
 * 缓存文件的路径和名称
 */
public class CacheFilePaths {

    /**
     * Every path is rebuilt from CacheWriter.getQqliveCacheDir() on each call, never cached in this
     * class.
     */
    public static final String getUserHomePidListPath(){
        return CacheWriter.getQqliveCacheDir() + "/UserHomePidListModel.cache";
    }

    public static final String getUserHomeVidListPath(){
        return CacheWriter.getQqliveCacheDir() + "/UserHomeVidListModel.cache";
    }

    public static final String getMySubscribeListPath(){
        return CacheWriter.getQqliveCacheDir() + "/MySubscribeListModel.cache";
    }

    public static final String getUserBasicInfoPath(){
        return CacheWriter.getQqliveCacheDir() + "/UserBasicInfoModel.cache";
    }

    public static final String getSecurityBlackListPath(){
        return CacheWriter.getQqliveCacheDir() + "/SecurityBlackListModel.cache";
    }

    /**
     * Returns a bare name without the cache directory, unlike the path methods.
     */
    public static final String getChannelItemModelName(){
        return "ChannelItemModel";
    }

    /**
     * 章节列表的名称
     *
     * @param cid 拼接在名称后的标识
     *
     * @return 章节列表名称
     */
    public static final String getChapterListName(String cid){
        // Example: cid "12" gives "ChapterListModel12"; a null cid is concatenated as "null".
        return "ChapterListModel" + cid;
    }

    /**
     * @param uid 拼接在文件名中的标识
     *
     * @return RemainingPropertyModel 缓存文件路径
     */
    public static final String getRemainingPropertyPath(String uid){
        // Example: uid "42" gives the cache directory plus "/RemainingPropertyModel_42.cache".
        return CacheWriter.getQqliveCacheDir() + "/RemainingPropertyModel_" + uid + ".cache";
    }

    /**
     * @param phoneType 拼接在文件名中的标识
     *
     * @return LiveGetRankListModel 缓存文件路径
     */
    public static final String getLiveRankListPath(String phoneType){
        // No separator precedes phoneType: "1" yields "/LiveGetRankListModel1.cache" under the
        // cache directory.
        return CacheWriter.getQqliveCacheDir() + "/LiveGetRankListModel" + phoneType + ".cache";
    }

    public static final String getChannelItemPath(){
        return CacheWriter.getQqliveCacheDir() + "/ChannelItemModel.cache";
    }

    /**
     * 钻石列表缓存
     */
    public static final String getDiamondListPath(){
        return CacheWriter.getQqliveCacheDir() + "/DiamondList.cache";
    }

}
