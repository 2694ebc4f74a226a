package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's AssetPackException (com.google.android.play:core, not served by Maven
 * Central): an asset pack request failed with an AssetPackErrorCode.
 */
public class AssetPackException extends RuntimeException {
    private final int errorCode;

    public AssetPackException(int errorCode) {
        super("Asset Pack Download Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
