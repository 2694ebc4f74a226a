/*
 * Immutable failure state for a product's download, holding the product, optional progress and the
 * non-null error that ended it; equality and hashing include all three fields.
 */
package app.download;

import app.home.products.setup.ProductVm;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadErrorState extends DownloadState {
    public final ProductVm product;
    public final ProgressData progress;
    public final Throwable throwable;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DownloadErrorState) {
                DownloadErrorState downloadErrorState = (DownloadErrorState) obj;
                // All three fields must match through null-safe equals; Throwable keeps Object
                // identity equality, so unless a subclass overrides it only the same error
                // instance matches.
                if (Intrinsics.areEqual(this.product, downloadErrorState.product) && Intrinsics.areEqual(this.progress, downloadErrorState.progress) && Intrinsics.areEqual(this.throwable, downloadErrorState.throwable)) {
                    return true;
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
        // Example: product hash 1, progress hash 2 and error hash 3 give (1*31+2)*31+3 = 1026.
        int hashCode2 = (hashCode + (progressData != null ? progressData.hashCode() : 0)) * 31;
        Throwable th = this.throwable;
        if (th != null) {
            i = th.hashCode();
        }
        return hashCode2 + i;
    }

    public DownloadErrorState(ProductVm productVm, ProgressData progressData, Throwable th) {
        super(null);
        Intrinsics.checkNotNullParameter(productVm, "product");
        // Both product and error are required, and only progress may be null.
        Intrinsics.checkNotNullParameter(th, "throwable");
        this.product = productVm;
        this.progress = progressData;
        this.throwable = th;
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
