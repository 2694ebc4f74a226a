/*
 * Marker annotation kept only in source, so runtime reflection can never see it.
 */
package com.miretec.ils.data.repository.session.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackActionStatus {
}
