/*
 * Builds sorted lists of SSP-category products by combining a remote products source, a seat
 * repository and a licences service, with each result wrapped in an Outcome. getClientProducts
 * first loads SSP products through getSSPProducts, then keeps only those whose id matches a
 * productId of the user's seats. getProviderPrograms reads active licences and turns each
 * licence's product into a ProductEntity. Every list returned here has available set to false and
 * is ordered by order, and a Failure from any upstream call is returned unchanged.
 */
package com.miretec.ils.data.repository.product

import app.analytics.Failure
import app.analytics.Outcome
import app.analytics.Success
import app.util.GsonHolder
import com.apollographql.apollo.api.Input
import com.miretec.ils.data.network.graphql.GetApiLicencesQuery
import com.miretec.ils.data.network.graphql.GetApiProductsQuery
import com.miretec.ils.data.network.graphql.services.LicencesService
import com.miretec.ils.data.network.graphql.type.FilterLicensesInput
import com.miretec.ils.data.network.graphql.utils.sortParametersOf
import com.miretec.ils.data.repository.base.BaseQueryUtilsKt
import com.miretec.ils.data.repository.product.remote.ProductRemoteDataSource
import com.miretec.ils.data.repository.product.remote.getProducts
import com.miretec.ils.data.repository.seat.SeatEntity
import com.miretec.ils.data.repository.seat.SeatRepository

class ProductRepository(
    private val productsService: ProductRemoteDataSource,
    private val seatRepository: SeatRepository,
    private val licencesService: LicencesService
) {

    /**
     * The products call runs before the seats call, so a seat Failure is returned only after the
     * products have already been fetched.
     */
    suspend fun getClientProducts(userId: Int): Outcome<*> {
        val productsResponse = getSSPProducts()
        val products: List<ProductEntity> = when (productsResponse) {
            is Success<*> -> productsResponse.body as List<ProductEntity>
            is Failure -> return productsResponse
        }

        val seatsResponse = seatRepository.getSeatByUserAndLicenceId(userId)
        return when (seatsResponse) {
            is Success<*> -> {
                val seats = seatsResponse.body as List<SeatEntity>
                // When the user has no seats, the result is Success with an empty list, not a
                // Failure.
                val matchedProducts = if (seats.isNotEmpty()) {
                    val matched = mutableSetOf<ProductEntity>()

                    // Matching is a nested loop costing seats times products. For example, seat
                    // productIds 3, 3, 5 against products 3, 5, 7 give products 3 and 5.
                    seats.forEach { seat ->
                        products.forEach { product ->
                            if (seat.productId == product.id) {
                                matched.add(product) // Dùng Set -> Không có trùng lặp
                            }
                        }
                    }
                    matched.toList()
                } else {
                    emptyList()
                }

                // onEach changes the ProductEntity objects themselves. sortedBy is stable, and
                // mutableSetOf keeps insertion order, so items with equal order stay in the order
                // their seats were found.
                val result = matchedProducts.asSequence()
                    .onEach { it.available = false }
                    .sortedBy { it.order }
                    .toList()

                Success(result)
            }

            is Failure -> seatsResponse
        }
    }

    /**
     * The isActive filter is set to true and productIds is left absent, so licences are not
     * narrowed by product.
     */
    suspend fun getProviderPrograms(): Outcome<*> {
        val programs = licencesService.getLicences(
            input = FilterLicensesInput(
                isActive = Input.optional(true),
                productIds = Input.absent()
            )
        ).let { response ->
            when (response) {
                is Success -> {
                    val data = response.body as GetApiLicencesQuery.Data
                    data.licences?.filterNotNull()?.mapNotNull {
                        val isActive = it.isActive
                        // Licences without a product are dropped by mapNotNull. A missing name or
                        // description becomes "Unknown", a missing order becomes 0, and the
                        // metadata string is parsed by Gson.
                        it.product?.let { program ->
                            ProductEntity(
                                id = program.id,
                                name = program.name ?: "Unknown",
                                order = program.order ?: 0,
                                available = isActive,
                                description = program.description ?: "Unknown",
                                category = program.category,
                                metadata = GsonHolder.defaultGson.fromJson(
                                    program.metadata, ProductMetadataEntity::class.java
                                )
                            )
                        }
                    } ?: emptyList()
                }

                is Failure -> return response
            }
        }.filter {
            // Only the exact category string "ssp" passes this filter, which runs after mapping.
            it.category == "ssp"
        }.onEach {
            it.available = false
        }.sortedBy {
            it.order
        }

        return Success(programs)
    }

    /**
     * An empty ids list is sent as null for "product.id" rather than as an empty list. Sorting is
     * requested as ascending by order.
     */
    suspend fun getSSPProducts(ids: List<Int> = listOf()): Outcome<*> {
        val response = productsService.getProducts(
            mapOf(
                "category" to "ssp",
                "product.id" to ids.takeIf { it.isNotEmpty() },
                BaseQueryUtilsKt.KEY_SORT to sortParametersOf("asc", "order")
            )
        )

        val result = when (response) {
            is Success -> {
                val data = response.body as GetApiProductsQuery.Data
                // A null products list gives an empty list, and null items are skipped.
                data.products?.filterNotNull()?.map { product ->
                    ProductEntity(
                        id = product.id,
                        name = product.name ?: "Unknown",
                        order = product.order ?: 0,
                        available = false,
                        description = product.description ?: "Unknown",
                        category = product.category,
                        metadata = GsonHolder.defaultGson.fromJson(
                            product.metadata, ProductMetadataEntity::class.java
                        )
                    )
                } ?: arrayListOf()
            }

            is Failure -> return response
        }
        return Success(result)
    }
}
