/*
 * Serializable location entry holding a name, a value and a type flag, where equality compares
 * only name and value.
 */
package com.tencent.qqlivebroadcast.business.notice.bean;

import java.io.Serializable;

public class LocationItem implements Serializable
{
	private static final long serialVersionUID = -2520738087190801275L;
	/**
	 * Zero matches the default value of the type field, so a newly built item starts as TYPE_NONE.
	 */
	public static int TYPE_NONE = 0;
	public static int TYPE_CUSTOM = 1;
	public String name;
	public String value;
	public int type;
	
	public LocationItem(){}
	
	public LocationItem(String n, String v)
	{
		name = n;
		value = v;
	}
	
    @Override
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        if (object instanceof LocationItem)
        {
            LocationItem item = (LocationItem) object;
            // The type field takes no part in equality, so two items differing only in type
            // compare equal.
            if (item.name.equals(name) && item.value.equals(value))
            {
                return true;
            }
        }
        return false;
    }
}
