/*
 * Immutable state marking a product's download as finished, holding the product and optional
 * progress; equality and hashing use both fields, and text output comes from the base class.
 */
package app.download;

import app.home.products.setup.ProductVm;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCompletedState extends DownloadState {
    public final ProductVm product;
    public final ProgressData progress;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DownloadCompletedState) {
                DownloadCompletedState downloadCompletedState = (DownloadCompletedState) obj;
                if (Intrinsics.areEqual(this.product, downloadCompletedState.product) && Intrinsics.areEqual(this.progress, downloadCompletedState.progress)) {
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
        // Example: product hash 5 and null progress give 5*31+0 = 155.
        int hashCode = (productVm != null ? productVm.hashCode() : 0) * 31;
        ProgressData progressData = this.progress;
        if (progressData != null) {
            i = progressData.hashCode();
        }
        return hashCode + i;
    }

    public DownloadCompletedState(ProductVm productVm, ProgressData progressData) {
        // Product must be non-null or the Kotlin check throws; progress is stored as given, null
        // included.
        super(null);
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
