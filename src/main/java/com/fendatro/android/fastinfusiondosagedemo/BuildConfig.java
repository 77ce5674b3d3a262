package com.fendatro.android.fastinfusiondosagedemo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
