package com.cyvonix.QuzzesForGirls;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
