/*
 * Presenter for the home product list that restores the screen when its view first attaches. An
 * active download sends the view straight to the player with the saved product, user, event and
 * progress. Then the view shows either the selected user's data or, when none is selected, a
 * preview for a local provider user. Dependencies arrive through the constructor; selectedItem is
 * a public field this class only reads.
 */
package com.miretec.ils.presentation.main.home.products.implementation;

import app.download.DownloadCompletedState;
import app.download.DownloadErrorState;
import app.download.DownloadFeatureHelper;
import app.download.DownloadState;
import app.download.ProgressData;
import app.network.NetworkMonitor;
import app.home.products.setup.ProductVm;
import app.home.view.HomeView;
import user.profile.User;
import app.playback.session.ProductEventVM;

import com.miretec.ils.data.network.graphql.models.UserUtilsKt;
import com.miretec.ils.data.repository.product.ProductRepository;
import com.miretec.ils.data.repository.user.UserEntity;
import com.miretec.ils.data.repository.user.UserRepository;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;

import kotlin.jvm.internal.Intrinsics;

import moxy.InjectViewState;

@InjectViewState
public final class ProductsListPresenter extends BaseProgressableViewPresenter<HomeView> {
    public final DownloadFeatureHelper downloadFeatureHelper;
    public final NetworkMonitor networkManager;
    public final ProductRepository productRepository;
    /**
     * Read only in onFirstViewAttach, so it must be assigned before the first attach to have any
     * effect.
     */
    public User selectedItem;
    public final UserRepository userRepository;

    public ProductsListPresenter(ProductRepository productsRepository, DownloadFeatureHelper downloadFeatureHelper, UserRepository userRepository, NetworkMonitor networkManager) {
        super();
        // Kotlin null checks throw at construction if any dependency is null, naming the
        // parameter.
        Intrinsics.checkNotNullParameter(productsRepository, "productsRepository");
        Intrinsics.checkNotNullParameter(downloadFeatureHelper, "downloadFeatureHelper");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(networkManager, "networkManager");
        this.productRepository = productsRepository;
        this.downloadFeatureHelper = downloadFeatureHelper;
        this.userRepository = userRepository;
        this.networkManager = networkManager;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        DownloadState downloadState = this.downloadFeatureHelper.currentItem;
        // A null current item, an error state or a completed state all skip the jump to the
        // player.
        if (downloadState != null && !(downloadState instanceof DownloadErrorState) && !(downloadState instanceof DownloadCompletedState)) {
            HomeView viewState = getViewState();
            ProductVm product = downloadState.getProduct();
            ProgressData progress = downloadState.getProgress();
            // Progress data may be missing, so user and event fall back to null and the progress
            // value to 0.
            User user = progress != null ? progress.user : null;
            ProgressData progress2 = downloadState.getProgress();
            ProductEventVM productEventVM = progress2 != null ? progress2.event : null;
            ProgressData progress3 = downloadState.getProgress();
            // No return follows, so the user-data or preview step below still runs after
            // navigation is requested.
            viewState.navigateToPlayer(product, user, productEventVM, progress3 != null ? progress3.progress : 0);
        }
        // A selected user takes priority, so the preview is never shown while one is set.
        User user2 = this.selectedItem;
        if (user2 != null) {
            getViewState().showUserData(user2);
        } else {
            UserEntity currentLocalUser = this.userRepository.getCurrentLocalUser();
            // With no local user, or one that is not a provider, nothing is shown in this branch.
            if (currentLocalUser != null && UserUtilsKt.isProvider(currentLocalUser)) {
                getViewState().showPreview();
            }
        }
    }
}
