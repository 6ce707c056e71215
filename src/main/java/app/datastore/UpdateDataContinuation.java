/*
 * Keeps the source, target, handle, label and resumed result of l_2.b across a suspension. m
 * records the result, sets label's sign bit and re-enters b with null and this object.
 */
package app.datastore;

import b4.g0_2;
import b4.z_2;

import app.datastore.l_2;

public final class UpdateDataContinuation extends c3.c_2 {
    public z_2 source;
    public z_2 target;
    public g0_2 handle;
    public int label;
    public Object result;
    public final l_2 owner;

    public UpdateDataContinuation(l_2 dataSource, a3.e_2 completion) {
        super(completion);
        this.owner = dataSource;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
