package com.mirotro.cmlib.cloudctl.dataobj;

/**
 * One notice of the cloud config.
 */
public class NoticeBean {
    /**
     * time is kept as text, not as a number.
     */
    public String time;
    public String title;
    public String content;
}
