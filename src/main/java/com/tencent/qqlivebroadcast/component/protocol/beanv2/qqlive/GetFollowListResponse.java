/*
 * Holds an error code, an error message and a list of follow items under JCE tags 0, 1 and 2. Only
 * the error code is required on read; the message and list are optional, and writeTo omits either
 * one when it is null. The static one-element list is the element-type template for decoding tag
 * 2. equals, display, displaySimple and toString all cover the same three fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetFollowListResponse extends JceStruct
  implements Cloneable
{
  /**
   * Template list whose single FollowItem, added in the static block, tells the decoder what
   * element type to build for tag 2.
   */
  static ArrayList<FollowItem> cache_followItemlist = new ArrayList();
  public int errCode = 0;
  public String errmsg = "";
  public ArrayList<FollowItem> followItemlist = null;

  static
  {
    FollowItem followItem = new FollowItem();
    cache_followItemlist.add(followItem);
  }

  public GetFollowListResponse()
  {
  }

  public GetFollowListResponse(int errCode, String errmsg, ArrayList<FollowItem> followItemlist)
  {
    this.errCode = errCode;
    this.errmsg = errmsg;
    this.followItemlist = followItemlist;
  }

  public Object clone()
  {
    Object result = null;
    try
    {
      result = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return result;
  }

  public String className()
  {
    return "qqlive.GetFollowListResponse";
  }

  public void display(StringBuilder builder, int level)
  {
    // Fields are displayed in tag order, each with its name.
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.errCode, "errCode");
    displayer.display(this.errmsg, "errmsg");
    displayer.display(this.followItemlist, "followItemlist");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.errCode, true);
    displayer.displaySimple(this.errmsg, true);
    displayer.displaySimple(this.followItemlist, false);
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    if (other != null)
    {
      GetFollowListResponse response = (GetFollowListResponse)other;
      // All three fields must match for equality, and each is compared with JceUtil.equals.
      if ((JceUtil.equals(this.errCode, response.errCode)) && (JceUtil.equals(this.errmsg, response.errmsg)) && (JceUtil.equals(this.followItemlist, response.followItemlist)))
        result = true;
    }
    return result;
  }

  public String fullClassName()
  {
    return "com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetFollowListResponse";
  }

  public int getErrCode()
  {
    return this.errCode;
  }

  public String getErrmsg()
  {
    return this.errmsg;
  }

  public ArrayList<FollowItem> getFollowItemlist()
  {
    return this.followItemlist;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream inputStream)
  {
    // Tag 0 is required, and the current errCode is passed in as the read's fallback value.
    this.errCode = inputStream.read(this.errCode, 0, true);
    // errmsg and followItemlist are optional, so a stream that carries only tag 0 still decodes.
    this.errmsg = inputStream.readString(1, false);
    this.followItemlist = ((ArrayList)inputStream.read(cache_followItemlist, 2, false));
  }

  public void setErrCode(int errCode)
  {
    this.errCode = errCode;
  }

  public void setErrmsg(String errmsg)
  {
    this.errmsg = errmsg;
  }

  public void setFollowItemlist(ArrayList<FollowItem> followItemlist)
  {
    this.followItemlist = followItemlist;
  }

  public String toString()
  {
    // Wraps errmsg in single quotes; the list is rendered by ArrayList.toString, which calls each
    // item's toString.
    return "GetFollowListResponse{errCode=" + this.errCode + ", errmsg='" + this.errmsg + '\'' + ", followItemlist=" + this.followItemlist + '}';
  }

  public void writeTo(JceOutputStream outputStream)
  {
    outputStream.write(this.errCode, 0);
    // Each null check pairs with an optional read, so tags 1 and 2 are left out of the output
    // rather than encoded as null.
    if (this.errmsg != null)
      outputStream.write(this.errmsg, 1);
    if (this.followItemlist != null)
      outputStream.write(this.followItemlist, 2);
  }
}
