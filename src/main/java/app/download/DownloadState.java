/*
 * Base of the download state types: each subclass supplies a product and optional progress, and
 * shares the one text form built here.
 */
package app.download;

import app.home.products.setup.ProductVm;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DownloadState {
    public DownloadState(DefaultConstructorMarker marker) {
    }

    public DownloadState() {
    }

    public abstract ProductVm getProduct();

    public abstract ProgressData getProgress();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" product = [");
        sb.append(getProduct().id);
        sb.append(" ");
        sb.append(getProduct().name);
        sb.append(']');
        return sb.toString();
    }
}
