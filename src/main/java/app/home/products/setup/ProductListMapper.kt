/*
 * Turns repository product entities into ProductVm objects, copying the metadata and system
 * requirements field by field. A null list gives an empty list.
 */
package app.home.products.setup

import app.playback.session.ProductMetadataVM
import app.playback.session.SystemRequirements
import com.miretec.ils.data.repository.product.ProductEntity

internal fun mapProducts(products: List<ProductEntity>?): List<ProductVm> {
	// Null metadata leaves the view model's metadata null, and null systemRequirements inside it
	// stays null.
	return products?.map { p ->
		val meta = p.metadata?.let { model ->
			ProductMetadataVM(
				md5 = model.md5,
				pictureUrl = model.pictureUrl,
				demoEmbedUrl = model.demoEmbedUrl,
				sessionIconUrl = model.sessionIconUrl,
				volumeTestFileUrl = model.volumeTestFileUrl,
				localVolumeTestFileName = model.localVolumeTestFileName,
				systemRequirements = model.systemRequirements?.let { SystemRequirements(it.zipSizeBytes, contentSizeBytes = it.contentSizeBytes, minimumDiskSpaceBytes = it.minimumDiskSpaceBytes) }
			)
		}
		// The entity's isAvailable is carried over as available.
		ProductVm(
			id = p.id,
			name = p.name,
			available = p.isAvailable,
			description = p.description,
			metadata = meta
		)
	} ?: emptyList()
}
