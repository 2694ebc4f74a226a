/*
 * Screen listing features in a RecyclerView through FeatureAdapter. Moxy's MoxyKtxDelegate obtains
 * the presenter under a fixed tag and builds it through PresenterProvider, which reads
 * settingsPresenterProvider. That provider is injected from the application component in onCreate.
 * The presenter drives the list through onFeaturesReady and onFeatureRemoved. Confirming the
 * removal dialog launches RemoveFeatureCoroutine through the presenter. View fields exist only
 * after onViewCreated, so the empty-view methods depend on it having run.
 */
package app.features.coroutines;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.decoration.InsetDecoration;
import app.di.DaggerAppComponent;
import app.features.adapter.FeatureAdapter;
import app.features.adapter.FeatureItemClickListener;
import app.features.view.FeaturesView;
import app.ui.base.BaseScreenFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.ils.R;
import com.miretec.ils.MiretecApp;
import com.miretec.ils.presentation.base.progressable.implementation.BaseProgressableViewPresenter;
import com.miretec.ils.presentation.main.settings.SettingsActivity;
import com.miretec.ils.presentation.main.settings.features.implementation.FeatureListPresenter;

import java.util.List;

import javax.inject.Provider;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import moxy.MvpDelegate;
import moxy.ktx.MoxyKtxDelegate;

public final class FeatureSettingsFragment extends BaseScreenFragment implements FeaturesView, FeatureItemClickListener {

    // Property reference passed to the presenter delegate
    public static final KProperty[] presenterProperties;

    /**
     * Zero-argument function the delegate calls to create the presenter. It reads
     * settingsPresenterProvider when invoked, so it depends on onCreate having assigned that
     * field.
     */
    private final class PresenterProvider extends Lambda<FeatureListPresenter> implements Function0<FeatureListPresenter> {

        PresenterProvider() {
            super(0);
        }

        @Override
        public final FeatureListPresenter invoke() {
            return settingsPresenterProvider.get();
        }
    }

    public static final FeatureSettingsFragment.Companion companion;

    /**
     * Assigned in onCreate. It stays null until then.
     */
    public Provider<FeatureListPresenter> settingsPresenterProvider;

    /**
     * Resolves the presenter through getValue with presenterProperties[0] as the property key.
     * onRetry and the delete confirmation both go through it.
     */
    public final MoxyKtxDelegate presenterDelegate;

    public RecyclerView recyclerView;

    public TextView emptyTextView;

    public final int layoutRes;

    /**
     * Shared stateless callback. It dismisses whichever dialog it receives and returns Unit, as
     * Function1 requires.
     */
    public static final class DismissDialogAction extends Lambda implements Function1 {

        public static final FeatureSettingsFragment.DismissDialogAction INSTANCE = new FeatureSettingsFragment.DismissDialogAction();

        public DismissDialogAction() {
            super(1);
        }

        @Override
        public final Object invoke(Object arg) {
            MaterialDialog it = (MaterialDialog) arg;
            it.dismiss();
            return Unit.INSTANCE;
        }
    }


    @Override
    public void onRetry() {
        ((FeatureListPresenter) this.presenterDelegate.getValue(this, presenterProperties[0])).retryExecution();
    }

