/*
 * Holds an integer setting together with an on/off flag, and the constructor sets both fields
 * directly.
 */
package com.tornebex.wallpaper.bean;

/**
 * 代表了带有开关的配置
 */
public class ValueWithFlag {
    /**
     * 值的数值
     */
    public int value;
    /**
     * 是开关的标志位
     */
    public boolean enabled = false;

    public ValueWithFlag(int v, boolean e) {
        value = v;
        enabled = e;
    }
}
