/** Stand-in for the ad SDK: an ad request; keeps only what the stand-in reads. */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    final float expressWidth;
    final float expressHeight;
    final int rewardAmount;

    AdSlot(Builder builder) {
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        rewardAmount = builder.rewardAmount;
    }

    public static final class Builder {
        float expressWidth;
        float expressHeight;
        int rewardAmount;

        public Builder setCodeId(String codeId) { return this; }
        /**
         * The count is ignored: every load answers exactly one ad, where the SDK may return up to
         * this many.
         */
        public Builder setAdCount(int count) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setAdLoadType(TTAdLoadType type) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setRewardAmount(int amount) {
            rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) { return this; }
        public AdSlot build() { return new AdSlot(this); }
    }
}
