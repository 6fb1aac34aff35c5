package com.brilaria.calling;

/**
 * The calling client's state, posted on EventBus.
 */
public class SinchStatus {
    public static class SinchConnected {
    }

    public static class SinchDisconnected {
    }

    public static class SinchFailed {
        public final String error;

        public SinchFailed(String error) {
            this.error = error;
        }
    }

    public static class SinchLogger {
        public final String message;

        public SinchLogger(String message) {
            this.message = message;
        }
    }
}
