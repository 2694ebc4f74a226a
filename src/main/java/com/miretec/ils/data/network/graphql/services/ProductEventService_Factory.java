/*
 * Creates ProductEventService objects on demand for dependency injection. The stored ApolloClient
 * provider is queried on each get(), and the client it returns goes straight into the service
 * constructor through newInstance, so whether clients are shared depends only on that provider.
 */
package com.miretec.ils.data.network.graphql.services;

import com.apollographql.apollo.ApolloClient;

import javax.inject.Provider;

public final class ProductEventService_Factory implements Provider {
  private final Provider<ApolloClient> apolloClientProvider;

  public ProductEventService_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  public static ProductEventService_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new ProductEventService_Factory(apolloClientProvider);
  }

  public static ProductEventService newInstance(ApolloClient apolloClient) {
    return new ProductEventService(apolloClient);
  }

  @Override
  public ProductEventService get() {
    return newInstance(apolloClientProvider.get());
  }
}
