/*
 * Integer codes naming the service kinds, numbered one to six. Each value is distinct, so codes
 * can be compared directly.
 */
package com.miretec.ils.data.network.graphql.services;

public final class ServicesUtilsKt {
    public static final int TYPE_LICENCES = 5;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_PRODUCT_EVENT = 3;
    public static final int TYPE_SEATS = 6;
    public static final int TYPE_SESSIONS = 4;
    public static final int TYPE_USER = 1;
}
