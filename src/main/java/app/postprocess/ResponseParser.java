/*
 * Turns an OkHttp Response into a Pair of its status code and body text, for use as a Function1
 * through invoke. Both shared instances, BODY_PARSER and MODEL_LIST_PARSER, run identical steps,
 * because each branch of the kind switch does the same thing. Any failure, checked or not, leaves
 * parseResponse as the original throwable.
 */
package app.postprocess;

import okhttp3.Response;
import okhttp3.ResponseBody;

import c3.f_2;
import kotlin.jvm.functions.Function1;
import collections.i_2;
import kotlin.Pair;

public final class ResponseParser extends i_2 implements Function1 {
    public static final ResponseParser BODY_PARSER = new ResponseParser(0);
    public static final ResponseParser MODEL_LIST_PARSER = new ResponseParser(1);

    public final int kind;

    public ResponseParser(int id) {
        super(1);
        this.kind = id;
    }

    /**
     * Reading the body with string() consumes it, so a given Response can be parsed only once.
     */
    public final Pair parseResponse(Response response) {
        switch (kind) {
            case 0:
                try {
                    f_2.k("response", response);
                    ResponseBody body = response.body();
                    // Only a null body or a null string counts as empty; an empty "" body is
                    // returned normally with its code.
                    if (body == null) {
                        throw new Exception("Empty response");
                    }
                    String string = body.string();
                    if (string == null) {
                        throw new Exception("Empty response");
                    }
                    // The code is autoboxed to Integer as the first element and the text is the
                    // second, whatever the status, so callers must judge success from the code.
                    return new Pair(response.code(), string);
                } catch (Throwable th) {
                    // The caught throwable, for example an IOException from reading, leaves
                    // unchanged instead of wrapped.
                    throw rethrow(th);
                }
            default:
                try {
                    f_2.k("response", response);
                    ResponseBody body2 = response.body();
                    if (body2 == null) {
                        throw new Exception("Empty response");
                    }
                    String string2 = body2.string();
                    if (string2 == null) {
                        throw new Exception("Empty response");
                    }
                    return new Pair(response.code(), string2);
                } catch (Throwable th2) {
                    throw rethrow(th2);
                }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return parseResponse((Response) obj);
            default:
                return parseResponse((Response) obj);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs and the throwable keeps its
        // real type. The RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
