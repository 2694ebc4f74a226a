/*
 * Comparator that orders SessionsDurationView.SessionItem values by their from field, ascending,
 * with compareValues placing null first. Any other element type fails the cast.
 */
package app.session2;

import com.miretec.ils.android.view.SessionsDurationView;

import java.util.Comparator;

public final class SessionDurationComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((SessionsDurationView.SessionItem) first).from, ((SessionsDurationView.SessionItem) second).from);
    }
}
