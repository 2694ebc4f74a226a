/*
 * Provider that creates a new SeatRemoteDataSource on every get call, using the seats service its
 * provider yields at that time; create wraps the constructor and newInstance builds one directly
 * from an existing service.
 */
package com.miretec.ils.data.repository.seat.remote;

import com.miretec.ils.data.network.graphql.services.SeatsService;

import javax.inject.Provider;

public final class SeatRemoteDataSource_Factory implements Provider {
  private final Provider<SeatsService> seatsServiceProvider;

  public SeatRemoteDataSource_Factory(Provider<SeatsService> seatsServiceProvider) {
    this.seatsServiceProvider = seatsServiceProvider;
  }

  @Override
  public SeatRemoteDataSource get() {
    return newInstance(seatsServiceProvider.get());
  }

  public static SeatRemoteDataSource_Factory create(
      Provider<SeatsService> seatsServiceProvider) {
    return new SeatRemoteDataSource_Factory(seatsServiceProvider);
  }

  /**
   * Usable without any providers.
   */
  public static SeatRemoteDataSource newInstance(SeatsService seatsService) {
    return new SeatRemoteDataSource(seatsService);
  }
}
