/*
 * Plain checked exception with no fields, distinguished only by type.
 */
package com.miretec.ils.data.manager.media;

public final class MemoryException extends Exception {
}
