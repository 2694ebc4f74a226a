/*
 * Holds one spinner filter choice as a string-resource id for its label plus a non-null value
 * string. Equality and hashing use both fields together, so two items with the same pair act as
 * one key.
 */
package app.filter.spinner;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItem {
    public final int titleRes;
    public final String value;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FilterItem) {
                FilterItem filterItem = (FilterItem) obj;
                // Equal only when both the resource id and the value match; areEqual also counts
                // two null values as equal.
                if (this.titleRes == filterItem.titleRes && Intrinsics.areEqual(this.value, filterItem.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: titleRes 2 and value "a" give 62 + 97 = 159.
        int result = this.titleRes * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FilterItemVM(titleRes=");
        builder.append(this.titleRes);
        builder.append(", value=");
        builder.append(this.value);
        builder.append(")");
        return builder.toString();
    }

    public FilterItem(int i, String str) {
        // Throws for a null value, so value is non-null once the object is built.
        Intrinsics.checkNotNullParameter(str, "value");
        this.titleRes = i;
        this.value = str;
    }
}
