package com.cydalia.mep.p2p.feature.login.views;

public abstract class SharedRegexHolder {
    /**
     * One shared instance, created once when the class loads and never replaced. It finds a date
     * such as 31.12.2024, which the banner text shows in bold.
     */
    public static final kotlin.text.Regex regex = new kotlin.text.Regex("\\d{1,2}\\.\\d{1,2}\\.\\d{4}");
}
