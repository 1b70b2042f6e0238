package sdk.core.auth.login;

/**
 * Stand-in for the sign-in SDK: what its login screen is opened with.
 */
public class AuthConfig {
    public int orientation;
    public String appKey;
    public String userId;
    public String message;

    public static class Builder {
        private final AuthConfig config = new AuthConfig();

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setMessage(String message) {
            config.message = message;
            return this;
        }

        public AuthConfig build() {
            return config;
        }
    }
}
