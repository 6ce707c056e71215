/*
 * Keeps the reader, file, label and resumed result of c_2.a across a suspension. m records the
 * result, sets label's sign bit and calls c_2.a again with this object.
 */
package app.datastore;

import b4.h0_2;

import app.datastore.c_2;

public final class ReadDataContinuation extends c3.c_2 {
    public c_2 reader;
    public h0_2 file;
    public int label;
    public Object result;
    public final c_2 owner;

    public ReadDataContinuation(c_2 dataSource, a3.e_2 completion) {
        super(completion);
        this.owner = dataSource;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return c_2.a(this.owner, this);
    }
}
