/*
 * Supplies ProductsService objects built around an ApolloClient. get() fetches a client from the
 * held provider and passes it to newInstance, and newInstance can also be called directly when a
 * client is already at hand, which skips the provider.
 */
package com.miretec.ils.data.network.graphql.services;

import com.apollographql.apollo.ApolloClient;

import javax.inject.Provider;

public final class ProductsService_Factory implements Provider {
  private final Provider<ApolloClient> apolloClientProvider;

  public ProductsService_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  public static ProductsService_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new ProductsService_Factory(apolloClientProvider);
  }

  public static ProductsService newInstance(ApolloClient apolloClient) {
    return new ProductsService(apolloClient);
  }

  @Override
  public ProductsService get() {
    return newInstance(apolloClientProvider.get());
  }
}
