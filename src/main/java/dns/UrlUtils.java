/*
 * String helpers for user-entered API endpoint URLs. They build a request URL from a base,
 * validate with okhttp's HttpUrl, pull out a lowercase host, and recognise particular providers or
 * plain-http remote hosts. buildBaseUrl, normalizeHost and getPath work on raw text, while the
 * validity and provider checks parse with HttpUrl.
 */
package dns;

import java.util.Locale;

import okhttp3.HttpUrl;

import runtime.RuntimeHelpers;

import text.StringHelpers;

public abstract class UrlUtils {
    public static String buildBaseUrl(String raw, String suffix) {
        RuntimeHelpers.checkParameter("raw", raw);
        String base = StringHelpers.trimEnd(StringHelpers.trim(raw).toString(), '/');
        if (base.length() == 0) {
            return "";
        }
        if (!StringHelpers.containsText(base, "://", false)) {
            base = "https://" + base;
        }
        return !StringHelpers.containsChar(base, '?') && !StringHelpers.containsChar(base, '#') && StringHelpers.endsWith(getPath(base), "/v1", false) ? base.concat(suffix) : base;
    }

    /**
     * The multipart transcription URL: a base ending in /v1 gets /audio/transcriptions, any other
     * URL is kept as given (https:// added when there is no scheme).
     */
    public static String normalizeApiUrl(String raw) {
        return buildBaseUrl(raw, "/audio/transcriptions");
    }

    /** True for an http or https URL that okhttp can parse and that has a host. */
    public static boolean isValidUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.Companion.parse(url);
        return parsed != null && parsed.host().length() > 0;
    }

    /** Groq's API host, which is asked for json instead of text. */
    public static boolean isGroqEndpoint(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.Companion.parse(url);
        if (parsed == null) {
            return false;
        }
        String host = parsed.host();
        return host.equals("api.groq.com") || host.endsWith(".groq.com") || host.equals("groq.com");
    }

    public static String normalizeHost(String url) {
        RuntimeHelpers.checkParameter("url", url);
        String withoutScheme = StringHelpers.substringAfter(StringHelpers.trim(url).toString(), "://", "");
        if (withoutScheme.length() == 0) {
            return "";
        }
        String authority = StringHelpers.substringBefore(StringHelpers.substringBefore(StringHelpers.substringBefore(withoutScheme, '/'), '?'), '#');
        String lowerCase = StringHelpers.substringBefore(StringHelpers.substringAfterChar(authority, '@', authority), ':').toLowerCase(Locale.ROOT);
        RuntimeHelpers.checkValue("toLowerCase(...)", lowerCase);
        return lowerCase;
    }

    public static boolean isOpenRouterHost(String url) {
        RuntimeHelpers.checkParameter("url", url);
        // Running the URL through buildBaseUrl with an empty suffix adds a missing scheme, so a
        // bare host still parses. Only the two exact hosts match, not other subdomains.
        HttpUrl parse = HttpUrl.Companion.parse(buildBaseUrl(url, ""));
        String host = parse != null ? parse.host() : null;
        if (RuntimeHelpers.areEqual(host, "openrouter.ai")) {
            return true;
        }
        return RuntimeHelpers.areEqual(host, "eu.openrouter.ai");
    }

    public static boolean isInsecureRemoteHttp(String url) {
        if (!StringHelpers.startsWith(StringHelpers.trim(url).toString(), "http://", true)) {
            return false;
        }
        String normalizeHost = normalizeHost(url);
        return (RuntimeHelpers.areEqual(normalizeHost, "localhost") || StringHelpers.startsWith(normalizeHost, "127.", false)) ? false : true;
    }

    public static String getPath(String url) {
        RuntimeHelpers.checkParameter("url", url);
        String withoutScheme = StringHelpers.substringAfter(StringHelpers.trim(url).toString(), "://", "");
        int indexOf = StringHelpers.indexOf(withoutScheme, '/', 0, false, 6);
        if (indexOf < 0) {
            return "";
        }
        String substring = withoutScheme.substring(indexOf);
        RuntimeHelpers.checkValue("substring(...)", substring);
        return StringHelpers.substringBefore(StringHelpers.substringBefore(substring, '?'), '#');
    }
}
