/*
 * Text-formatting attribute struct with color, background, size, font, link, width and height
 * strings, integer flags, an extras string map and align, all stored under optional JCE tags 1 to
 * 15. writeTo skips null strings and a null map, so absent values produce no tag, and readFrom
 * reads every tag as optional. RTOperation nests this struct under its tag 5.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RTAttribute extends JceStruct {
    static int cache_align;
    /**
     * Filled with one sample entry in the static block so readFrom can tell the stream the key and
     * value types of the tag 12 map.
     */
    static Map<String, String> cache_extras = new HashMap();
    static int cache_bold = 0;
    static int cache_code = 0;
    static int cache_italic = 0;
    static int cache_script = 0;
    static int cache_strike = 0;
    static int cache_underline = 0;
    /**
     * All int fields start at 0. readFrom passes each field's current value as the fallback, so
     * that value stays in place when its tag is missing.
     */
    public int align = 0;
    public int bold = 0;
    public int code = 0;
    public int italic = 0;
    public int script = 0;
    public int strike = 0;
    public int underline = 0;
    public String background = "";
    public String color = "";
    public String font = "";
    public String height = "";
    public String link = "";
    public String size = "";
    public String width = "";
    public Map<String, String> extras = null;

    public RTAttribute() {
    }

    public RTAttribute(String color, String background, String size, String font, String link, int bold, int italic, int underline, int strike, int code, int script, Map<String, String> extras, int align, String width, String height) {
        this.color = color;
        this.background = background;
        this.size = size;
        this.font = font;
        this.link = link;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strike = strike;
        this.code = code;
        this.script = script;
        this.extras = extras;
        this.align = align;
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each string and the map are guarded so null fields are left out. The ints at tags 6 to
        // 11 and 13 are always written, since primitives cannot be null.
        if (this.color != null) {
            _os.write(this.color, 1);
        }
        if (this.background != null) {
            _os.write(this.background, 2);
        }
        if (this.size != null) {
            _os.write(this.size, 3);
        }
        if (this.font != null) {
            _os.write(this.font, 4);
        }
        if (this.link != null) {
            _os.write(this.link, 5);
        }
        _os.write(this.bold, 6);
        _os.write(this.italic, 7);
        _os.write(this.underline, 8);
        _os.write(this.strike, 9);
        _os.write(this.code, 10);
        _os.write(this.script, 11);
        if (this.extras != null) {
            _os.write(this.extras, 12);
        }
        _os.write(this.align, 13);
        if (this.width != null) {
            _os.write(this.width, 14);
        }
        if (this.height != null) {
            _os.write(this.height, 15);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags here must match writeTo one for one. A renumbered tag would pick up a different
        // field or leave this one unset.
        this.color = _is.readString(1, false);
        this.background = _is.readString(2, false);
        this.size = _is.readString(3, false);
        this.font = _is.readString(4, false);
        this.link = _is.readString(5, false);
        this.bold = _is.read(this.bold, 6, false);
        this.italic = _is.read(this.italic, 7, false);
        this.underline = _is.read(this.underline, 8, false);
        this.strike = _is.read(this.strike, 9, false);
        this.code = _is.read(this.code, 10, false);
        this.script = _is.read(this.script, 11, false);
        this.extras = (Map) _is.read(cache_extras, 12, false);
        this.align = _is.read(this.align, 13, false);
        this.width = _is.readString(14, false);
        this.height = _is.readString(15, false);
    }

    static {
        cache_extras.put("", "");
        cache_align = 0;
    }
}
