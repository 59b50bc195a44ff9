/*
 * Pairs an Account with an int state as a JCE struct at required tags 0 and 1, and adds bean
 * accessors, field-wise equals, cloning and two JceDisplayer renderings. readFrom and writeTo use
 * the same two tags in the same order. display and displaySimple both walk the fields in that same
 * order, one with field names and one without.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FollowItem
  extends JceStruct
  implements Cloneable
{
  static Account cache_account = new Account();
  public Account account = null;
  public int state = 0;
  
  /**
   * Returns the short JCE struct name with its qqlive prefix, while fullClassName returns the full
   * Java class name.
   */
  public String className()
  {
    return "qqlive.FollowItem";
  }
  
  public String fullClassName()
  {
    return "com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem";
  }
  
  public FollowItem() {}
  
  public FollowItem(Account account, int state)
  {
    this.account = account;
    this.state = state;
  }
  
  public Account getAccount()
  {
    return this.account;
  }
  
  public void setAccount(Account account)
  {
    this.account = account;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  public void setState(int state)
  {
    this.state = state;
  }
  
  /**
   * Compares account and state through JceUtil.equals. A null argument gives false; any other
   * argument is cast to FollowItem before the comparison.
   */
  public boolean equals(Object o)
  {
    boolean equal = false;
    if (o != null)
    {
      FollowItem item = (FollowItem)o;
      if ((JceUtil.equals(this.account, item.account)) && (JceUtil.equals(this.state, item.state))) {
        equal = true;
      }
    }
    return equal;
  }
  
  public int hashCode()
  {
    // No key fields are defined, so hashing is unsupported and always yields 0.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 0;
    }
  }
  
  /**
   * Relies on the inherited clone. If it throws CloneNotSupportedException, the assert fires only
   * when assertions are enabled; otherwise null is returned.
   */
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return o;
  }
  
  /**
   * Both tags are required, matching writeTo, which writes both fields unconditionally.
   */
  public void readFrom(JceInputStream stream)
  {
    this.account = ((Account)stream.read(cache_account, 0, true));
    this.state = stream.read(this.state, 1, true);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.account, 0);
    stream.write(this.state, 1);
  }
  
  /**
   * Renders each field together with its name at the given indent level.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.account, "account");
    displayer.display(this.state, "state");
  }
  
  /**
   * Renders values without names. The flag passed is true for account and false for state, the
   * last field.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.account, true);
    displayer.displaySimple(this.state, false);
  }
  
  public String toString()
  {
    return "FollowItem{account=" + this.account + ", state=" + this.state + '}';
  }
}
