/*
 * Keeps a serializable list of offline ad index entries and looks one up by its lcount value with
 * a linear scan.
 */
package com.tencent.ads.offline;

import com.tencent.ads.offline.OfflineManager.Index;
import com.tencent.ads.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;

public class OfflineAdIndex implements Serializable {
    private static final long serialVersionUID = -5094989147701466677L;
    
    ArrayList<Index> indexes = new ArrayList<Index>();

    /**
     * Returns the first non-null entry whose lcount matches; returns null for an empty list or
     * when nothing matches.
     */
    Index getIndex(int lcount) {
        if (Utils.isEmpty(indexes)) {
            return null;
        }
        for (Index index : indexes) {
            if (index != null && index.lcount == lcount) {
                return index;
            }
        }
        
        return null;
    }

    @Override
    public String toString() {
        return indexes.toString();
    }

}
