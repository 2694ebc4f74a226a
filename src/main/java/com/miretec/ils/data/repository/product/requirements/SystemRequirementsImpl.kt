package com.miretec.ils.data.repository.product.requirements

import b.g.d.a0.SerializedName

/**
 * Every SystemRequirements value is read from the nested android block; no other platform is
 * consulted.
 */
data class SystemRequirementsImpl(

	@SerializedName("android")
	val androidRequirements: AndroidRequirements

) : SystemRequirements {
	override val contentSizeBytes: Long
		get() = androidRequirements.contentSizeBytes
	override val minimumDiskSpaceBytes: Long
		get() = androidRequirements.minimumDiskSpaceBytes
	override val zipSizeBytes: Long
		get() = androidRequirements.zipSizeBytes
}
