/*
 * Immutable state for a product whose download has begun, with optional progress. It follows the
 * same equality, hashing and text rules as the completed state, but it is a distinct final type,
 * so the two never compare equal.
 */
package app.download;

import app.home.products.setup.ProductVm;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadStartedState extends DownloadState {
    public final ProductVm product;
    public final ProgressData progress;

    @Override
    public boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            if (obj instanceof DownloadStartedState) {
                DownloadStartedState downloadStartedState = (DownloadStartedState) obj;
                // Equal only to another started state whose product and progress match; the
                // identity check above short-circuits first.
                if (Intrinsics.areEqual(this.product, downloadStartedState.product) && Intrinsics.areEqual(this.progress, downloadStartedState.progress)) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        z = true;
        return z;
    }

    @Override
    public int hashCode() {
        ProductVm productVm = this.product;
        int i = 0;
        // Example: product hash 4 and progress hash 7 give 4*31+7 = 131.
        int hashCode = (productVm != null ? productVm.hashCode() : 0) * 31;
        ProgressData progressData = this.progress;
        if (progressData != null) {
            i = progressData.hashCode();
        }
        return hashCode + i;
    }

    public DownloadStartedState(ProductVm productVm, ProgressData progressData) {
        super(null);
        // Product is required; progress may be null.
        Intrinsics.checkNotNullParameter(productVm, "product");
        this.product = productVm;
        this.progress = progressData;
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