    @Override
    public void onItemClick(FeatureItem item, int position) {
        throw new NotImplementedError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so the provider is ready if the Moxy delegate creates
        // the presenter during that call.
        settingsPresenterProvider = ((DaggerAppComponent) MiretecApp.getApplicationComponent()).featureListPresenterProvider;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        final FragmentActivity activity = this.getActivity();
        // Only a SettingsActivity host gets its action bar changed. Any other host leaves the bar
        // untouched.
        AppCompatActivity settingsActivity = (SettingsActivity) (activity instanceof SettingsActivity ? activity : null);
        if (settingsActivity != null) {
            // Action bar shows the close icon
            ActionBar actionBar = settingsActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // The bar is fetched again and null-checked, because getSupportActionBar may return
            // null.
            actionBar = settingsActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
            }
        }
    }

    /**
     * Created in the constructor and attached to the list in onViewCreated. It receives this
     * fragment as its click listener.
     */
    public final FeatureAdapter adapter;

    /**
     * position must be a valid index into the adapter's items. For example, removing position 0
     * from a one-item list leaves it empty, which shows the empty view. Nothing here hides that
     * view again.
     */
    @Override
    public void onFeatureRemoved(int position) {
        final FeatureAdapter adapter;
        adapter = this.adapter;
        adapter.items.remove(position);
        // Notify the adapter that one item at this position was removed
        adapter.notifyItemRangeRemoved(position, 1);
        if (this.adapter.getItems().isEmpty()) {
            this.showEmptyListView();
        }
    }

    @Override
    public void onRemoveClick(final FeatureItem item, final int position) {
        final FragmentActivity activity = this.requireActivity();
        // The dialog is built on the host activity, and requireActivity throws if the fragment is
        // detached.
        final MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        // Title
        dialog.title(R.string.title_manage_downloaded_settings, null);

        // Message with the feature name
        dialog.message(null, this.getString(R.string.message_delete_feature, item.name), null);

        // Captures item and position from onRemoveClick. On confirm, it looks up the presenter,
        // starts RemoveFeatureCoroutine with the feature id and list position through executeOnUi,
        // then dismisses the dialog.
        final class DeleteConfirmAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object arg) {
                MaterialDialog it = (MaterialDialog) arg;
                FeatureSettingsFragment fragment = FeatureSettingsFragment.this;

                final FeatureListPresenter presenter = (FeatureListPresenter) fragment.presenterDelegate.getValue(fragment, FeatureSettingsFragment.presenterProperties[0]);
                String featureId = item.featureId;
                int itemPosition = position;
                presenter.executeOnUi(false, new RemoveFeatureCoroutine(presenter, featureId, itemPosition, null));
                it.dismiss();
                return Unit.INSTANCE;
            }

            DeleteConfirmAction() {
                super(1);
            }
        }

        // "Yes" removes the feature, "No" only closes the dialog
        dialog.positiveButton(R.string.title_yes, null, new DeleteConfirmAction());
        // The shared dismiss callback closes the dialog without touching the presenter.
        dialog.negativeButton(R.string.title_no, null, FeatureSettingsFragment.DismissDialogAction.INSTANCE);
        dialog.show();
    }

    /**
     * Builds the presenter delegate before any view exists. The tag is the presenter class name
     * plus ".presenter", so Moxy reuses the same presenter under that key.
     */
    public FeatureSettingsFragment() {
        PresenterProvider presenterProvider = new PresenterProvider();
        MvpDelegate mvpDelegate = getMvpDelegate();
        String presenterTag = FeatureListPresenter.class.getName() + ".presenter";
        presenterDelegate = new MoxyKtxDelegate<>(mvpDelegate, presenterTag, presenterProvider);
        adapter = new FeatureAdapter(this);
        layoutRes = R.layout.fragment_feature_settings;
    }

    /**
     * Hands the list to the adapter only. Showing or hiding the empty view is left to the
     * presenter's separate calls.
     */
    @Override
    public void onFeaturesReady(final List<FeatureItem> list) {
        this.adapter.submitItems(list);
    }

    @Override
    public void showEmptyListView() {
        // Requires onViewCreated to have run, since emptyTextView is assigned there.
        this.emptyTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyListView() {
        this.emptyTextView.setVisibility(View.GONE);
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = view.getContext();
        final Resources resources = context.getResources();
        // Two spacing dimensions are read in pixels and passed to InsetDecoration in this order.
        final int padding = resources.getDimensionPixelSize(R.dimen.margin_24);
        final int decorationHorizontalPadding = resources.getDimensionPixelSize(R.dimen.margin_48);

        final View listView = view.findViewById(R.id.list_features);
        this.recyclerView = (RecyclerView) listView;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // Item decorations: vertical divider and insets
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), 1));
        this.recyclerView.addItemDecoration(new InsetDecoration(padding, decorationHorizontalPadding));
        final View emptyView = view.findViewById(R.id.text_empty_list);
        this.emptyTextView = (TextView) emptyView;
    }

    @Override
    public int getLayoutResId() {
        // Returns R.layout.fragment_feature_settings, fixed in the constructor.
        return this.layoutRes;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        // Built when the class loads. Its single "presenter" property reference is the key passed
        // to presenterDelegate.getValue.
        presenterProperties = new KProperty[]{
                new PropertyReference1Impl(FeatureSettingsFragment.class, "presenter",
                        "getPresenter()Lcom/miretec/ils/presentation/main/settings/features/implementation/FeatureListPresenter;",
                        0)
        };
        companion = new FeatureSettingsFragment.Companion(null);
    }
}
