// Stand-in for the analytics library's configuration (a value holder).
package com.xiaomi.onetrack;

public class Configuration {

    final String appId;
    final OneTrack.Mode mode;

    private Configuration(Builder builder) {
        this.appId = builder.appId;
        this.mode = builder.mode;
    }

    public static class Builder {
        private String appId;
        private OneTrack.Mode mode;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setInternational(boolean international) {
            return this;
        }

        public Builder setExceptionCatcherEnable(boolean enable) {
            return this;
        }

        public Builder setUseCustomPrivacyPolicy(boolean use) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
