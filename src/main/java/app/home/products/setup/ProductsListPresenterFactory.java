/*
 * Builds ProductsListPresenter instances for injection. Each get call pulls a product repository,
 * download helper, user repository and network monitor from its providers and passes them to the
 * presenter constructor.
 */
package app.home.products.setup;

import app.download.DownloadFeatureHelper;
import app.network.NetworkMonitor;
import com.miretec.ils.data.repository.product.ProductRepository;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter;
import javax.inject.Provider;

public final class ProductsListPresenterFactory implements Provider<ProductsListPresenter> {

	@Override
	public ProductsListPresenter get() {
		// Dependencies are fetched in the order of the constructor arguments.
		ProductRepository rp = this.productRepositoryProvider.get();
		DownloadFeatureHelper helper = this.helperProvider.get();
		UserRepository urp = this.userRepositoryProvider.get();
		// dependencyProvider supplies the NetworkMonitor, the fourth constructor argument.
		NetworkMonitor nwm = this.dependencyProvider.get();
		ProductsListPresenter provided = new ProductsListPresenter(rp, helper, urp, nwm);
		return provided;
	}

	public ProductsListPresenterFactory(Provider<ProductRepository> productRepositoryProvider,
			Provider<DownloadFeatureHelper> helperProvider, Provider<UserRepository> userRepositoryProvider,
			Provider<NetworkMonitor> nwm) {
		this.productRepositoryProvider = productRepositoryProvider;
		this.helperProvider = helperProvider;
		this.userRepositoryProvider = userRepositoryProvider;
		// The constructor's nwm provider is stored as dependencyProvider.
		this.dependencyProvider = nwm;
	}

	public final Provider<ProductRepository> productRepositoryProvider;
	public final Provider<DownloadFeatureHelper> helperProvider;
	public final Provider<UserRepository> userRepositoryProvider;
	public final Provider<NetworkMonitor> dependencyProvider;
}
