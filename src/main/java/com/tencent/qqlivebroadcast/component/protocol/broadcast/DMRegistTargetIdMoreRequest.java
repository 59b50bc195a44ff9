/*
 * Request message that registers or updates a list of target ids, serialised as three tagged JCE
 * fields: operation type (tag 0), id list (tag 1) and source (tag 2). readFrom requires tags 0 and
 * 1 but treats tag 2 as optional, so wSpeSource keeps its current value when that tag is absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * 注册or更新接收列表
 */
public final class DMRegistTargetIdMoreRequest extends JceStruct {
    public int                wRegistType = 0; // 注册操作
    public ArrayList<String>  vecIdList = null; // 注册id列表
    public int                wSpeSource = 0; // 特殊来源

    public DMRegistTargetIdMoreRequest() {
    }

    public DMRegistTargetIdMoreRequest(int wRegistType,ArrayList<String> vecIdList,int wSpeSource) {
        this.wRegistType = wRegistType;
        this.vecIdList = vecIdList;
        this.wSpeSource = wSpeSource;
      
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.wRegistType, 0);
        _os.write(this.vecIdList, 1);
        _os.write(this.wSpeSource, 2);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        this.wRegistType = _is.read(this.wRegistType, 0, true);
        this.vecIdList = (ArrayList<String>) _is.read(cache_vecIdList, 1, true);
        this.wSpeSource = _is.read(this.wSpeSource, 2, false);
    }

    /**
     * Shared static template for decoding tag 1; the single String element added below tells the
     * reader that the list holds strings.
     */
    static ArrayList<String> cache_vecIdList = new ArrayList<String>();
    static {
        cache_vecIdList.add("");
    }

}
