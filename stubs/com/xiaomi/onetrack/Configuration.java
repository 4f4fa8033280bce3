// Stand-in for the analytics library's configuration: keeps the app id that the stand-in's log lines name.
package com.xiaomi.onetrack;

public class Configuration {

    final String appId;

    private Configuration(Builder builder) {
        this.appId = builder.appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setMode(OneTrack.Mode mode) {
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
