/** Stand-in for the ad SDK: purpose of an ad request. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
