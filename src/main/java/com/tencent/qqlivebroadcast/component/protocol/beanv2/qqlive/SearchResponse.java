/*
 * Search result message with an error code, a list of TemplateLine rows, paging state and report
 * strings, mapped to JCE tags 0, 1 and 3 to 7. readFrom requires only errCode, and writeTo skips
 * any null object field so that its tag is absent.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SearchResponse extends JceStruct {
    /**
     * Single-element prototype list that tells the JCE reader which element type to build for
     * uiData at tag 1.
     */
    static ArrayList<TemplateLine> cache_uiData = new ArrayList();
    public int errCode = 0;
    public String matchResult = "";
    public String pageContext = "";
    public String reportParams = "";
    public String searchSession = "";
    public ArrayList<TemplateLine> uiData = null;
    /**
     * Defaults to true. readFrom passes this current value as the fallback, so a message without
     * tag 5 leaves it true.
     */
    public boolean isHaveNextPage = true;

    static {
        cache_uiData.add(new TemplateLine());
    }

    public SearchResponse() {
    }

    /**
     * Arguments run in tag order, and no field in this class uses tag 2.
     */
    public SearchResponse(int errCode, ArrayList<TemplateLine> uiData, String pageContext, String searchSession, boolean isHaveNextPage, String reportParams, String matchResult) {
        this.errCode = errCode;
        this.uiData = uiData;
        this.pageContext = pageContext;
        this.searchSession = searchSession;
        this.isHaveNextPage = isHaveNextPage;
        this.reportParams = reportParams;
        this.matchResult = matchResult;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.uiData = (ArrayList) jceInputStream.read(cache_uiData, 1, false);
        this.pageContext = jceInputStream.readString(3, false);
        this.searchSession = jceInputStream.readString(4, false);
        this.isHaveNextPage = jceInputStream.read(this.isHaveNextPage, 5, false);
        this.reportParams = jceInputStream.readString(6, false);
        this.matchResult = jceInputStream.readString(7, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.errCode, 0);
        if (this.uiData != null) {
            jceOutputStream.write(this.uiData, 1);
        }
        if (this.pageContext != null) {
            jceOutputStream.write(this.pageContext, 3);
        }
        if (this.searchSession != null) {
            jceOutputStream.write(this.searchSession, 4);
        }
        // isHaveNextPage is a primitive with no null check, so tag 5 appears in every encoded
        // response.
        jceOutputStream.write(this.isHaveNextPage, 5);
        if (this.reportParams != null) {
            jceOutputStream.write(this.reportParams, 6);
        }
        if (this.matchResult != null) {
            jceOutputStream.write(this.matchResult, 7);
        }
    }
}
