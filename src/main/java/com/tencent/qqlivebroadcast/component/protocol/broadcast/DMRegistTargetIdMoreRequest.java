package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;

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
    public final void writeTo(e _os) {
        _os.a(this.wRegistType, 0);
        _os.a(this.vecIdList, 1);
        _os.a(this.wSpeSource, 2);
    }

    @Override
    public final void readFrom(c _is) {
        this.wRegistType = _is.a(this.wRegistType, 0, true);
        this.vecIdList = (ArrayList<String>) _is.a(cache_vecIdList, 1, true);
        // wSpeSource is read with false, unlike the two fields before it, even though writeTo
        // always writes it under number 2.
        this.wSpeSource = _is.a(this.wSpeSource, 2, false);
    }

    /**
     * Static and shared by all instances; the static block runs at class load, before any
     * readFrom, and gives it one empty-string entry.
     */
    static ArrayList<String> cache_vecIdList = new ArrayList<String>();
    static {
        cache_vecIdList.add("");
    }

}
