package com.mirotro.cmlib.cloudctl.dataobj;

/**
 * One promoted app of the cloud config.
 */
public class NetWorkConfigSubObj {
    /**
     * All four fields start null until filled.
     */
    public String icon;
    public String link;
    public String name;
    public String pic;
}
