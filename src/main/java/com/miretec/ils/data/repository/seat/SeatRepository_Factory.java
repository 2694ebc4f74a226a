/*
 * Provider that makes a new SeatRepository on each get call, resolving its SeatRemoteDataSource
 * from the stored provider at that moment; create and newInstance are static shortcuts for the
 * constructor and for direct construction.
 */
package com.miretec.ils.data.repository.seat;

import com.miretec.ils.data.repository.seat.remote.SeatRemoteDataSource;

import javax.inject.Provider;

public final class SeatRepository_Factory implements Provider {
  private final Provider<SeatRemoteDataSource> seatRemoteDataSourceProvider;

  public SeatRepository_Factory(Provider<SeatRemoteDataSource> seatRemoteDataSourceProvider) {
    this.seatRemoteDataSourceProvider = seatRemoteDataSourceProvider;
  }

  @Override
  public SeatRepository get() {
    // No instance is cached, so two get calls yield two repositories.
    return newInstance(seatRemoteDataSourceProvider.get());
  }

  public static SeatRepository_Factory create(
      Provider<SeatRemoteDataSource> seatRemoteDataSourceProvider) {
    return new SeatRepository_Factory(seatRemoteDataSourceProvider);
  }

  public static SeatRepository newInstance(SeatRemoteDataSource seatRemoteDataSource) {
    return new SeatRepository(seatRemoteDataSource);
  }
}
