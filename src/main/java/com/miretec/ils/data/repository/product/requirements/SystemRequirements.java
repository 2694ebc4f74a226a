/*
 * Exposes three byte counts: minimum disk space, zip size and content size.
 */
package com.miretec.ils.data.repository.product.requirements;

public interface SystemRequirements {
    long getMinimumDiskSpaceBytes();
    long getZipSizeBytes();
    long getContentSizeBytes();
}
