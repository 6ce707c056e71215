package core;

/**
 * Stands for kotlin.Result: box = Result.box-impl (see w2.e_2).
 */
public final class Result {

    private Result() {
    }

    public static kotlin.Result box(Object value) {
        return w2.e_2.box(value);
    }
}
