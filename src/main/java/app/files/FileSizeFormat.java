/*
 * Unit labels for human-readable byte sizes.
 */
package app.files;

/**
 * Units for sizes counted in powers of 1000, index n standing for 1000^n bytes. Seven entries
 * cover every long value (Long.MAX_VALUE is about 9.2 EB).
 */
public final class FileSizeFormat {
    /**
     * For example, index 2 is MB, which is 1000^2 = 1,000,000 bytes.
     */
    public static final String[] UNITS = {"B", "kB", "MB", "GB", "TB", "PB", "EB"};

    private FileSizeFormat() {
    }
}
