/*
 * Immutable pair of a feature id and a display name. Equality and hash code cover both fields and
 * accept nulls. toString renders the pair with the label FeatureVM.
 */
package app.features.coroutines;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureItem {

    public final String featureId;


    public final String name;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FeatureVM(featureId=");
        sb.append(this.featureId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(")");
        return sb.toString();
    }


    @Override
    public int hashCode() {
        String featureId = this.featureId;
        // Computes 31 * hash(featureId) + hash(name), treating null as 0. For example, with a null
        // id the result is just the name's hash.
        int result = (featureId != null ? featureId.hashCode() : 0) * 31;
        String name = this.name;
        return result + (name != null ? name.hashCode() : 0);
    }


    @Override
    public boolean equals(Object other) {
        // An identical reference short-circuits to true. Otherwise both fields must match by
        // null-safe equality.
        if (this != other) {
            if (other instanceof FeatureItem) {
                FeatureItem item = (FeatureItem) other;
                if (Intrinsics.areEqual(this.featureId, item.featureId) && Intrinsics.areEqual(this.name, item.name)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public FeatureItem(String featureId, String name) {
        this.featureId = featureId;
        this.name = name;
    }
}
