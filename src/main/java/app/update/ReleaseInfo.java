package app.update;

/**
 * One published release newer than the installed version: its version (tag without the leading
 * "v"), the release page, the first .apk asset's download URL (null when the release has none) and
 * the cleaned notes.
 */
public final class ReleaseInfo {
    public final String version;
    public final String url;
    public final String apkUrl;
    public final String notes;

    public ReleaseInfo(String version, String url, String apkUrl, String notes) {
        this.version = version;
        this.url = url;
        this.apkUrl = apkUrl;
        this.notes = notes;
    }
}
