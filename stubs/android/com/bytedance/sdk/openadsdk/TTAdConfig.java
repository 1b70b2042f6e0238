/** Stand-in for the ad SDK: SDK settings; the stand-in reads none of them. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    TTAdConfig() { }

    public static final class Builder {
        public Builder appId(String appId) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
