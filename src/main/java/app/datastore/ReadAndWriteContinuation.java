/*
 * Keeps the writer, value, path, state, label and resumed result of j_2.b across a suspension.
 */
package app.datastore;

import b4.e0_2;

import app.datastore.j_2;

public final class ReadAndWriteContinuation extends c3.c_2 {
    public j_2 writer;
    public Object value;
    public e0_2 path;
    public Object state;
    public int label;
    public Object result;
    public final j_2 owner;

    public ReadAndWriteContinuation(j_2 dataSource, a3.e_2 completion) {
        super(completion);
        this.owner = dataSource;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps label's lower bits intact; b is then re-entered with null and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
