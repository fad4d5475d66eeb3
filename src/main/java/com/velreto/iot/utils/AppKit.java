package com.velreto.iot.utils;

import java.util.Locale;

/**
 * 系统语言工具。
 */
public class AppKit {

    /** Language of the default locale, e.g. "zh" or "en". */
    public static String GetLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Language and country of the default locale, e.g. "zh-CN"; just the language without a country. */
    public static String GetLanguageCountry() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
