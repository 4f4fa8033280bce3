/*
 * Holds an ad configuration with a list of typed ad id entries.
 */
package com.peltetor.adlib.ads.obj;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {

    public String name;
    public String desc;
    public String appid;
    public String platform;
    public List<info> info;

    public AdConfig(){
        info=new ArrayList<info>();
    }

    /**
     * Inner non-static class, so an entry is created as config.new info().
     */
    public class info{
        public String type;
        public String adid;
        public String desc;

        public info(){
            type="";
            adid="";
            desc="";
        }
    }
}
