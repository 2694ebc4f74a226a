/*
 * Sets the two injected fields of a GraphqlErrorParser. injectMembers pulls a UserRepository and
 * an AnalyticsTracker from the stored providers, with one get() each per call, and writes them
 * through the parser's setters. The static inject helpers do the same for a value already in hand,
 * and the parser's own constructor calls them.
 */
package com.miretec.ils.data.network.graphql.utils;

import app.analytics.AnalyticsTracker;

import com.miretec.ils.data.repository.user.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GraphqlErrorParser_MembersInjector implements MembersInjector<GraphqlErrorParser> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public GraphqlErrorParser_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * create only stores the providers, and nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<GraphqlErrorParser> create(Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new GraphqlErrorParser_MembersInjector(userRepositoryProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(GraphqlErrorParser instance) {
    injectSetUserRepository(instance, userRepositoryProvider.get());
    injectSetManager(instance, analyticsTrackerProvider.get());
  }

  public static void injectSetManager(GraphqlErrorParser instance,
      AnalyticsTracker manager) {
    instance.setManager(manager);
  }

  public static void injectSetUserRepository(GraphqlErrorParser instance,
      UserRepository userRepository) {
    instance.setUserRepository(userRepository);
  }
}
