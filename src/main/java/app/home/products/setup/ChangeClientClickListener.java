/*
 * Handles taps on the fragment's change-client button by asking its presenter to run a change-user
 * continuation through executeOnUi.
 */
package app.home.products.setup;

import android.view.View;

import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.main.home.products.implementation.ProductsListPresenter;
import kotlin.reflect.KProperty;

import java.util.Objects;

public final class ChangeClientClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View it) {
		KProperty[] properties = ProductsListFragment.propertyDelegates;
		ProductsListPresenter presenter = this.fragment.getPresenter();
		// getPresenter resolves through the Moxy delegate, so a null presenter throws here rather
		// than inside executeOnUi.
		Objects.requireNonNull(presenter);
		presenter
				.executeOnUi(false, new ChangeUserContinuation(
						presenter, null));
	}

	public ChangeClientClickListener(ProductsListFragment fragment) {
		this.fragment = fragment;
	}

	public final ProductsListFragment fragment;
}
