package com.cydalia.mep.p2p.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.cydalia.mep.p2p.feature.mydetails.views.BalanceTextFactory;

import org.threeten.bp.format.b;
import org.threeten.bp.format.r;
import org.threeten.bp.format.w;
import org.threeten.bp.format.x;
import org.threeten.bp.l;
import org.threeten.bp.o;

/**
 * Holds fixed per-language formatters. Each kind has en, fi and sv variants, passed to
 * formatLocalized in Finnish, Swedish, default order.
 */
public abstract class DateFormats
{
    public static final b dateTimeEnFormat;
    public static final b dateTimeFiFormat;
    public static final b dateTimeSvFormat;
    public static final b monthYearEnFormat;
    public static final b monthYearFiFormat;
    public static final b monthYearSvFormat;
    public static final b shortDateTimeEnFormat;
    public static final b shortDateTimeFiFormat;
    public static final b shortDateTimeSvFormat;
    public static final l helsinkiZone;
    public static final List supportedLocales;
    public static final String finnishLanguage;
    public static final String swedishLanguage;
    
    static {
        final Locale detailRow = new Locale("en");
        final Locale locale = new Locale("fi");
        final Locale swedishLocale = new Locale("sv");
        // The order is en, fi, sv. The list from Arrays.asList is fixed-size, so add or remove
        // throws UnsupportedOperationException.
        supportedLocales = Arrays.asList(new Locale[]{detailRow, locale, swedishLocale});
        detailRow.getLanguage();
        // Only the fi and sv codes are kept. formatLocalized needs no English code because English
        // is the fallback.
        finnishLanguage = locale.getLanguage();
        swedishLanguage = swedishLocale.getLanguage();
        helsinkiZone = l.m("Europe/Helsinki");
        final b predefinedFormatter = b.g_2;
        final r builder = new r();
        // The pattern has no separators between its fields.
        builder.g("yyyyMMddHHmmss");
        final b timestampFormatter = builder.p(Locale.getDefault());
        // The formatter moved to the Helsinki zone is built but not kept.
        if (!BalanceTextFactory.areEqual(timestampFormatter.f, helsinkiZone)) {
            final Locale formatterLocale = timestampFormatter.b;
            final org.threeten.bp.chrono.e chronology = timestampFormatter.e_2;
            final org.threeten.bp.format.d printerParser = timestampFormatter.a_2;
            final w decimalStyle = timestampFormatter.c;
            final x resolverStyle = timestampFormatter.d;
            new b(printerParser, formatterLocale, decimalStyle, resolverStyle, chronology, helsinkiZone);
        }
        monthYearEnFormat = b.b("MMMM yyyy", detailRow);
        monthYearFiFormat = b.b("MMMM yyyy", locale);
        monthYearSvFormat = b.b("MMMM yyyy", swedishLocale);
        dateTimeEnFormat = b.b("MMM d, yyyy HH:mm:ss", detailRow);
        dateTimeFiFormat = b.b("d.M.yyyy HH:mm:ss", locale);
        dateTimeSvFormat = b.b("d MMM yyyy HH:mm:ss", swedishLocale);
        shortDateTimeEnFormat = b.b("MMM d, HH:mm", detailRow);
        shortDateTimeFiFormat = b.b("d.M. HH:mm", locale);
        shortDateTimeSvFormat = b.b("d MMM HH:mm", swedishLocale);
    }
    
    // Picks the formatter matching the current app language; anything other than Finnish or Swedish uses the default one.
    public static String formatLocalized(final b finnishFormat, final b swedishFormat, final b defaultFormat, final o temporal) {
        // The language is read on every call, so a language change applies to the next formatted
        // value without rebuilding these formatters.
        final String language = com.bumptech.glide.request.target.b.k(null).a().getLanguage();
        if (language.equals(finnishLanguage)) {
            return finnishFormat.a(temporal);
        }
        if (language.equals(DateFormats.swedishLanguage)) {
            return swedishFormat.a(temporal);
        }
        return defaultFormat.a(temporal);
    }
}
