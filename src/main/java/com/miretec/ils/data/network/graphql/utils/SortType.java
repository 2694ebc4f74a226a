/*
 * Source-only marker annotation, which is not kept in compiled classes.
 */
package com.miretec.ils.data.network.graphql.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(
    RetentionPolicy.SOURCE
)
public @interface SortType {}
