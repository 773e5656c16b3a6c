package com.talrinor.zenvador;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
