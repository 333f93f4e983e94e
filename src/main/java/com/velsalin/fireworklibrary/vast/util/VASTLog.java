package com.velsalin.fireworklibrary.vast.util;

/** Log levels of the VAST code: VastLogger logs errors while its level is at or below error. */
public final class VASTLog {
    private VASTLog() {
    }

    public enum LOG_LEVEL {
        error(6);

        private final int value;

        LOG_LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
