/*
 * Carries a recommendation reminder's text, two colour strings and an image address as a small JCE
 * struct. writeTo and readFrom use tags 0 to 3 in the same order, and only remindWord is required
 * on read.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveRecommandRemind extends JceStruct {
    public String remindWord = "";
    public String bgColor = "";
    public String textColor = "";
    public String imgUrl = "";

    public LiveRecommandRemind() {
    }

    public LiveRecommandRemind(String remindWord, String bgColor, String textColor, String imgUrl) {
        this.remindWord = remindWord;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.imgUrl = imgUrl;
    }

    public void writeTo(JceOutputStream _os) {
        // remindWord is written unguarded to match the required tag 0 in readFrom; the other three
        // strings are skipped when null.
        _os.write(remindWord, 0);
        if (bgColor != null) {
            _os.write(bgColor, 1);
        }
        if (textColor != null) {
            _os.write(textColor, 2);
        }
        if (imgUrl != null) {
            _os.write(imgUrl, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Optional strings are read without a fallback value, so the field initialisers are not
        // what fills in a missing tag.
        remindWord = _is.readString(0, true);
        bgColor = _is.readString(1, false);
        textColor = _is.readString(2, false);
        imgUrl = _is.readString(3, false);
    }

    @Override
    public String toString() {
        return "LiveRecommandRemind{" +
                "remindWord='" + remindWord + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", textColor='" + textColor + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
