package com.miretec.ils.data.repository.product.remote;

/**
 * Contains query keys used for product queries
 */
public final class ProductQueryUtilsKt {
    /**
     * Same string as BaseQueryUtilsKt.KEY_ORDERING, so both read one map entry.
     */
    public static final String KEY_PRODUCT_ORDER = "order";
    public static final String KEY_PRODUCT_CATEGORY = "category";
}
