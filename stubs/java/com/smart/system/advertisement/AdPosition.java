package com.smart.system.advertisement;

/**
 * Stand-in for the ad SDK's ad request size, in dp.
 */
public class AdPosition {
    private final int width;
    private final int height;

    private AdPosition(Builder builder) {
        width = builder.width;
        height = builder.height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdPosition build() {
            return new AdPosition(this);
        }
    }
}
