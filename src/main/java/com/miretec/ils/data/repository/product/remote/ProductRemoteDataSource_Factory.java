/*
 * Provider that builds a new ProductRemoteDataSource on each get call from the products service
 * supplied by its wrapped provider; create wraps the constructor and newInstance builds one from
 * an existing service.
 */
package com.miretec.ils.data.repository.product.remote;

import com.miretec.ils.data.network.graphql.services.ProductsService;

import javax.inject.Provider;

public final class ProductRemoteDataSource_Factory implements Provider {
  private final Provider<ProductsService> productsServiceProvider;

  public ProductRemoteDataSource_Factory(Provider<ProductsService> productsServiceProvider) {
    this.productsServiceProvider = productsServiceProvider;
  }

  @Override
  public ProductRemoteDataSource get() {
    // The service provider is queried on every call, and nothing is cached here.
    return newInstance(productsServiceProvider.get());
  }

  public static ProductRemoteDataSource_Factory create(
      Provider<ProductsService> productsServiceProvider) {
    return new ProductRemoteDataSource_Factory(productsServiceProvider);
  }

  public static ProductRemoteDataSource newInstance(ProductsService productsService) {
    return new ProductRemoteDataSource(productsService);
  }
}
