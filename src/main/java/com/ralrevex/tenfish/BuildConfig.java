package com.ralrevex.tenfish;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
