/*
 * Immutable product view model that travels between screens as a Parcelable. Its five fields are
 * written to and read from a Parcel in one fixed order. equals, hashCode and toString all cover
 * those same fields.
 */
package app.home.products.setup;

import android.os.Parcel;
import android.os.Parcelable;

import app.playback.session.ProductMetadataVM;
import kotlin.jvm.internal.Intrinsics;

public final class ProductVm implements Parcelable {

	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel.
	 */
	public static final Creator<ProductVm> CREATOR = new ProductVMCreator();

	public final int id;

	public final String name;

	public final boolean isAvailable;
	public final String description;
	public final ProductMetadataVM metadata;

	public ProductVm(int id, String name, boolean isAvailable,
			String description, ProductMetadataVM metadata) {
		// name is the only parameter checked for null; description and metadata may be null.
		Intrinsics.checkNotNullParameter(name, "name");
		this.id = id;
		this.name = name;
		this.isAvailable = isAvailable;
		this.description = description;
		this.metadata = metadata;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		// The same reference returns true at once; otherwise every field must match, and name,
		// description and metadata are compared in a null-tolerant way.
		if (this != other) {
			if (other instanceof ProductVm) {
				ProductVm productVM = (ProductVm) other;

				if (id == productVM.id && Intrinsics.areEqual(name,
						productVM.name) && isAvailable == productVM.isAvailable &&
						Intrinsics.areEqual(description, productVM.description)
						&& Intrinsics.areEqual(metadata,
						productVM.metadata)) {
					return true;
				}
			}

			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Folds id, name, isAvailable, description and metadata with a multiplier of 31, and null
		// fields add 0. Example: id 2, null strings, available, no metadata gives 2, 62, 1922,
		// 1923, 59613, 59613, 1848003.
		int result = id;
		String text = name;
		int fieldHash = 0;
		if (text != null) {
			fieldHash = text.hashCode();
		}

		result = result * 31;
		result = result + fieldHash;
		result = result * 31;
		int availableHash = isAvailable ? 1 : 0;
		result = result + availableHash;
		result = result * 31;
		text = description;
		fieldHash = 0;

		if (text != null) {
			fieldHash = text.hashCode();
		}

		result = result + fieldHash;
		result = result * 31;
		ProductMetadataVM metadataVM = metadata;
		fieldHash = 0;
		if (metadataVM != null) {
			fieldHash = metadataVM.hashCode();
		}

		result = result + fieldHash;
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder
				.append("ProductVm(id=")
				.append(id)
				.append(", name=")
				.append(name)
				.append(", isAvailable=")
				.append(isAvailable)
				.append(", description=")
				.append(description)
				.append(", metadata=")
				.append(metadata)
				.append(")");
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeInt(id);
		parcel.writeString(name);
		// The boolean is stored as an int, 1 for true and 0 for false.
		parcel.writeInt((isAvailable) ? 1 : 0);
		parcel.writeString(description);
		ProductMetadataVM metadataVM = metadata;

		// A presence flag comes before metadata so the reader knows whether a nested metadata
		// payload follows.
		if (metadataVM != null) {
			parcel.writeInt(1);
			metadataVM.writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
	}

	public static final class ProductVMCreator implements Creator<ProductVm> {

		@Override
		public ProductVm createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "in");

			// Java evaluates the arguments left to right, which matches the write order in
			// writeToParcel. Reordering either side misreads every later field.
			return new ProductVm(
					parcel.readInt(),
					parcel.readString(),
					parcel.readInt() != 0,
					parcel.readString(),
					parcel.readInt() != 0
							? ProductMetadataVM.CREATOR.createFromParcel(parcel)
							: null
			);
		}

		@Override
		public ProductVm[] newArray(int size) {
			return new ProductVm[size];
		}
	}

}
