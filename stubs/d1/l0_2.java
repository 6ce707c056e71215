package d1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands for androidx.recyclerview.widget.RecyclerView.Adapter. Subclasses override the
 * obfuscated names, which the real methods hand on to: {@code c()} = getItemCount,
 * {@code i(holder, position)} = onBindViewHolder, {@code j(parent, viewType)} = onCreateViewHolder.
 */
public abstract class l0_2 extends RecyclerView.Adapter<l1_2> {

    public abstract int c();

    public abstract void i(l1_2 holder, int position);

    public abstract l1_2 j(RecyclerView parent, int viewType);

    @Override
    public final int getItemCount() {
        return c();
    }

    @Override
    public final void onBindViewHolder(l1_2 holder, int position) {
        i(holder, position);
    }

    @Override
    public final l1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return j((RecyclerView) parent, viewType);
    }

    /** notifyDataSetChanged. */
    public final void notifyItemsChanged() {
        notifyDataSetChanged();
    }
}
