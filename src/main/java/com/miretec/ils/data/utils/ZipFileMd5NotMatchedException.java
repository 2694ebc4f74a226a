/*
 * Checked exception that carries no message or cause of its own, so callers must catch or declare
 * it.
 */
package com.miretec.ils.data.utils;

public final class ZipFileMd5NotMatchedException extends Exception {
}
