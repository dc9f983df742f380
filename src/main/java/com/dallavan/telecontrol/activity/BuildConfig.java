package com.dallavan.telecontrol.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
