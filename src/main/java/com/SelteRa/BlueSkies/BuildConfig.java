package com.SelteRa.BlueSkies;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
