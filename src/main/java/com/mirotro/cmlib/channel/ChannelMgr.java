package com.mirotro.cmlib.channel;

import android.content.Context;

import com.mirotro.cmlib.util.Utils;

import java.util.regex.Pattern;

/**
 * Reads the channel name from app metadata under the "channel" key and tests channel strings
 * against a regular expression; matches requires the whole string to match.
 */
public class ChannelMgr {
    public static String getSubPkgChannel(Context context) {
        String channel = Utils.getAppMeta(context, "channel");
        return channel;
    }

    public static boolean isTTChannel(String channel) {
        String reg = "";
        return Pattern.compile(reg).matcher(channel)
                .matches();
    }
}
