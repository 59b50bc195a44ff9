package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoItemExtra extends JceStruct {
    /**
     * Static templates tell the stream which struct type to decode for tags 1 and 4.
     */
    static Action cache_nextAction = new Action();
    static IconTagText cache_playCopyRightTip = new IconTagText();
    public String nextVideoKey =  "";
    public Action nextAction =  null;
    public String nextCoverKey =  "";
    public boolean isHaveBubbleDM =  true;
    public IconTagText playCopyRightTip =  null;

    public VideoItemExtra(String nextVideoKey, Action nextAction, String nextCoverKey, boolean isHaveBubbleDM, IconTagText playCopyRightTip) {
        this.nextVideoKey = nextVideoKey;
        this.nextAction = nextAction;
        this.nextCoverKey = nextCoverKey;
        this.isHaveBubbleDM = isHaveBubbleDM;
        this.playCopyRightTip = playCopyRightTip;
    }

    public VideoItemExtra() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 is optional here, so a null nextVideoKey is simply omitted.
        if (this.nextVideoKey != null){
            _os.write(this.nextVideoKey, 0);
        }
        if (this.nextAction != null){
            _os.write(this.nextAction, 1);
        }
        if (this.nextCoverKey != null){
            _os.write(this.nextCoverKey, 2);
        }
        // isHaveBubbleDM is written on every call, even when the other fields are null.
        _os.write(this.isHaveBubbleDM, 3);
        if (this.playCopyRightTip != null){
            _os.write(this.playCopyRightTip, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // An absent string tag sets the field to null, overwriting its "" default.
        this.nextVideoKey =  _is.readString(0, false);
        this.nextAction = (Action)_is.read(cache_nextAction, 1, false);
        this.nextCoverKey =  _is.readString(2, false);
        this.isHaveBubbleDM =  _is.read(this.isHaveBubbleDM, 3, false);
        this.playCopyRightTip = (IconTagText)_is.read(cache_playCopyRightTip, 4, false);
    }
}
