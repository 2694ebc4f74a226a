/*
 * Creates UserService objects for the injection graph. Each get() resolves an ApolloClient from
 * the stored provider and feeds it to newInstance, which constructs a new service, and the factory
 * holds no other state.
 */
package com.miretec.ils.data.network.graphql.services;

import com.apollographql.apollo.ApolloClient;

import javax.inject.Provider;

public final class UserService_Factory implements Provider {
  private final Provider<ApolloClient> apolloClientProvider;

  public UserService_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  public static UserService_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new UserService_Factory(apolloClientProvider);
  }

  public static UserService newInstance(ApolloClient apolloClient) {
    return new UserService(apolloClient);
  }

  @Override
  public UserService get() {
    return newInstance(apolloClientProvider.get());
  }
}
