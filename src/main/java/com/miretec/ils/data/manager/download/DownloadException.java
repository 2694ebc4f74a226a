/*
 * Checked exception with no fields; only its type carries meaning.
 */
package com.miretec.ils.data.manager.download;

public final class DownloadException extends Exception {
}
