package com.tapsdk.antiaddiction;

/**
 * Stand-in for the anti-addiction service's configuration: the client id and the options the
 * game sets.
 */
public class Config {

    public final String clientId;
    public final boolean showSwitchAccount;
    public final boolean useAgeRange;

    private Config(Builder builder) {
        clientId = builder.clientId;
        showSwitchAccount = builder.showSwitchAccount;
        useAgeRange = builder.useAgeRange;
    }

    public static class Builder {
        private String clientId;
        private boolean showSwitchAccount;
        private boolean useAgeRange;

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder showSwitchAccount(boolean showSwitchAccount) {
            this.showSwitchAccount = showSwitchAccount;
            return this;
        }

        public Builder useAgeRange(boolean useAgeRange) {
            this.useAgeRange = useAgeRange;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
