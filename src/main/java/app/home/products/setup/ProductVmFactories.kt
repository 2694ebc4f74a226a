/*
 * Factory functions with named parameters for three view-model types; each forwards its arguments
 * in order to the constructor.
 */
package app.home.products.setup

import app.playback.session.ProductMetadataVM
import app.playback.session.SystemRequirements

/*
 * The product view models are Java classes, so Kotlin cannot name their constructor arguments;
 * the mappers do. These functions take the arguments under those names and call the constructors.
 */

private typealias ProductVMConstructor = ProductVm
/**
 * These private aliases give each constructor a second name. Inside a factory named like its
 * class, a plain call could name the factory itself; a call through the alias can only mean the
 * constructor.
 */
private typealias ProductMetadataVMConstructor = ProductMetadataVM
private typealias SystemRequirementsConstructor = SystemRequirements

fun ProductVm(id: Int, name: String, available: Boolean, description: String?,
              metadata: ProductMetadataVM?): ProductVm =
    ProductVMConstructor(id, name, available, description, metadata)

/**
 * Arguments are passed in their declared order, so swapping two of the String parameters here
 * would mix up the URLs without any compile error.
 */
fun ProductMetadataVM(md5: String?, pictureUrl: String?, demoEmbedUrl: String?, sessionIconUrl: String?,
                      volumeTestFileUrl: String?, localVolumeTestFileName: String?,
                      systemRequirements: SystemRequirements?): ProductMetadataVM =
    ProductMetadataVMConstructor(md5, pictureUrl, demoEmbedUrl, sessionIconUrl, volumeTestFileUrl,
        localVolumeTestFileName, systemRequirements)

fun SystemRequirements(zipSizeBytes: Long, contentSizeBytes: Long, minimumDiskSpaceBytes: Long): SystemRequirements =
    SystemRequirementsConstructor(zipSizeBytes, contentSizeBytes, minimumDiskSpaceBytes)
