/*
 * Provider for ProductEventRepository. It keeps a product-event service provider and a session
 * repository provider, and each get call resolves both and hands them to newInstance, which calls
 * the repository constructor. The static create and newInstance mirror the constructor and let
 * callers either skip providers or supply them.
 */
package com.miretec.ils.data.repository.productevent;

import com.miretec.ils.data.network.graphql.services.ProductEventService;
import com.miretec.ils.data.repository.session.SessionRepository;

import javax.inject.Provider;

public final class ProductEventRepository_Factory implements Provider {
  private final Provider<ProductEventService> productServiceProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public ProductEventRepository_Factory(Provider<ProductEventService> productServiceProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.productServiceProvider = productServiceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public ProductEventRepository get() {
    return newInstance(productServiceProvider.get(), sessionRepositoryProvider.get());
  }

  public static ProductEventRepository_Factory create(
      Provider<ProductEventService> productServiceProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new ProductEventRepository_Factory(productServiceProvider, sessionRepositoryProvider);
  }

  public static ProductEventRepository newInstance(ProductEventService productService,
      SessionRepository session) {
    // The service comes first and the session repository second, matching the constructor's
    // parameter order.
    return new ProductEventRepository(productService, session);
  }
}
