// Stand-in for the channel library's error: the APK has no APK Signing Block (or no pair that a step needs).
package com.xiaomi.gamecenter.channel.signing.errors;

public class SigningBlockNotFoundException extends Exception {

    public SigningBlockNotFoundException(String message) {
        super(message);
    }
}
