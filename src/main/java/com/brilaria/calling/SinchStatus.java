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
    }

    public static class SinchLogger {
    }
}
