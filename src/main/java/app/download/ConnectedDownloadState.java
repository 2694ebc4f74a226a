/*
 * Immutable download state for a product once an HTTPS connection is open, carrying the response
 * code and the connection alongside optional progress. Equality and hashing cover all four fields.
 * Text output comes from the base class and shows only the product id and name.
 */
package app.download;

import app.home.products.setup.ProductVm;
import kotlin.jvm.internal.Intrinsics;

import javax.net.ssl.HttpsURLConnection;

public final class ConnectedDownloadState extends DownloadState {
    public final HttpsURLConnection connection;
    public final ProductVm product;
    public final ProgressData progress;
    public final int responseCode;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ConnectedDownloadState) {
                ConnectedDownloadState connectedDownloadState = (ConnectedDownloadState) obj;
                // Intrinsics.areEqual is a null-safe equals, so two null progress values match;
                // the response code and the connection are only checked once product and progress
                // agree.
                if (Intrinsics.areEqual(this.product, connectedDownloadState.product) && Intrinsics.areEqual(this.progress, connectedDownloadState.progress)) {
                    if (!(this.responseCode == connectedDownloadState.responseCode) || !Intrinsics.areEqual(this.connection, connectedDownloadState.connection)) {
                        return false;
                    }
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
        if (progressData != null) {
            i = progressData.hashCode();
        }
        // Example: product hash 2, null progress and code 200 give ((2*31+0)*31+200)*31 = 65782,
        // and the connection hash is added to that.
        int i2 = (((hashCode + i) * 31) + this.responseCode) * 31;
        HttpsURLConnection httpsURLConnection = this.connection;
        return i2 + (httpsURLConnection != null ? httpsURLConnection.hashCode() : 0);
    }

    public ConnectedDownloadState(ProductVm productVm, ProgressData progressData, int i, HttpsURLConnection httpsURLConnection) {
        // Passes null to the marker constructor; product and connection must be non-null or the
        // Kotlin check throws, while progress may be null.
        super(null);
        Intrinsics.checkNotNullParameter(productVm, "product");
        Intrinsics.checkNotNullParameter(httpsURLConnection, "connection");
        this.product = productVm;
        this.progress = progressData;
        this.responseCode = i;
        this.connection = httpsURLConnection;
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
