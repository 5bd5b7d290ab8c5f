// Stand-in for a splash-ad SDK (com.kyview), which no registry serves: the settings given to
// AdViewSpreadManager.init.
package com.kyview;

import android.content.Context;

public class InitConfiguration {

    public enum UpdateMode { EVERYTIME }

    public enum BannerSwitcher { CANCLOSED }

    public enum RunMode { NORMAL }

    public final UpdateMode updateMode;
    public final BannerSwitcher bannerSwitcher;
    public final RunMode runMode;

    private InitConfiguration(Builder builder) {
        updateMode = builder.updateMode;
        bannerSwitcher = builder.bannerSwitcher;
        runMode = builder.runMode;
    }

    public static class Builder {

        private UpdateMode updateMode;
        private BannerSwitcher bannerSwitcher;
        private RunMode runMode;

        public Builder(Context context) {
        }

        public Builder setUpdateMode(UpdateMode mode) {
            updateMode = mode;
            return this;
        }

        public Builder setBannerCloseble(BannerSwitcher switcher) {
            bannerSwitcher = switcher;
            return this;
        }

        public Builder setRunMode(RunMode mode) {
            runMode = mode;
            return this;
        }

        public InitConfiguration build() {
            return new InitConfiguration(this);
        }
    }
}
