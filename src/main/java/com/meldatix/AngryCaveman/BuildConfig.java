package com.meldatix.AngryCaveman;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
