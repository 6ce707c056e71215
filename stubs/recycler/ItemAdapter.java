package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands for androidx.recyclerview.widget.RecyclerView.Adapter (the element type the callers put
 * into a ConcatAdapter); extends the real class.
 */
public abstract class ItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
