/*
 * Turns a generic parameter map into a licence filter and forwards it, with the caller's
 * continuation, to the injected licence service, returning that call's result unchanged.
 */
package com.miretec.ils.data.repository.license.remote;

import app.analytics.Outcome;
import com.apollographql.apollo.api.Input;

import com.miretec.ils.data.network.graphql.services.LicencesService;
import com.miretec.ils.data.network.graphql.type.FilterLicensesInput;
import com.miretec.ils.data.repository.base.BaseQueryUtilsKt;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Map;

/**
 * Provides classes who want to retrieve the licences provided by the graphql endpoint with a means of retrieving these values
 */
public final class LicenseRemoteDataSource {
    private final LicencesService licenseService;

    public final Object getLicenses(Map<String, ? extends Object> params, Continuation<? super Outcome> $completion) {
        Object productId = params.get(BaseQueryUtilsKt.KEY_PRODUCT_ID);
        // Anything other than a List counts as absent: a single id such as 7 under KEY_PRODUCT_ID
        // becomes null, and the filter field is sent as an undefined Input.
        productId = productId instanceof List ? productId : null;
        // Only the product-id slot is filled from the map; the other slots are left null.
        FilterLicensesInput filterParam = new FilterLicensesInput(
                (Input)null,
                productId != null ? new Input(productId, true) : new Input(null, false),
                (Input)null,
                5,
                null);
        return this.licenseService.getLicences(filterParam, $completion);
    }

    public LicenseRemoteDataSource(LicencesService licenseService) {
        this.licenseService = licenseService;
    }
}
