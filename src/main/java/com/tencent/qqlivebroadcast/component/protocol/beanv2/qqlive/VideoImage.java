/*
 * Holds the data for a single-image video card and converts it to and from the JCE tagged binary
 * format. writeTo and readFrom use the same tag numbers for each field, so the two must change
 * together. Tag 0 (imageUrl) is required when reading. Every other tag is optional and is written
 * only when its field is non-null. The static cache_ objects are class-wide sample values that
 * readFrom hands to the stream so it knows what type to decode for each struct, list or element.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 普通视频 单图类型
 */
public final class VideoImage extends JceStruct
{
    /**
     * Shared templates, one per reference field, used only as the first argument to _is.read.
     * readFrom assigns whatever the stream returns to the instance field.
     */
    static Action cache_action = new Action();
    static ArrayList<MarkLabel> cache_markLabelList;
    static Image cache_image;
    static Image cache_imagePre;
    public String imageUrl =  "";
    public String imagePreUrl =  "";
    public int videoFlag =  0;
    public Action action =  null;
    public ArrayList<MarkLabel> markLabelList =  null;
    public Image image =  null;
    public Image imagePre =  null;
    public String reportKey =  "";
    public String reportParams =  "";
    
    static {
        // The list template holds one MarkLabel so the stream has a sample element type for
        // decoding tag 4. An empty template list would give it nothing to go on.
        cache_markLabelList = new ArrayList<MarkLabel>();
        {
            MarkLabel tmpMarkLabel0 = new MarkLabel();
            cache_markLabelList.add(tmpMarkLabel0);
        }
        cache_image = new Image();
        cache_imagePre = new Image();
    }
    public VideoImage() {
    }

    public VideoImage(String imageUrl, String imagePreUrl, int videoFlag, Action action, ArrayList<MarkLabel> markLabelList, Image image, Image imagePre, String reportKey, String reportParams) {
        this.imageUrl = imageUrl;
        this.imagePreUrl = imagePreUrl;
        this.videoFlag = videoFlag;
        this.action = action;
        this.markLabelList = markLabelList;
        this.image = image;
        this.imagePre = imagePre;
        this.reportKey = reportKey;
        this.reportParams = reportParams;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // imageUrl is written with no null check because readFrom treats tag 0 as required.
        _os.write(this.imageUrl, 0);
        // A null optional field is left off the wire. The reader then sees the tag as absent.
        if (this.imagePreUrl != null){
            _os.write(this.imagePreUrl, 1);
        }
        _os.write(this.videoFlag, 2);
        if (this.action != null){
            _os.write(this.action, 3);
        }
        if (this.markLabelList != null){
            _os.write(this.markLabelList, 4);
        }
        if (this.image != null){
            _os.write(this.image, 5);
        }
        if (this.imagePre != null){
            _os.write(this.imagePre, 6);
        }
        if (this.reportKey != null){
            // The tags jump from 6 to 8. Neither method uses tag 7, and the numbers must match the
            // peer's layout rather than the field order.
            _os.write(this.reportKey, 8);
        }
        if (this.reportParams != null){
            _os.write(this.reportParams, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // For an optional string tag that is missing, readString yields null. A decoded object can
        // therefore hold null where the field default was "".
        this.imageUrl =  _is.readString(0, true);
        this.imagePreUrl =  _is.readString(1, false);
        // Passing the current videoFlag as the default keeps it unchanged when tag 2 is absent. On
        // a fresh object that value is 0.
        this.videoFlag =  _is.read(this.videoFlag, 2, false);
        this.action = (Action)_is.read(cache_action, 3, false);
        this.markLabelList = (ArrayList<MarkLabel>)_is.read(cache_markLabelList, 4, false);
        this.image = (Image)_is.read(cache_image, 5, false);
        this.imagePre = (Image)_is.read(cache_imagePre, 6, false);
        this.reportKey =  _is.readString(8, false);
        this.reportParams =  _is.readString(9, false);
    }
}
