/** Stand-in for the ad SDK: constants used by the app. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int VERTICAL = 1;

    private TTAdConstant() { }

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
