package recycler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One-row adapter that shows a given view (a section header). Setting another {@code view} and
 * calling {@code observable.notifyChanged(0)} rebinds the row with it.
 */
public final class StackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View view;
    public final Observable observable = new Observable();

    public StackAdapter(View view) {
        this.view = view;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        View content = this.view;
        if (frame.getChildCount() == 1 && frame.getChildAt(0) == content) {
            return;
        }
        frame.removeAllViews();
        // A view has one parent: it leaves the row it was shown in before.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        frame.addView(content);
    }

    /** Change notifications of this adapter. */
    public final class Observable {
        public final void notifyChanged(int position) {
            notifyItemChanged(position);
        }
    }
}
