/*
 * Defines five fixed video quality levels and turns a player's list of server definition names
 * into a playlist of those levels. Each level pairs alias strings, matched against server names,
 * with ints at the same index. A tagged copy remembers which alias the server used, so
 * getBitrateForTag can return the matching int. Equality and hashing use only the id, so copies
 * with different tags count as one level. fillDefinitions builds the playlist, picks the current
 * level and writes both into PlayerInfo.
 */
package com.tencent.qqlivebroadcast.business.player.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class VideoDefinition implements Cloneable {

    /**
     * Each id equals the level's index in ALL. HIGH is the only level with two aliases: "mp4"
     * pairs with 2 and "hd" with 5. The string labels stay in use unless the static block replaces
     * them from resources.
     */
    public static final VideoDefinition SMOOTH = new VideoDefinition(0, new String[]{"msd"}, new int[]{0}, "流畅", "流畅");
    public static final VideoDefinition STANDARD = new VideoDefinition(1, new String[]{"sd"}, new int[]{1}, "标清", "标清");
    public static final VideoDefinition HIGH = new VideoDefinition(2, new String[]{"mp4", "hd"}, new int[]{2, 5}, "高清", "高清");
    public static final VideoDefinition SUPER = new VideoDefinition(3, new String[]{"shd"}, new int[]{3}, "超清", "超清");
    public static final VideoDefinition BLUE_RAY = new VideoDefinition(4, new String[]{"fhd"}, new int[]{4}, "蓝光", "蓝光");

    public static final VideoDefinition[] ALL = new VideoDefinition[5];

    static {
        ALL[0] = SMOOTH;
        ALL[1] = STANDARD;
        ALL[2] = HIGH;
        ALL[3] = SUPER;
        ALL[4] = BLUE_RAY;

        // When getAppContext returns null, the labels passed to the constructors stay in place.
        // Otherwise resource strings overwrite both names of every level.
        Context context = BroadcastApplication.getAppContext();
        if (context != null) {
            SMOOTH.shortName = context.getString(R.string.definition_msd_short);
            STANDARD.shortName = context.getString(R.string.definition_sd_short);
            HIGH.shortName = context.getString(R.string.definition_hd_short);
            SUPER.shortName = context.getString(R.string.definition_shd_short);
            BLUE_RAY.shortName = context.getString(R.string.definition_bd_short);
            SMOOTH.longName = context.getString(R.string.definition_msd_long);
            STANDARD.longName = context.getString(R.string.definition_sd_long);
            HIGH.longName = context.getString(R.string.definition_hd_long);
            SUPER.longName = context.getString(R.string.definition_shd_long);
            BLUE_RAY.longName = context.getString(R.string.definition_bd_long);
        }
    }

    public static VideoDefinition[] getAll() {
        return ALL;
    }

    /**
     * Parallel to bitrates: aliases[i] goes with bitrates[i], so both arrays must keep the same
     * length.
     */
    private final String[] aliases;
    private final int[] bitrates;
    private final int id;

    private String shortName;
    private String longName;

    /**
     * Set on copies by copyWithTag. The shared constants keep null unless setCurrentTag is called
     * on them directly.
     */
    private String currentTag;

    private VideoDefinition(int id, String[] aliases, int[] bitrates, String shortName, String longName) {
        this.id = id;
        this.aliases = aliases;
        this.bitrates = bitrates;
        this.shortName = shortName;
        this.longName = longName;
    }

    /**
     * 清晰度名称，如：流畅、高清、超清
     *
     * @return name
     */
    public String getShortName() {
        return shortName;
    }

    public int[] getBitrates() {
        return bitrates;
    }

    public int getId() {
        return id;
    }

    public String getLongName() {
        return longName;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * Finds currentTag's index in aliases and returns the int at that index. A null, empty or
     * unmatched tag falls back to the first int. For HIGH tagged "hd" this gives 5; untagged, it
     * gives 2.
     */
    public int getBitrateForTag() {
        if (!TextUtils.isEmpty(currentTag)) {
            for (int i = 0; i < aliases.length; i++) {
                if (currentTag.equals(aliases[i])) {
                    return bitrates[i];
                }
            }
        }
        return bitrates[0];
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * Object.clone makes a shallow copy: the copy shares the aliases and bitrates arrays and
     * starts with the same names and tag. The class implements Cloneable, so in practice the catch
     * branch and its null result are not reached.
     */
    public static VideoDefinition copy(VideoDefinition originDefinition) {
        VideoDefinition definition = null;
        try {
            definition = (VideoDefinition) originDefinition.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return definition;
    }

    /**
     * Sets the tag on the copy only, so the shared constant passed in keeps its own tag.
     */
    public static VideoDefinition copyWithTag(VideoDefinition originDefinition, String tag) {
        VideoDefinition definition = null;
        try {
            definition = (VideoDefinition) originDefinition.clone();
            definition.setCurrentTag(tag);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return definition;
    }

    /**
     * Built from the id alone so that it stays consistent with equals. For HIGH it is 31 + 2 = 33.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    /**
     * Compares ids only, so HIGH tagged "mp4" equals HIGH tagged "hd". fillDefinitions relies on
     * this to drop a second alias of a level already in the list.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        VideoDefinition other = (VideoDefinition) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing unless all three arguments are non-null. Otherwise the built list replaces
     * playerInfo's playlist, and playerInfo ends up with a current item.
     */
    public static void fillDefinitions(TVK_UserInfo userInfoObj, TVK_NetVideoInfo netVideoInfo, PlayerInfo playerInfo) {
        if (null != userInfoObj && null != netVideoInfo && null != playerInfo) {
            if (userInfoObj != null) {
                boolean m = userInfoObj.isVip();
            }

            List<TVK_NetVideoInfo.DefnInfo> defnList = netVideoInfo.getDefinitionList();
            List<VideoDefinition> definitions = new ArrayList<VideoDefinition>();
            if (defnList != null && defnList.size() > 0) {
                int count = defnList.size();
                // Playlist order follows the server list, not the id order. For example, server
                // names "mp4", "hd", "sd" give [HIGH tagged "mp4", STANDARD tagged "sd"], because
                // "hd" matches HIGH again and contains rejects it.
                for (int i = 0; i < count; i++) {
                    TVK_NetVideoInfo.DefnInfo defnInfo = defnList.get(i);

                    for (VideoDefinition definition : VideoDefinition.getAll()) {
                        for (String alias : definition.aliases) {
                            if (alias.equals(defnInfo.getmDefn())) {
                                VideoDefinition d = VideoDefinition.copyWithTag(definition, defnInfo.getmDefn());
                                if (!definitions.contains(d)) {
                                    if (null != d) {
                                        definitions.add(d);
                                        Logger.logInfo("Definition", "get support definiton:" + d.getLongName());
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // The current item is a copy carrying the server's current tag. It is chosen only if
            // that level is already in the playlist.
            TVK_NetVideoInfo.DefnInfo defnInfo = netVideoInfo.getCurDefinition();

            // When no alias matches, any current item playerInfo already held is kept, because
            // nothing clears it beforehand.
            for (VideoDefinition definition : VideoDefinition.getAll()) {
                for (String alias : definition.aliases) {
                    if (alias.equals(defnInfo.getmDefn())) {
                        VideoDefinition currentItem = VideoDefinition.copyWithTag(definition, defnInfo.getmDefn());
                        if (definitions.contains(currentItem)) {
                            if (null != currentItem) {
                                playerInfo.setCurrentItem(currentItem);
                                Logger.logInfo("Definition", "current definiton:" + currentItem.getLongName());
                            }
                        }
                    }
                }
            }
            // Falls back to SMOOTH tagged "msd" only when playerInfo still has no current item,
            // even if SMOOTH is not in the playlist.
            if (playerInfo.getCurrentItem() == null) {
                playerInfo.setCurrentItem(VideoDefinition.copyWithTag(VideoDefinition.SMOOTH, VideoDefinition.SMOOTH.aliases[0]));

            }

            playerInfo.setPlaylist(definitions);

        }
    }

}
