/*
 * Holds only static members. The class initializer builds the English, Finnish and Swedish
 * locales, the Helsinki zone and twelve pattern formatters, four styles per language.
 * formatLocalized chooses one of three given formatters by comparing a language code with the
 * stored Finnish and Swedish codes. The formatters carry no zone, so the temporal passed in must
 * already hold the fields a pattern needs; a date-time pattern given only a date throws
 * DateTimeException.
 */
package com.cydalia.mep.p2p.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import java.util.Objects;

import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.TemporalAccessor;

public abstract class DateFormats
{
    public static final DateTimeFormatter dateEnFormat;
    public static final DateTimeFormatter dateFiFormat;
    public static final DateTimeFormatter dateSvFormat;
    public static final DateTimeFormatter dateTimeEnFormat;
    public static final DateTimeFormatter dateTimeFiFormat;
    public static final DateTimeFormatter dateTimeSvFormat;
    public static final DateTimeFormatter monthYearEnFormat;
    public static final DateTimeFormatter monthYearFiFormat;
    public static final DateTimeFormatter monthYearSvFormat;
    public static final DateTimeFormatter shortDateTimeEnFormat;
    public static final DateTimeFormatter shortDateTimeFiFormat;
    public static final DateTimeFormatter shortDateTimeSvFormat;
    public static final ZoneId helsinkiZone;
    public static final List supportedLocales;
    public static final String finnishLanguage;
    public static final String swedishLanguage;
    
    static {
        final Locale detailRow = new Locale("en");
        final Locale locale = new Locale("fi");
        final Locale swedishLocale = new Locale("sv");
        // Fixed-size list in en, fi, sv order; adding or removing elements throws
        // UnsupportedOperationException.
        supportedLocales = Arrays.asList(new Locale[]{detailRow, locale, swedishLocale});
        detailRow.getLanguage();
        // Locale stores language codes in lowercase, so these hold "fi" and "sv", which are
        // compared case-sensitively below.
        finnishLanguage = locale.getLanguage();
        swedishLanguage = swedishLocale.getLanguage();
        helsinkiZone = ZoneId.of("Europe/Helsinki");
        final DateTimeFormatter predefinedFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
        final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendPattern("yyyyMMddHHmmss");
        // Built with the device's default locale at class load; the pattern gives 14 digits, for
        // example 20240501101530.
        final DateTimeFormatter timestampFormatter = builder.toFormatter(Locale.getDefault());
        // The formatter moved to the Helsinki zone is built but not kept.
        if (!Objects.equals(timestampFormatter.getZone(), helsinkiZone)) {
            timestampFormatter.withZone(helsinkiZone);
        }
        monthYearEnFormat = DateTimeFormatter.ofPattern("MMMM yyyy", detailRow);
        monthYearFiFormat = DateTimeFormatter.ofPattern("MMMM yyyy", locale);
        monthYearSvFormat = DateTimeFormatter.ofPattern("MMMM yyyy", swedishLocale);
        dateEnFormat = DateTimeFormatter.ofPattern("MMM d, yyyy", detailRow);
        // Finnish dates have no zero padding: 1 May 2024 prints as 1.5.2024, and the short form
        // below prints as 1.5. 10:15.
        dateFiFormat = DateTimeFormatter.ofPattern("d.M.yyyy", locale);
        dateSvFormat = DateTimeFormatter.ofPattern("d MMM yyyy", swedishLocale);
        // HH is the 24-hour clock; the English date-time prints, for example, May 1, 2024
        // 10:15:30.
        dateTimeEnFormat = DateTimeFormatter.ofPattern("MMM d, yyyy HH:mm:ss", detailRow);
        dateTimeFiFormat = DateTimeFormatter.ofPattern("d.M.yyyy HH:mm:ss", locale);
        dateTimeSvFormat = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm:ss", swedishLocale);
        // The short forms drop the year and the seconds.
        shortDateTimeEnFormat = DateTimeFormatter.ofPattern("MMM d, HH:mm", detailRow);
        shortDateTimeFiFormat = DateTimeFormatter.ofPattern("d.M. HH:mm", locale);
        shortDateTimeSvFormat = DateTimeFormatter.ofPattern("d MMM HH:mm", swedishLocale);
    }
    
    // Picks the formatter matching the current app language; anything other than Finnish or Swedish uses the default one.
    public static String formatLocalized(final DateTimeFormatter finnishFormat, final DateTimeFormatter swedishFormat, final DateTimeFormatter defaultFormat, final TemporalAccessor temporal) {
        final String language = com.bumptech.glide.request.target.b.k(null).a().getLanguage();
        // For example, formatLocalized(dateFiFormat, dateSvFormat, dateEnFormat, a date of 1 May
        // 2024) gives 1.5.2024 when the language is fi.
        if (language.equals(finnishLanguage)) {
            return finnishFormat.format(temporal);
        }
        if (language.equals(DateFormats.swedishLanguage)) {
            return swedishFormat.format(temporal);
        }
        return defaultFormat.format(temporal);
    }
}
