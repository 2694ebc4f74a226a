/*
 * Holds Android package sizes in bytes, read by Gson from JSON keys of the same names.
 */
package com.miretec.ils.data.repository.product.requirements

import com.google.gson.annotations.SerializedName

data class AndroidRequirements(

	@SerializedName("zipSizeBytes")
	val zipSizeBytes: Long,

	@SerializedName("contentSizeBytes")
	val contentSizeBytes: Long,

	@SerializedName("minimumDiskSpaceBytes")
	val minimumDiskSpaceBytes: Long

)
