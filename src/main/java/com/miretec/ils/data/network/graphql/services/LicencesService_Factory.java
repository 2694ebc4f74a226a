/*
 * Supplies LicencesService objects to the injection graph. create wraps an ApolloClient provider,
 * and every get() pulls a client from it and hands that client to newInstance, which constructs a
 * new service, so no instance is cached here.
 */
package com.miretec.ils.data.network.graphql.services;

import com.apollographql.apollo.ApolloClient;

import javax.inject.Provider;

public final class LicencesService_Factory implements Provider {
  private final Provider<ApolloClient> apolloClientProvider;

  public LicencesService_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  public static LicencesService_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new LicencesService_Factory(apolloClientProvider);
  }

  public static LicencesService newInstance(ApolloClient apolloClient) {
    return new LicencesService(apolloClient);
  }

  @Override
  public LicencesService get() {
    return newInstance(apolloClientProvider.get());
  }
}
