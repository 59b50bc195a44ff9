/*
 * A plain LitePal model: DataSupport supplies saving and querying, each private field is a column,
 * and the accessors only get and set, so a value reads back exactly as it was set.
 */
package com.tencent.qqlivebroadcast.component.litepal.entries;

import org.litepal.crud.DataSupport;

/**
 * A stored message (table msgentry), one row per message id and owner; Message2 converts to and from it.
 */
public class MsgEntry extends DataSupport {
    /**
     * Column names come from these field names as written, underscores included, so renaming a
     * field points it at a different column.
     */
    private String msg_id;
    /**
     * Primitive fields start at 0 on a new entry, so an unset mst_time, msg_type, read_state or
     * recv_time cannot be told apart from a stored 0.
     */
    private long mst_time;
    private int msg_type;
    /**
     * String fields stay null until set.
     */
    private String vuserid;
    private String title;
    private String desc;
    private String pic;
    private String head;
    private String msg_detail;
    private String action;
    /**
     * read_state is an int, not a boolean, and the entry puts no limit on which values it holds.
     */
    private int read_state;
    private String msg_owner;
    /**
     * recv_time is kept separately from mst_time, and neither setter touches the other.
     */
    private long recv_time;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMst_time() {
        return mst_time;
    }

    public void setMst_time(long mst_time) {
        this.mst_time = mst_time;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getVuserid() {
        return vuserid;
    }

    public void setVuserid(String vuserid) {
        this.vuserid = vuserid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMsg_detail() {
        return msg_detail;
    }

    public void setMsg_detail(String msg_detail) {
        this.msg_detail = msg_detail;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRead_state() {
        return read_state;
    }

    public void setRead_state(int read_state) {
        this.read_state = read_state;
    }

    public String getMsg_owner() {
        return msg_owner;
    }

    public void setMsg_owner(String msg_owner) {
        this.msg_owner = msg_owner;
    }

    public long getRecv_time() {
        return recv_time;
    }

    public void setRecv_time(long recv_time) {
        this.recv_time = recv_time;
    }
}
