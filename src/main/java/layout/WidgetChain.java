/*
 * Groups o.d_2 widgets into a numbered chain per orientation. merge moves widgets into another
 * chain and stamps them with its id. removeIfEmpty repeats a recorded merge or drops an empty
 * chain from a list. measure runs system over the shared container and widgets, builds a
 * WidgetMeasurer for each widget, and returns the container's extent along the axis.
 */
package layout;

import java.util.ArrayList;
import java.util.Iterator;

import s3.y_2;

public final class WidgetChain {
    public static int sequence;
    public ArrayList measures;
    public ArrayList widgets;
    public int lastMergedId;
    public int id;
    public int orientation;

    /**
     * Duplicates are skipped, and every widget of this chain gets the target id in n0 for axis 0
     * or in o0 for any other axis.
     */
    public final void merge(int axis, WidgetChain widgetChain) {
        Iterator<o.d_2> it = this.widgets.iterator();
        while (it.hasNext()) {
            o.d_2 next = it.next();
            if (!widgetChain.widgets.contains(next)) {
                widgetChain.widgets.add(next);
            }
            if (axis == 0) {
                next.n0 = widgetChain.id;
            } else {
                next.o0 = widgetChain.id;
            }
        }
        this.lastMergedId = widgetChain.id;
    }

    public final void removeIfEmpty(ArrayList arrayList) {
        int size = this.widgets.size();
        // Size is captured before merging, and the chain is removed only if it was empty on entry.
        // A lastMergedId of -1 skips the re-merge.
        if (this.lastMergedId != -1 && size > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                WidgetChain widgetChain = (WidgetChain) arrayList.get(i);
                if (this.lastMergedId == widgetChain.id) {
                    merge(this.orientation, widgetChain);
                }
            }
        }
        if (size == 0) {
            arrayList.remove(this);
        }
    }

    public final int measure(m.d_2 system, int axis) {
        int start;
        int end;
        ArrayList arrayList = this.widgets;
        if (arrayList.size() == 0) {
            return 0;
        }
        // The container is the first widget's T; an empty chain has already returned 0 without
        // touching system.
        o.e_2 container = (o.e_2) ((o.d_2) arrayList.get(0)).T;
        system.t();
        container.c(system, false);
        for (int i = 0; i < arrayList.size(); i++) {
            ((o.d_2) arrayList.get(i)).c(system, false);
        }
        if (axis == 0 && container.z0 > 0) {
            y_2.f(container, system, arrayList, 0);
        }
        if (axis == 1 && container.A0 > 0) {
            y_2.f(container, system, arrayList, 1);
        }
        // An exception from p() is printed and swallowed, so measurement continues with whatever
        // values system holds.
        try {
            system.p();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.measures = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            o.d_2 widget = (o.d_2) arrayList.get(i);
            WidgetMeasurer widgetMeasurer = new WidgetMeasurer(this, widget, system, axis);
            this.measures.add(widgetMeasurer);
        }
        // The extent is the end anchor value minus the start one; for example, start 16 and end
        // 240 give 224.
        if (axis == 0) {
            start = m.d_2.n(container.I);
            end = m.d_2.n(container.K);
        } else {
            start = m.d_2.n(container.J);
            end = m.d_2.n(container.L);
        }
        system.t();
        return end - start;
    }

    @Override
    public final String toString() {
        int axis = this.orientation;
        String str = axis == 0 ? "Horizontal" : axis == 1 ? "Vertical" : axis == 2 ? "Both" : "Unknown";
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(" [");
        sb.append(this.id);
        sb.append("] <");
        String string = sb.toString();
        Iterator it = this.widgets.iterator();
        while (it.hasNext()) {
            o.d_2 next = (o.d_2) it.next();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(string);
            sb2.append(" ");
            sb2.append(next.h0);
            string = sb2.toString();
        }
        return ai.onnxruntime.b_2.m(string, " >");
    }
}
