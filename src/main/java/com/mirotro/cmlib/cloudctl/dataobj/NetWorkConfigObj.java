/*
 * Holds cloud-config values as public fields with no logic: mostly int values, two int arrays each
 * for the auto and exit groups, one string, and lists of promoted apps and notices.
 */
package com.mirotro.cmlib.cloudctl.dataobj;

import java.util.List;

/**
 * The cloud config of the app, as parsed by JsonParseUtils.
 */
public class NetWorkConfigObj {
    public int isNative;
    public int maxA;
    public int tw;
    public int bh;
    public int kb;
    public int ca;
    public int arpu0;
    public String custom;
    public int isopen;
    public int abPage;
    public int isShowLock;
    public int isShowAutoAd;
    public int e;
    public int isOpenPer;
    public int box_native_cd;
    public int box_native_enable;
    public int box_native_topon;
    public int box_native_topon_count;
    public int bd_native_enable;
    public int notice_enable;
    public int a_ct_h;
    public int ca_ct_h;
    public int kb_ct_h;
    public int arpu0_ct_h;
    public int isOpenReal;
    public int ad_in_game;
    public int reserve;
    public int reserve1;
    public int reserve2;
    /**
     * Each entry carries an app's icon, link, name and pic strings.
     */
    public List<NetWorkConfigSubObj> apps;
    public int auto_cd;
    public int[] auto_prob;
    public int[] auto_ads;
    public int exit_cd;
    public int[] exit_prob;
    public int[] exit_ads;
    /**
     * Each entry has a time, title and content string.
     */
    public List<NoticeBean> notices;
}
