/*
 * A request record with a string strPf at tag 0, an Integer list vecCoinType at tag 1 and a
 * boolean bCheckLogin at tag 2. writeTo writes all three. readFrom requires the first two but
 * treats the flag as optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PropertyMineRequest extends JceStruct {
    static ArrayList<Integer> cache_vecCoinType;
    static {
        // One Integer element tells the reader that tag 1 is a list of Integers.
        cache_vecCoinType = new ArrayList();
        cache_vecCoinType.add(Integer.valueOf(0));
    }
    public PropertyMineRequest() {
    }
    public PropertyMineRequest(String strPf, ArrayList<Integer> vecCoinType, boolean bCheckLogin) {
        this.strPf = strPf;
        this.vecCoinType = vecCoinType;
        this.bCheckLogin = bCheckLogin;
    }
    public void writeTo(JceOutputStream _os) {
        _os.write(this.strPf, 0);
        _os.write(this.vecCoinType, 1);
        _os.write(this.bCheckLogin, 2);
    }
    public void readFrom(JceInputStream _is) {
        this.strPf = _is.readString(0, true);
        this.vecCoinType = (ArrayList) _is.read(cache_vecCoinType, 1, true);
        this.bCheckLogin = _is.read(this.bCheckLogin, 2, false);
    }
    /*
     * pf标签
     */
    public String strPf = "";
    /*
     * coinType
     */
    public ArrayList<Integer> vecCoinType = null;
    /**
     * Defaults to true; readFrom hands this value in as the fallback for an absent tag 2.
     */
    public boolean bCheckLogin = true;
}
