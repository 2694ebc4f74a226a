/*
 * Row holder for a sticky day header; dateText is looked up once and filled by
 * SessionListAdapter.onBindHeaderViewHolder.
 */
package app.session.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretec.ils.R;

public final class SessionHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;

    public SessionHeaderViewHolder(View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.text_date);
    }
}
