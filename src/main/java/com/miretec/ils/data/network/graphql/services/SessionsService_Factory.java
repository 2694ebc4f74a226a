/*
 * Builds SessionsService objects from an ApolloClient provider. create stores the provider, and
 * then each get() resolves one client and passes it to newInstance, which constructs a new service
 * every time.
 */
package com.miretec.ils.data.network.graphql.services;

import com.apollographql.apollo.ApolloClient;

import javax.inject.Provider;

public final class SessionsService_Factory implements Provider {
  private final Provider<ApolloClient> apolloClientProvider;

  public SessionsService_Factory(Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  public static SessionsService_Factory create(Provider<ApolloClient> apolloClientProvider) {
    return new SessionsService_Factory(apolloClientProvider);
  }

  public static SessionsService newInstance(ApolloClient apolloClient) {
    return new SessionsService(apolloClient);
  }

  @Override
  public SessionsService get() {
    return newInstance(apolloClientProvider.get());
  }
}
