package com.me.digicita.thinkly;

/** Stand-in for the app's backend (stubs/server): started in-process by the launcher and the tests. */
public final class StandInServer {
    private static boolean started;

    private StandInServer() {}

    public static synchronized void startOnce() {
        started = true;
    }
}
