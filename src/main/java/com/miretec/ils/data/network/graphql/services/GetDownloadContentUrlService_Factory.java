/*
 * Builds GetDownloadContentUrlService objects for dependency injection from a provider of
 * ApolloClient. The provider is the only state held, and each get() call asks it for a client and
 * passes that client to newInstance, so the factory itself caches no service.
 */
package com.miretec.ils.data.network.graphql.services;

import com.apollographql.apollo.ApolloClient;

import javax.inject.Provider;

public final class GetDownloadContentUrlService_Factory implements Provider {
  private final Provider<ApolloClient> apolloClientProvider;

  public GetDownloadContentUrlService_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  public static GetDownloadContentUrlService_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new GetDownloadContentUrlService_Factory(apolloClientProvider);
  }

  public static GetDownloadContentUrlService newInstance(ApolloClient apolloClient) {
    return new GetDownloadContentUrlService(apolloClient);
  }

  @Override
  public GetDownloadContentUrlService get() {
    return newInstance(apolloClientProvider.get());
  }
}
