/*
 * Shows a list of text items in a RecyclerView, building one bare TextView per row, and reports
 * taps to listener. Callers assign items, indices and listener directly and then call refresh so
 * every row rebinds. The same isDisabled check greys out a row when it is bound and blocks its
 * tap.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemListener;

import java.util.ArrayList;
import java.util.List;

// PlainListAdapter shows a plain list of text items; items at the disabled indices can't be tapped
public final class PlainListAdapter extends RecyclerView.Adapter<PlainListAdapter.ItemHolder> {
    public List<? extends CharSequence> items = new ArrayList<>();
    public ItemListener listener;
    /**
     * Empty by default, so no row is disabled; a repeated index has the same effect as a single
     * one.
     */
    public int[] indices = new int[0];

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Scans the whole indices array on each call, so each bind or tap costs one pass over it.
     */
    public boolean isDisabled(int position) {
        for (int index : indices) {
            if (index == position) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.text.setText(items.get(position));
        holder.text.setEnabled(!isDisabled(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;

        public ItemHolder(TextView text) {
            super(text);
            this.text = text;
            text.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This is NO_POSITION while the item is being removed or the data changes before
            // layout, so the check below keeps items.get from using it.
            int position = getAdapterPosition();
            // With no listener set, taps are ignored.
            if (listener != null && position != RecyclerView.NO_POSITION && !isDisabled(position)) {
                listener.onItemSelected(position, items.get(position));
            }
        }
    }
}
