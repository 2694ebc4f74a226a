/*
 * Holds the string keys that callers use to look up query parameters in the maps passed to the
 * remote data sources, plus a shared English-locale date formatter and a product category value.
 */
package com.miretec.ils.data.repository.base;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Contains query keys and date formatting utilities shared by the repositories
 */
public final class BaseQueryUtilsKt {
    //region Default Keys
    public static final String KEY_ORDERING    = "order";
    public static final String KEY_SORT        = "sort.params";
    public static final String KEY_CREATED_AT  = "createdAt";
    public static final String KEY_UPDATED_AT  = "updatedAt";
    public static final String KEY_OFFSET      = "pagination.offset";
    public static final String KEY_LIMIT       = "pagination.limit";
    /**
     * Both remote data sources read this key and accept only a List value under it.
     */
    public static final String KEY_PRODUCT_ID  = "product.id";
    public static final String KEY_USER_ID     = "user.id";
    public static final String KEY_LICENCE_ID  = "licence.id";
    public static final String KEY_SESSION_ID  = "product.event.session.id";
    /**
     * KEY_ORDERING has the same string as ProductQueryUtilsKt.KEY_PRODUCT_ORDER, so both names
     * refer to one map entry.
     */
    public static final String KEY_PRODUCT_EVENT_ID  = "product.event.id";
    // endregion

    // region Defaults
    public static final String DATE_FORMAT_STRING = "d MMM yyyy : HH:mm aaa";

    /**
     * The pattern gives an unpadded day, an abbreviated English month name and a four-digit year,
     * then HH:mm followed by an AM/PM marker.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.ENGLISH);

    public static final SimpleDateFormat getDATE_FORMATTER() {
        return DATE_FORMATTER;
    }

    // Product category value
    public static final String CATEGORY_SSP = "ssp";
    //endregion
}
