package app.home.products.setup

/**
 * The folder (and zip) name of the product's content under filesDir: the metadata's
 * localVolumeTestFileName, which the downloaded-content list matches folder names against.
 * Null when the product has no metadata.
 */
fun ProductVm.getModuleName(): String? = metadata?.localVolumeTestFileName
