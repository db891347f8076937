/*
 * Renders its arguments into one string by converting each by its runtime type, dropping nulls and
 * joining the pieces with no separator. Integers are string resources, BigDecimals go through
 * AmountFormatter, and date types use the localized DateFormats patterns. Anything else uses
 * toString. Equality and hashing follow the array's contents, so holders with equal arguments in
 * the same order are interchangeable as map keys.
 */
package com.cydalia.mep.p2p.components;

import android.content.Context;

import com.cydalia.mep.p2p.utils.AmountFormatter;
import com.cydalia.mep.p2p.utils.DateFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.YearMonth;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public final class TextArgs {
    /**
     * Stored without copying, so changing an array passed explicitly later changes both the text
     * and the hash.
     */
    public final Object[] args;

    public TextArgs(Object... args) {
        this.args = args;
    }

    public final String format(Context context) {
        ArrayList arrayList = new ArrayList<>();
        for (Object arg : this.args) {
            String str;
            // Checks run in this order and the first match wins; an Integer is always a resource
            // id, so a number meant to be shown as is must be passed as, say, a Long or String,
            // which reach toString.
            if (arg instanceof Integer) {
                // An id with no matching resource makes getString throw
                // Resources.NotFoundException.
                str = context.getString(((Number) arg).intValue());
            } else if (arg instanceof BigDecimal) {
                str = AmountFormatter.format((BigDecimal) arg);
            } else if (arg instanceof OffsetDateTime) {
                OffsetDateTime dateTime = (OffsetDateTime) arg;
                List languages = DateFormats.supportedLocales;
                if (dateTime == null) {
                    str = "";
                } else {
                    ZoneId zone = DateFormats.helsinkiZone;
                    // The instant is kept but moved into DateFormats.helsinkiZone, so the shown
                    // clock time follows that zone's offset, not the value's own.
                    ZonedDateTime zoned = dateTime.atZoneSameInstant(zone);
                    str = DateFormats.formatLocalized(DateFormats.shortDateTimeFiFormat, DateFormats.shortDateTimeSvFormat,
                            DateFormats.shortDateTimeEnFormat, zoned);
                }
            } else if (arg instanceof YearMonth) {
                YearMonth yearMonth = (YearMonth) arg;
                List languages = DateFormats.supportedLocales;
                String language = com.bumptech.glide.request.target.b.k(null).a().getLanguage();
                // Finnish and Swedish each get their own month-year format; every other language
                // falls back to the En format.
                if (language.equals(DateFormats.finnishLanguage)) {
                    // drop the partitive ending of the Finnish month name
                    str = DateFormats.monthYearFiFormat.format(yearMonth).replaceFirst("ta\\b", "");
                } else if (language.equals(DateFormats.swedishLanguage)) {
                    str = DateFormats.monthYearSvFormat.format(yearMonth);
                } else {
                    str = DateFormats.monthYearEnFormat.format(yearMonth);
                }
            } else if (arg instanceof LocalDate) {
                // A day, e.g. the day separator of a conversation
                str = DateFormats.formatLocalized(DateFormats.dateFiFormat, DateFormats.dateSvFormat,
                        DateFormats.dateEnFormat, (LocalDate) arg);
            } else if (arg != null) {
                str = arg.toString();
            } else {
                str = null;
            }
            if (str != null) {
                arrayList.add(str);
            }
        }
        // An empty delimiter simply concatenates, and no arguments give an empty string; new
        // TextArgs("Hi ", 3L, null) gives "Hi 3", as the Long uses toString and the null is
        // skipped.
        return String.join("", arrayList);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TextArgs) {
            // Elements are compared with equals one level deep, so nested arrays match only when
            // they are the same object.
            return Arrays.equals(this.args, ((TextArgs) obj).args);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Stays consistent with equals because Arrays.hashCode is built from the same elements.
        return Arrays.hashCode(this.args);
    }
}
