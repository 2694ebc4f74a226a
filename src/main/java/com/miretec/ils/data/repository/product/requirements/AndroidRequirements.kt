package com.miretec.ils.data.repository.product.requirements

import b.g.d.a0.SerializedName

/**
 * Byte counts read from the "android" object of a requirements payload.
 */
data class AndroidRequirements(

	@SerializedName("zipSizeBytes")
	override val zipSizeBytes: Long,

	@SerializedName("contentSizeBytes")
	override val contentSizeBytes: Long,

	@SerializedName("minimumDiskSpaceBytes")
	override val minimumDiskSpaceBytes: Long

) : SystemRequirements
