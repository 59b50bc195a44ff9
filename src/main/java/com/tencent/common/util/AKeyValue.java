package com.tencent.common.util;

import java.io.Serializable;

/**
 * 键值数值基础类
 */
public class AKeyValue implements Serializable
{

    public String label = null; // 标签

    public String key = null; // 主键

    public String value = null; // 值

    /**
     * Serializing this object fails unless whatever is stored here is itself serializable or null.
     */
    public Object extra = null; // 附加

    /**
     * 构造函数
     * 
     * @param key 主键
     * @param value 值
     */
    public AKeyValue(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

}
