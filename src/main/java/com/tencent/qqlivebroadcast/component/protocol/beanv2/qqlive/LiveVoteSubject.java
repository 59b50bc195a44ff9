/*
 * Models one question inside a vote: its option list, selection settings and the two option-id
 * lists, encoded as Jce tags 0 to 10. The first five tags are required on read, and title,
 * subjectId and options are written without null checks, so they must be set before writeTo. The
 * option elements and the plain strings in the two id lists are decoded against the static
 * templates at the end of the class.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class LiveVoteSubject extends JceStruct {
    public int optionType = 0;
    public String title = "";
    public String subjectId = "";
    public ArrayList<LiveVoteOptionInfo> options = null;
    public int dataType = 0;
    public String desc = "";
    /**
     * Both id lists are optional on the wire, at tags 6 and 7, and are skipped by writeTo when
     * null.
     */
    public ArrayList<String> voteResultOptionIds = null;
    public ArrayList<String> voteOptionIds = null;
    public int voteCount = 0;
    public String subjectImage = "";
    public int selectMax = 0;

    public LiveVoteSubject() {

    }

    public LiveVoteSubject(int optionType, String title, String subjectId, ArrayList<LiveVoteOptionInfo> options, int dataType, String desc, ArrayList<String> voteResultOptionIds, ArrayList<String> voteOptionIds, int voteCount, String subjectImage, int selectMax) {
        this.optionType = optionType;
        this.title = title;
        this.subjectId = subjectId;
        this.options = options;
        this.dataType = dataType;
        this.desc = desc;
        this.voteResultOptionIds = voteResultOptionIds;
        this.voteOptionIds = voteOptionIds;
        this.voteCount = voteCount;
        this.subjectImage = subjectImage;
        this.selectMax = selectMax;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.optionType, 0);
        _os.write(this.title, 1);
        _os.write(this.subjectId, 2);
        // options is written unguarded because tag 3 is required when reading.
        _os.write(this.options, 3);
        _os.write(this.dataType, 4);
        if (this.desc != null) {
            _os.write(this.desc, 5);
        }
        if (this.voteResultOptionIds != null) {
            _os.write(this.voteResultOptionIds, 6);
        }
        if (this.voteOptionIds != null) {
            _os.write(this.voteOptionIds, 7);
        }
        _os.write(this.voteCount, 8);
        if (this.subjectImage != null) {
            _os.write(this.subjectImage, 9);
        }
        _os.write(this.selectMax, 10);
    }

    public void readFrom(JceInputStream _is) {
        this.optionType = _is.read(this.optionType, 0, true);
        this.title = _is.readString(1, true);
        this.subjectId = _is.readString(2, true);
        // options is required, and its template list holds one LiveVoteOptionInfo to fix the
        // element type.
        this.options = (ArrayList) _is.read(cache_options, 3, true);
        // dataType is the last required tag, so a stream missing any of tags 0 to 4 fails to
        // decode.
        this.dataType = _is.read(this.dataType, 4, true);
        this.desc = _is.readString(5, false);
        this.voteResultOptionIds = (ArrayList) _is.read(cache_voteResultOptionIds, 6, false);
        this.voteOptionIds = (ArrayList) _is.read(cache_voteOptionIds, 7, false);
        this.voteCount = _is.read(this.voteCount, 8, false);
        this.subjectImage = _is.readString(9, false);
        this.selectMax = _is.read(this.selectMax, 10, false);
    }

    static ArrayList<LiveVoteOptionInfo> cache_options = new ArrayList<LiveVoteOptionInfo>();
    static ArrayList<String> cache_voteResultOptionIds = new ArrayList<String>();
    static ArrayList<String> cache_voteOptionIds = new ArrayList<String>();

    static {
        cache_options.add(new LiveVoteOptionInfo());
        // These string elements serve only as element-type templates for decoding the two id lists
        // at tags 6 and 7.
        cache_voteResultOptionIds.add("");
        cache_voteOptionIds.add("");
    }
}
