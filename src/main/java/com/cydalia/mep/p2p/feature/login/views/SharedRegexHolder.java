package com.cydalia.mep.p2p.feature.login.views;

public abstract class SharedRegexHolder {
    /**
     * One shared instance, created once when the class loads and never replaced.
     */
    public static final kotlin.text.d regex = new kotlin.text.d();
}
