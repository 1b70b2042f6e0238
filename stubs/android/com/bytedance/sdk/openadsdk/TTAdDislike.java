/** Stand-in for the ad SDK: holds the dislike callback type. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
        void onShow();
        void onCancel();
    }
}
