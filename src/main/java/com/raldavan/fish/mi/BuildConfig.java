package com.raldavan.fish.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
