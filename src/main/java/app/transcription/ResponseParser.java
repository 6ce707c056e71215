/*
 * Turns OkHttp responses into results for two uses, picked by kind. TRANSCRIPTION_PARSER (kind 0)
 * extracts the transcript text from a chat-completion JSON reply, and API_KEY_VALIDATOR (any other
 * kind) maps the status code of a key check to a message or a Failure. Both are one-argument
 * lambdas taking a Response, and each reads the body once with string(). Any exception raised
 * while parsing escapes invoke unchanged through sneakyThrow, so kind 0 reports problems as
 * IOException or org.json's JSONException rather than as a returned value.
 */
package app.transcription;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.emoji2.text.m_2;

import internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import kotlin.Result.Failure;
import core.Result;

public final class ResponseParser extends Lambda implements Function1 {
    public static final ResponseParser TRANSCRIPTION_PARSER = new ResponseParser(0);
    public static final ResponseParser API_KEY_VALIDATOR = new ResponseParser(1);
    public final int kind;

    // Failure with the message, followed by the server's detail in parentheses when there is one
    public static final Failure errorFor(String detail, String message) {
        // For example, detail "quota exhausted" with message "Rate limit exceeded. Try again
        // later." gives "Rate limit exceeded. Try again later. (quota exhausted)"; a null or blank
        // detail gives the message alone.
        return m_2.Q(new Exception(detail != null && !StringsKt.isBlank(detail) ? message + " (" + detail + ")" : message));
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            String text;
            switch (this.kind) {
                case 0:
                    Response response = (Response) obj;
                    Intrinsics.k("response", response);
                    ResponseBody body = response.body();
                    String responseText = body != null ? body.string() : null;
                    if (responseText == null) {
                        responseText = "";
                    }
                    // The error text keeps at most the first 500 characters of the body, so a
                    // large error page does not flood the message.
                    if (!response.isSuccessful()) {
                        throw new IOException("API error " + response.code() + ": " + StringsKt.take(responseText, 500));
                    }
                    JSONObject root = new JSONObject(responseText);
                    JSONObject choice = root.getJSONArray("choices").getJSONObject(0);
                    String finishReason = choice.optString("finish_reason");
                    // Only finish_reason "stop" passes. A blank value, including an absent one
                    // since optString returns "", is reported as "missing".
                    if (!Intrinsics.d(finishReason, "stop")) {
                        if (StringsKt.isBlank(finishReason)) {
                            finishReason = "missing";
                        }
                        throw new IOException("Chat transcription did not finish (finish_reason=" + finishReason + ")");
                    }
                    JSONObject message = choice.getJSONObject("message");
                    Object refusalValue = message.opt("refusal");
                    String refusal = refusalValue instanceof String ? (String) refusalValue : null;
                    // A non-blank string refusal rejects the reply even if content also holds
                    // text; a JSON null or non-string refusal is ignored.
                    if (refusal != null && !StringsKt.isBlank(refusal)) {
                        throw new IOException("Chat transcription was refused");
                    }
                    // get throws JSONException when content is absent; a JSON null arrives as
                    // JSONObject.NULL and falls to the no-text branch.
                    Object content = message.get("content");
                    if (content instanceof String) {
                        text = (String) content;
                    } else if (content instanceof JSONArray) {
                        StringBuilder sb = new StringBuilder();
                        JSONArray parts = (JSONArray) content;
                        int length = parts.length();
                        boolean hasText = false;
                        // Parts are joined with no separator. Any type other than text or refusal
                        // is skipped, as are non-object entries, for which optJSONObject returns
                        // null. For example, [{type:text,text:"Hi
                        // "},{type:image},{type:text,text:"there"}] yields "Hi there".
                        for (int i = 0; i < length; i++) {
                            JSONObject part = parts.optJSONObject(i);
                            if (Intrinsics.d(part != null ? part.optString("type") : null, "refusal")) {
                                throw new IOException("Chat transcription was refused");
                            }
                            if (Intrinsics.d(part != null ? part.optString("type") : null, "text")) {
                                Object partValue = part.opt("text");
                                String partText = partValue instanceof String ? (String) partValue : null;
                                if (partText == null) {
                                    throw new IOException("Chat transcription has no text");
                                }
                                sb.append(partText);
                                hasText = true;
                            }
                        }
                        if (!hasText) {
                            throw new IOException("Chat transcription has no text");
                        }
                        text = sb.toString();
                        Intrinsics.j("toString(...)", text);
                    } else {
                        throw new IOException("Chat transcription has no text");
                    }
                    return StringsKt.trim(text).toString();
                default:
                    Response keyResponse = (Response) obj;

                    Intrinsics.k("response", keyResponse);
                    ResponseBody keyBody = keyResponse.body();
                    String rawBody = keyBody != null ? keyBody.string() : null;
                    String trimmedBody = rawBody != null ? StringsKt.trim(rawBody).toString() : null;
                    if (trimmedBody == null) {
                        trimmedBody = "";
                    }
                    String extracted = m_2.Y(trimmedBody);
                    // Runs of whitespace in the extracted detail collapse to single spaces and the
                    // result is cut to 200 characters. When m_2.Y returns null the detail is null,
                    // and errorFor uses the plain message.
                    String detail = extracted != null ? StringsKt.take(Pattern.compile("\\s+").matcher(extracted).replaceAll(" "), 200) : null;
                    int code = keyResponse.code();
                    // Order of checks: 200 is the only success and yields a plain string, while
                    // 401, 403, 404, 400 or 422, and 429 get fixed messages. Codes 500 to 599
                    // give, for example, "Server error (503). Try again later." for 503. Any other
                    // code, such as 302, falls through to "Error 302: " plus the whole trimmed
                    // body, without the 200-character cap or errorFor.
                    Object outcome = code == 200 ? "API key is valid" : code == 401 ? errorFor(detail, "Invalid API key. Check that the key is correct and active.") : code == 403 ? errorFor(detail, "Forbidden. The API may be unavailable in your region.") : code == 404 ? errorFor(detail, "Not found: check the API URL and the model name.") : (code == 400 || code == 422) ? errorFor(detail, "Request rejected: check the model name.") : code == 429 ? errorFor(detail, "Rate limit exceeded. Try again later.") : (500 > code || code >= 600) ? m_2.Q(new Exception("Error " + keyResponse.code() + ": " + trimmedBody)) : errorFor(detail, "Server error (" + keyResponse.code() + "). Try again later.");
                    return Result.box(outcome);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions pass through invoke, which declares none
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ResponseParser(int kind) {
        super(1);
        this.kind = kind;
    }
}
