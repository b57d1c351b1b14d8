package com.galrovio.canboss.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text helpers: styled ranges for TextViews, placeholders for empty values and number texts.
 */
public class StringUtils {

    /** text with [start, end) in color, a colour value (not a resource id). */
    public static SpannableStringBuilder changeTextViewColor(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** text with [start, end) at size pixels. */
    public static SpannableStringBuilder changeTextViewCharSize(String text, int size, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** text with [start, end) in color (a colour value) and at size pixels. */
    public static SpannableStringBuilder changeTextViewColorAndSize(String text, int start, int end, int color, int size) {
        SpannableStringBuilder builder = changeTextViewColor(text, start, end, color);
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The text, or "" for null or empty. */
    public static String isEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /** The text, or "--" for null or empty. */
    public static String isEmptyToGG(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    /** True when the text is one or more Latin letters only (e.g. pinyin initials). */
    public static boolean isAllLetter(String text) {
        return text != null && text.matches("[a-zA-Z]+");
    }

    /** Two decimals, half up: 12.345 gives "12.35", 3 gives "3.00". */
    public static String reserveTwoDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The number text to two decimals, half up; it must parse as a number. */
    public static String reserveTwoDecimals(String value) {
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A rate as a percentage number with two decimals: 0.1234 gives "12.34". */
    public static String convert(double rate) {
        return reserveTwoDecimals(BigDecimal.valueOf(rate).movePointRight(2).toPlainString());
    }

    /** A rate text as a percentage number with two decimals: "0.5" gives "50.00". */
    public static String convert(String rate) {
        return reserveTwoDecimals(new BigDecimal(rate.trim()).movePointRight(2).toPlainString());
    }

    /** "yyyy-MM-dd" as "yyyy年MM月dd日"; other text comes back unchanged. */
    public static String convertStr(String date) {
        try {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
