/*
 * A mutable result object: the offered definitions in insertion order, the chosen one, and an
 * error title and text that start empty.
 */
package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The definitions a video is offered in and the one being played.
 */
public class TVK_NetVideoInfo {

    public static class DefnInfo {
        private String mDefn;
        private String mDefnName;

        public DefnInfo(String defn, String defnName) {
            mDefn = defn;
            mDefnName = defnName;
        }

        public String getmDefn() {
            return mDefn;
        }

        public String getmDefnName() {
            return mDefnName;
        }

        @Override
        public boolean equals(Object other) {
            // Equality rests on mDefn alone, so two entries with the same code but different names
            // are equal, and an entry whose mDefn is null equals nothing, not even itself.
            return other instanceof DefnInfo && mDefn != null && mDefn.equals(((DefnInfo) other).mDefn);
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals: entries equal by mDefn share a hash, and a null mDefn
            // hashes to 0.
            return mDefn == null ? 0 : mDefn.hashCode();
        }
    }

    private List<DefnInfo> mDefinitionList = new ArrayList<DefnInfo>();
    private DefnInfo mCurDefinition;
    private String mErrtitle = "";
    private String mErrInfo = "";

    /**
     * Returns the live list, so changes by the caller alter this object; addDefinition does not
     * reject duplicates either.
     */
    public List<DefnInfo> getDefinitionList() {
        return mDefinitionList;
    }

    public void addDefinition(DefnInfo defn) {
        mDefinitionList.add(defn);
    }

    public DefnInfo getCurDefinition() {
        return mCurDefinition;
    }

    public void setCurDefinition(DefnInfo defn) {
        mCurDefinition = defn;
    }

    /** The title of the service's error message, when it refused the video. */
    public String getErrtitle() {
        return mErrtitle;
    }

    public void setErrtitle(String errtitle) {
        mErrtitle = errtitle;
    }

    public String getErrInfo() {
        return mErrInfo;
    }

    public void setErrInfo(String errInfo) {
        mErrInfo = errInfo;
    }
}
