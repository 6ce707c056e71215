package customview;

import android.os.Bundle;
import android.view.View;

import accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for androidx.customview.widget.ExploreByTouchHelper; extends the real class. Subclasses
 * override the obfuscated names, which the real callbacks hand on to: {@code l(ids)} =
 * getVisibleVirtualViews, {@code o(id, node)} = onPopulateNodeForVirtualView. No point maps to a
 * virtual view here (getVirtualViewAt) and virtual views take no actions
 * (onPerformActionForVirtualView).
 */
public abstract class ExploreByTouchHelper extends androidx.customview.widget.ExploreByTouchHelper {
    public ExploreByTouchHelper(View host) {
        super(host);
    }

    public abstract void l(ArrayList virtualViewIds);

    public abstract void o(int virtualViewId, AccessibilityNodeInfoCompat nodeInfo);

    @Override
    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        ArrayList ids = new ArrayList();
        l(ids);
        virtualViewIds.addAll(ids);
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, androidx.core.view.accessibility.AccessibilityNodeInfoCompat node) {
        o(virtualViewId, new AccessibilityNodeInfoCompat(node));
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        return INVALID_ID;
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
