/*
 * A coroutine body that fetches the release list from the update_releases_url string, keeps
 * published non-prerelease releases newer than localVersion, and returns them as ReleaseInfo
 * objects sorted newest first. j builds a fresh copy bound to the given continuation, and i runs
 * that copy through m. The result is null when the response is unsuccessful or an Exception is
 * thrown, and an empty list when no release is newer.
 */
package app.update;

import java.util.ArrayList;
import java.util.List;

import app.logging.AppLogger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;

public final class ReleaseFetchCoroutine extends c3.i_2 implements i3.p_2
{
  public final String localVersion;
  public ReleaseFetchCoroutine(final UpdateChecker checker, final String localVersion, final a3.e_2 continuation) {
    super(2, continuation);
    this.updater = checker;
    this.localVersion = localVersion;
  }
  public final UpdateChecker updater;
  @Override
  public final Object i(final Object scopeObj, final Object continuationObj) {
    final ReleaseFetchCoroutine result = (ReleaseFetchCoroutine) j((CoroutineScope) scopeObj, (a3.e_2) continuationObj);
    return result.m(w2.h_2.a);
  }
  @Override
  public final a3.e_2 j(final Object value, final a3.e_2 continuation) {
    return new ReleaseFetchCoroutine(updater, localVersion, continuation);
  }
  @Override
  public final Object m(Object result) {
    final Object unwrapped = result;
    final UpdateChecker checker = updater;
    androidx.emoji2.text.m_2.J1(unwrapped);
    try {
      // The Accept header asks GitHub's API for its JSON media type.
      Request req = (new Request.Builder()).url(app.di.AppModule.appContext.getString(com.lantarix.voicekeyboard.R.string.update_releases_url)).header("Accept", "application/vnd.github+json").build();
      Call call = checker.getHttp().newCall(req);
      String local = localVersion;
      // execute blocks the calling thread until the response arrives, so this must not run on the
      // main thread.
      final Response resp = call.execute();
      List sorted;
      // The response is closed on every path, passing along any failure
      try {
        if (!resp.isSuccessful()) {
          sorted = null;
        } else {
          ResponseBody responseBody = resp.body();
          c3.f_2.h(responseBody);
          String json = responseBody.string();
          JSONArray arr = new JSONArray(json);
          ArrayList releases = new ArrayList();
          for (int i = 0, j = arr.length(); i < j; i++) {
            JSONObject obj = arr.getJSONObject(i);
            // Drafts and prereleases are skipped; a missing flag counts as false.
            if (!obj.optBoolean("draft", false)) {
              if (!obj.optBoolean("prerelease", false)) {
                String tagName = obj.getString("tag_name");
                c3.f_2.j("getString(...)", tagName);
                String onlineVersion = q3.p_2.n0("v", tagName);
                c3.f_2.k("local", local);
                // Only a result above zero is kept, so a release equal to the local version is
                // dropped.
                int comparison = UpdateChecker.compareVersions(onlineVersion, local);
                if (comparison > 0) {
                  String htmlUrl = obj.getString("html_url");
                  String body = obj.optString("body", "");
                  String apkUrl = null;
                  JSONArray assets = obj.optJSONArray("assets");
                  if (assets != null) {
                    // The first asset that passes the .apk name check supplies the download URL;
                    // apkUrl stays null when there are no assets or none match.
                    for (int ai = 0, aj = assets.length(); ai < aj; ai++) {
                      JSONObject asset = assets.getJSONObject(ai);
                      String assetName = asset.getString("name");
                      c3.f_2.j("getString(...)", assetName);
                      if (q3.p_2.Y(assetName, ".apk", false)) {
                        apkUrl = asset.getString("browser_download_url");
                        break;
                      }
                    }
                  }
                  c3.f_2.h(htmlUrl);
                  c3.f_2.h(body);
                  // CRLF becomes LF, then lines passing NotVersionHeadingPredicate are joined with
                  // newlines.
                  p3.c_2 lines = q3.p_2.j0(q3.p_2.p0(body, "\r\n", "\n"));
                  NotVersionHeadingPredicate predicate = NotVersionHeadingPredicate.INSTANCE;
                  String notes = q3.p_2.B0(p3.m_2.V(new p3.c_2(lines, predicate, 1), "\n")).toString();
                  releases.add(new ReleaseInfo(onlineVersion, htmlUrl, apkUrl, notes));
                }
              }
            }
          }
          // CompareLambda kind 0 puts the list in newest-first order.
          CompareLambda newestFirst = new CompareLambda(0, checker);
          VersionComparator sorter = new VersionComparator(newestFirst);
          sorted = x2.m_2.w2(releases, sorter);
        }
      } catch (Throwable anyErr) {
        // The response is closed with the failure attached and then rethrown, so an Exception
        // reaches the outer handler and becomes null.
        try {
          throw anyErr;
        } finally {
          c3.f_2.m(resp, anyErr);
        }
      }
      c3.f_2.m(resp, null);
      return sorted;
    } catch (Exception exc) {
      AppLogger.error("ReleaseChecker", "Failed to check for updates", exc);
      return null;
    }
  }
}
