/*
 * Keeps the writer, reader, flag, label and resumed result of j_2.a across a suspension. m records
 * the result, sets label's sign bit and re-enters a with null and this object.
 */
package app.datastore;

import app.datastore.c_2;
import app.datastore.j_2;

public final class WriteDataContinuation extends c3.c_2 {
    public j_2 writer;
    public c_2 reader;
    public boolean flag;
    public int label;
    public Object result;
    public final j_2 owner;

    public WriteDataContinuation(j_2 dataSource, a3.e_2 completion) {
        super(completion);
        this.owner = dataSource;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
