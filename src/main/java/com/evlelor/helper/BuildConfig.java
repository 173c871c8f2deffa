package com.evlelor.helper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
