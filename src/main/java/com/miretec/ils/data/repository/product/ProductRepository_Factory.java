/*
 * Builds ProductRepository instances for dependency injection. The constructor or create stores
 * three providers, and each get call pulls one value from every provider and passes them to
 * newInstance, which calls the repository constructor directly. newInstance can also be used on
 * its own when the dependencies are already at hand.
 */
package com.miretec.ils.data.repository.product;

import com.miretec.ils.data.network.graphql.services.LicencesService;
import com.miretec.ils.data.repository.product.remote.ProductRemoteDataSource;
import com.miretec.ils.data.repository.seat.SeatRepository;

import javax.inject.Provider;

public final class ProductRepository_Factory implements Provider {
  private final Provider<ProductRemoteDataSource> productsServiceProvider;

  private final Provider<SeatRepository> seatRepositoryProvider;

  private final Provider<LicencesService> licencesServiceProvider;

  public ProductRepository_Factory(
      Provider<ProductRemoteDataSource> productsServiceProvider,
      Provider<SeatRepository> seatRepositoryProvider,
      Provider<LicencesService> licencesServiceProvider) {
    this.productsServiceProvider = productsServiceProvider;
    this.seatRepositoryProvider = seatRepositoryProvider;
    this.licencesServiceProvider = licencesServiceProvider;
  }

  @Override
  public ProductRepository get() {
    // A fresh ProductRepository is constructed on every call; whether its dependencies are shared
    // depends on what the providers return.
    return newInstance(productsServiceProvider.get(), seatRepositoryProvider.get(), licencesServiceProvider.get());
  }

  public static ProductRepository_Factory create(
      Provider<ProductRemoteDataSource> productsServiceProvider,
      Provider<SeatRepository> seatRepositoryProvider,
      Provider<LicencesService> licencesServiceProvider) {
    return new ProductRepository_Factory(productsServiceProvider, seatRepositoryProvider, licencesServiceProvider);
  }

  public static ProductRepository newInstance(ProductRemoteDataSource productsService,
      SeatRepository seatRepository, LicencesService licencesService) {
    // The argument order must match the ProductRepository constructor: remote data source, seat
    // repository, licence service.
    return new ProductRepository(productsService, seatRepository, licencesService);
  }
}
