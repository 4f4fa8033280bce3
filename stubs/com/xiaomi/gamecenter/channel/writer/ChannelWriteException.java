// Stand-in for the channel library's error: a channel could not be written into the APK.
package com.xiaomi.gamecenter.channel.writer;

public class ChannelWriteException extends Exception {

    public ChannelWriteException(String message) {
        super(message);
    }
}
