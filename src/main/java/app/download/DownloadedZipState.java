/*
 * Immutable state for a product whose archive has been downloaded, pairing it with a zip4j
 * progress monitor and an attempts count beside optional progress. All four fields feed equality
 * and hashing, and text output comes from the base class.
 */
package app.download;

import app.home.products.setup.ProductVm;
import kotlin.jvm.internal.Intrinsics;
import net.lingala.zip4j.progress.ProgressMonitor;

public final class DownloadedZipState extends DownloadState {
    public final int attempts;
    public final ProductVm product;
    public final ProgressData progress;
    /**
     * Holds a zip4j ProgressMonitor, which the constructor requires to be non-null.
     */
    public final ProgressMonitor zipFile;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DownloadedZipState) {
                DownloadedZipState downloadedZipState = (DownloadedZipState) obj;
                // Product, progress and monitor use null-safe equals, and attempts must then match
                // exactly, so the same archive with a different attempts value counts as a
                // different state.
                if (Intrinsics.areEqual(this.product, downloadedZipState.product) && Intrinsics.areEqual(this.progress, downloadedZipState.progress) && Intrinsics.areEqual(this.zipFile, downloadedZipState.zipFile)) {
                    if (this.attempts == downloadedZipState.attempts) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ProductVm productVm = this.product;
        int i = 0;
        int hashCode = (productVm != null ? productVm.hashCode() : 0) * 31;
        ProgressData progressData = this.progress;
        int hashCode2 = (hashCode + (progressData != null ? progressData.hashCode() : 0)) * 31;
        ProgressMonitor zip = this.zipFile;
        if (zip != null) {
            i = zip.hashCode();
        }
        // Example: hashes 1, 2 and 3 with attempts 2 give ((1*31+2)*31+3)*31+2 = 31808.
        return ((hashCode2 + i) * 31) + this.attempts;
    }

    public DownloadedZipState(ProductVm productVm, ProgressData progressData, ProgressMonitor zip, int i) {
        super(null);
        Intrinsics.checkNotNullParameter(productVm, "product");
        // Product and monitor are required; progress may be null, and attempts is stored without
        // any range check.
        Intrinsics.checkNotNullParameter(zip, "zipFile");
        this.product = productVm;
        this.progress = progressData;
        this.zipFile = zip;
        this.attempts = i;
    }

    @Override
    public ProgressData getProgress() {
        return this.progress;
    }

    @Override
    public ProductVm getProduct() {
        return this.product;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
