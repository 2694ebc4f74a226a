package app.network.auth;

import app.analytics.KeyedRequest;

import com.apollographql.apollo.api.Response;

/**
 * Implementations map an Apollo response into a KeyedRequest.
 */
public interface ErrorParser {

  KeyedRequest parseError(Response<?> response);
}
