/*
 * Wraps the requirements parsed from the JSON "android" object and exposes its three byte sizes at
 * the top level. Each getter reads through to the nested object on every access.
 */
package com.miretec.ils.data.repository.product.requirements

import com.google.gson.annotations.SerializedName

data class SystemRequirementsImpl(

	@SerializedName("android")
	val androidRequirements: AndroidRequirements

) {
	val contentSizeBytes: Long
		get() = androidRequirements.contentSizeBytes
	val minimumDiskSpaceBytes: Long
		get() = androidRequirements.minimumDiskSpaceBytes
	val zipSizeBytes: Long
		get() = androidRequirements.zipSizeBytes
}
