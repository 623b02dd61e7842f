package com.brinenia.pokemon;

public final class BuildConfig {

    public final static boolean DEBUG = true;
}
