package app.network.auth;

import app.analytics.KeyedRequest;

import b.e.a.i.q;

/**
 * Implementations map a q response into a KeyedRequest.
 */
public interface ErrorParser {

  KeyedRequest parseError(q<?> response);
}
