/*
 * Bundles the data for a live process view: tab modules, a vote entry, actors, a gift switch, a
 * share item and a props data key. These are encoded as a JCE struct under tags 0 to 5. Only
 * moduleList is required when reading. The static caches act as type templates for readFrom.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveProcessInfo extends JceStruct {
    /**
     * Created at declaration and given one LiveTabModuleInfo in the static block, which gives the
     * list read its element type.
     */
    static ArrayList<LiveTabModuleInfo> cache_moduleList = new ArrayList<LiveTabModuleInfo>();
    static VoteInfoLive cache_teamList;
    static ArrayList<ActorInfo> cache_actorList;
    static ShareItem cache_shareItem;

    public ArrayList<LiveTabModuleInfo> moduleList = null;

    public VoteInfoLive teamList = null;

    public ArrayList<ActorInfo> actorList = null;

    public boolean isGiftUse = true;

    public ShareItem shareItem = null;

    public String propsDatakey = "";

    public LiveProcessInfo() {
    }

    public LiveProcessInfo(ArrayList<LiveTabModuleInfo> moduleList, VoteInfoLive teamList, ArrayList<ActorInfo> actorList, boolean isGiftUse, ShareItem shareItem, String propsDatakey) {
        this.moduleList = moduleList;
        this.teamList = teamList;
        this.actorList = actorList;
        this.isGiftUse = isGiftUse;
        this.shareItem = shareItem;
        this.propsDatakey = propsDatakey;
    }

    public void writeTo(JceOutputStream _os) {
        // moduleList is written without a null check because tag 0 is required, so it must be set
        // before writeTo.
        _os.write(moduleList, 0);
        if (teamList != null) {
            _os.write(teamList, 1);
        }
        if (actorList != null) {
            _os.write(actorList, 2);
        }
        // isGiftUse is always written; on read, a missing tag 3 keeps the current value, which is
        // true for a fresh object.
        _os.write(isGiftUse, 3);
        if (shareItem != null) {
            _os.write(shareItem, 4);
        }
        if (propsDatakey != null) {
            _os.write(propsDatakey, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        // A missing tag 0 makes decoding fail; tags 1 to 5 are optional.
        moduleList = (ArrayList<LiveTabModuleInfo>) _is.read(cache_moduleList, 0, true);
        teamList = (VoteInfoLive) _is.read(cache_teamList, 1, false);
        actorList = (ArrayList<ActorInfo>) _is.read(cache_actorList, 2, false);
        isGiftUse = _is.read(isGiftUse, 3, false);
        shareItem = (ShareItem) _is.read(cache_shareItem, 4, false);
        propsDatakey = _is.readString(5, false);
    }

    static {
        LiveTabModuleInfo _tmp0 = new LiveTabModuleInfo();
        cache_moduleList.add(_tmp0);
        cache_teamList = new VoteInfoLive();

        cache_actorList = new ArrayList<ActorInfo>();
        ActorInfo _tmp1 = new ActorInfo();
        cache_actorList.add(_tmp1);
        cache_shareItem = new ShareItem();
    }
}
