/*
 * Converts a generic parameter map into a product filter plus an optional sort input and forwards
 * both, with the caller's continuation, to the injected products service, returning that call's
 * result unchanged.
 */
package com.miretec.ils.data.repository.product.remote;

import app.analytics.Outcome;
import com.apollographql.apollo.api.Input;

import com.miretec.ils.data.network.graphql.services.ProductsService;
import com.miretec.ils.data.network.graphql.type.FilterProductsInput;
import com.miretec.ils.data.repository.base.BaseQueryUtilsKt;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

/**
 * Provides classes who want to retrieve the products service provided by the graphql endpoint with a means of retrieving these values
 */
public final class ProductRemoteDataSource {
    private final ProductsService productsService;

    public final Object getProducts(Map<String, ? extends Object> params, Continuation<? super Outcome> $completion) {
        Object category = params.get(ProductQueryUtilsKt.KEY_PRODUCT_CATEGORY);
        // Each parameter is type-checked and dropped if it has the wrong type. category must be a
        // String, while ids and sort must be Lists, so {category: "ssp", product.id: 3} yields a
        // defined category and undefined ids.
        category = category instanceof String ? category : null;
        Object productsIds = params.get(BaseQueryUtilsKt.KEY_PRODUCT_ID);
        productsIds = productsIds instanceof List ? productsIds : null;
        Object filter = params.get(BaseQueryUtilsKt.KEY_SORT);
        filter = filter instanceof List ? filter : null;

        // Sort parameters travel as a separate argument to getProducts, not inside
        // FilterProductsInput.
        return this.productsService.getProducts(new FilterProductsInput(
                category != null ? new Input(category, true) : new Input(null, false),
                productsIds != null ? new Input(productsIds, true) : new Input(null, false),
                null, 4, null),
                filter != null ? new Input(filter, true) : new Input(null, false), $completion);
    }

    public ProductRemoteDataSource(ProductsService productsService) {
        this.productsService = productsService;
    }
}
