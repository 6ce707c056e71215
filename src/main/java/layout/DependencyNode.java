/*
 * A node in a graph of integer layout values: dependencies feed it, and dependents are notified
 * when it resolves. a() is the callback run on this node when a dependency changes. Once every
 * dependency is resolved, it notifies parent. Then, if exactly one non-g_2 dependency exists and
 * is resolved, it resolves this node to that value plus offset. resolve fixes the value once and
 * calls a() on each dependent, so resolutions cascade through the graph.
 */
package layout;

import java.util.ArrayList;
import java.util.Iterator;

import layout.d_2;
import layout.g_2;
import layout.p_2;

public class DependencyNode implements d_2 {
    public final ArrayList dependencies = new ArrayList<>();
    public final ArrayList dependents = new ArrayList<>();
    public int dimensionType = 1;
    public int multiplier = 1;
    public d_2 parent = null;
    public g_2 referenceNode = null;
    public boolean resolved = false;
    public int value;
    public final p_2 owner;
    public boolean delegateToOwner = false;
    public int offset;
    public boolean updated = false;

    public DependencyNode(p_2 owner) {
        this.owner = owner;
    }

    @Override // p.d_2
    public final void a(d_2 dependency) {
        // Any unresolved dependency stops the update. An empty list passes, so a node without
        // dependencies goes straight on.
        Iterator it = this.dependencies.iterator();
        while (it.hasNext()) {
            if (!((DependencyNode) it.next()).resolved) {
                return;
            }
        }
        this.updated = true;
        d_2 parent = this.parent;
        if (parent != null) {
            parent.a(this);
        }
        if (!this.delegateToOwner) {
            Iterator it2 = this.dependencies.iterator();
            DependencyNode target = null;
            int count = 0;
            while (it2.hasNext()) {
                DependencyNode candidate = (DependencyNode) it2.next();
                // g_2 dependencies are skipped when counting, so two or more ordinary targets
                // leave the value unresolved here.
                if (!(candidate instanceof g_2)) {
                    count++;
                    target = candidate;
                }
            }
            // A single resolved target fixes this node's value, shifted by the reference node if any.
            if (target != null && count == 1 && target.resolved) {
                DependencyNode reference = this.referenceNode;
                if (reference != null) {
                    // An unresolved reference returns without the second parent notification; a
                    // later a() call retries.
                    if (!reference.resolved) {
                        return;
                    } else {
                        // For example, multiplier -1 and reference value 8 give offset -8, so a
                        // target at 100 resolves this node to 92.
                        this.offset = this.multiplier * reference.value;
                    }
                }
                resolve(target.value + this.offset);
            }
            d_2 parent2 = this.parent;
            if (parent2 != null) {
                parent2.a(this);
                return;
            }
            return;
        }
        // With delegateToOwner set, the owner handles the update instead of this node.
        this.owner.a(this);
    }

    /**
     * A dependent added after resolution is notified at once, so late subscribers still see the
     * value.
     */
    public final void addDependent(d_2 dependency) {
        this.dependents.add(dependency);
        if (this.resolved) {
            dependency.a(dependency);
        }
    }

    /**
     * Resets the links and the value but keeps offset, multiplier, parent, referenceNode and
     * dimensionType.
     */
    public final void clear() {
        this.dependencies.clear();
        this.dependents.clear();
        this.resolved = false;
        this.value = 0;
        this.updated = false;
        this.delegateToOwner = false;
    }

    public void resolve(int value) {
        // The first value wins; later calls are ignored until clear.
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        Iterator it = this.dependents.iterator();
        while (it.hasNext()) {
            d_2 dependency = (d_2) it.next();
            dependency.a(dependency);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.owner.b.h0);
        sb.append(":");
        sb.append(ai.onnxruntime.b_2.w(this.dimensionType));
        sb.append("(");
        sb.append(this.resolved ? (Object) Integer.valueOf(this.value) : "unresolved");
        sb.append(") <t=");
        sb.append(this.dependencies.size());
        sb.append(":d=");
        sb.append(this.dependents.size());
        sb.append(">");
        return sb.toString();
    }
}
