/*
 * Produces SeatsService objects for injection. The factory keeps only an ApolloClient provider,
 * and get() obtains a client from it and builds a new service through newInstance, so repeated
 * get() calls yield separate service objects.
 */
package com.miretec.ils.data.network.graphql.services;

import com.apollographql.apollo.ApolloClient;

import javax.inject.Provider;

public final class SeatsService_Factory implements Provider {
  private final Provider<ApolloClient> apolloClientProvider;

  public SeatsService_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  public static SeatsService_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new SeatsService_Factory(apolloClientProvider);
  }

  public static SeatsService newInstance(ApolloClient apolloClient) {
    return new SeatsService(apolloClient);
  }

  @Override
  public SeatsService get() {
    return newInstance(apolloClientProvider.get());
  }
}
