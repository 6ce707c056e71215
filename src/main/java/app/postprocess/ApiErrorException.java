package app.postprocess;

import c3.f_2;
import q3.q_2;

/**
 * An error answer from the API: [code] is the HTTP status and [body] the raw response text. The
 * message includes at most the first 200 characters of the body.
 */
public final class ApiErrorException extends Exception {
    public final int code;
    public final String body;

    public ApiErrorException(int code, String body) {
        // Only the message is cut to 200 characters; body keeps the full text for callers.
        super("API error " + code + ": " + q_2.E0(200, body));
        f_2.k("body", body);
        this.code = code;
        this.body = body;
    }
}
