/*
 * Loads licences through the remote data source and maps a successful GraphQL result into
 * LicenseEntity objects. A KeyedRequest error is passed through unchanged.
 */
package com.miretec.ils.data.repository.license

import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.util.DateUtils
import com.miretec.ils.data.network.graphql.GetApiLicencesQuery
import com.miretec.ils.data.repository.license.remote.LicenseRemoteDataSource
import java.util.Date

class LicenseRepository(
    private val licenseRemoteDataSource: LicenseRemoteDataSource
) {
    suspend fun getLicences(params: Map<String, Any>): Outcome<*> =
        when (val response = licenseRemoteDataSource.getLicenses(params)) {
            is Success<*> -> {

                // The safe cast yields null when the body is not this query's Data, which leads to
                // an empty list.
                val data = response.body as? GetApiLicencesQuery.Data
                val remoteLicences: List<GetApiLicencesQuery.Licence?>? = data?.licences

                val licences = if (data != null && remoteLicences != null) {
                    // Null entries are dropped, so [a, null, b] gives two entities.
                    remoteLicences.filterNotNull().map {

                        LicenseEntity(
                            it.id,
                            it.productId,
                            it.organizationId,
                            it.activeSeatsAllowed,

                            // An unparsable expiration date falls back to now
                            DateUtils.parseDateWithDefault(it.expirationDate) ?: Date(),
                            it.isActive
                        )
                    }
                } else {
                    emptyList()
                }

                // Missing data and a genuinely empty licence list both end up as Success of an
                // empty list.
                Success(licences)
            }
            is KeyedRequest -> response
            // kotlinc does not take the Java sealed Outcome as exhaustive; nothing else reaches here
            else -> response
        }
}
