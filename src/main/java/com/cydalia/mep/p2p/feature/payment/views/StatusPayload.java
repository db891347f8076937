/*
 * Immutable value describing a status display: icon drawable, icon background colour, text, and
 * whether retry and transaction details apply. Equality and hashing cover all five fields, so two
 * payloads built from the same values are interchangeable.
 */
package com.cydalia.mep.p2p.feature.payment.views;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.Q;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import fi.cydalia.mep.p2p.R;

public final class StatusPayload {
    @DrawableRes
    public final int iconRes;
    @ColorRes
    public final int iconBgColor;
    @NotNull
    public final String statusText;
    public final boolean canRetry;
    public final boolean hasTransactionInfo;

    /**
     * Shared blank payload with empty text and both flags off, so it offers neither retry nor
     * details.
     */
    public static final StatusPayload EMPTY = new StatusPayload(
            R.drawable.empty,
            R.color.gray,
            "",
            false,
            false
    );

    public StatusPayload(
            @DrawableRes int iconRes,
            @ColorRes int iconBgColor,
            @NotNull String statusText,
            boolean canRetry,
            boolean hasTransactionInfo
    ) {
        this.iconRes = iconRes;
        this.iconBgColor = iconBgColor;
        this.statusText = statusText;
        this.canRetry = canRetry;
        this.hasTransactionInfo = hasTransactionInfo;
    }

    /**
     * The summary offers the transaction details only when there is transaction information.
     */
    public boolean getDetailsVisible() {
        return hasTransactionInfo;
    }

    @NotNull
    @Override
    public String toString() {
        return "StatusPayload(" +
                "iconRes=" + this.iconRes + ", " +
                "iconBgColor=" + this.iconBgColor + ", " +
                "statusText=" + this.statusText + ", " +
                "canRetry=" + this.canRetry + ", " +
                "hasTransactionInfo=" + this.hasTransactionInfo +
                ")";
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Text is compared with equals, not identity; statusText must be non-null as declared,
        // since it is dereferenced here.
        return this == o || (
                o instanceof StatusPayload
                        && this.iconRes == ((StatusPayload) o).iconRes
                        && this.iconBgColor == ((StatusPayload) o).iconBgColor
                        && this.statusText.equals(((StatusPayload) o).statusText)
                        && this.canRetry == ((StatusPayload) o).canRetry
                        && this.hasTransactionInfo == ((StatusPayload) o).hasTransactionInfo
        );
    }

    @Override
    public int hashCode() {
        // Icon and colour are folded in base-31 steps, e.g. icon 2 and colour 3 give (2 * 31 + 3)
        // * 31 = 2015, before the text is mixed in.
        int result = Q.e((this.iconRes * 31 + this.iconBgColor) * 31, 31, this.statusText);
        // Each flag adds Boolean.hashCode, 1231 for true and 1237 for false; only canRetry's sum
        // is multiplied by 31 again.
        result = 31 * (result + Boolean.hashCode(this.canRetry));
        result = result + Boolean.hashCode(this.hasTransactionInfo);
        return result;
    }
}
