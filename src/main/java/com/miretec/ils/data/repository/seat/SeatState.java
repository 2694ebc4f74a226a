package com.miretec.ils.data.repository.seat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks values holding a seat state
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SeatState {}
