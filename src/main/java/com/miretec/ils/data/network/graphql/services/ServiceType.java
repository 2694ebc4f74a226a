/*
 * Source-only marker annotation, which the compiler drops from class files.
 */
package com.miretec.ils.data.network.graphql.services;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(
    RetentionPolicy.SOURCE
)
public @interface ServiceType {}
