/*
 * Decodes a JSON array of objects with source and target keys into a list of Rule, and merges
 * source strings into one newline-separated text. parseRules returns either the whole decoded list
 * or the fallback x2.o_2.d, never a part of the list. Blank, oversized or malformed input leads to
 * the fallback, as does any rule that validateRules rejects.
 */
package app.vocabulary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.flow.ArgumentForwarder;

public final class RuleCodec {
  public static final RuleCodec INSTANCE = new RuleCodec();
  /**
   * Volatile, so a pattern written by one thread is seen by readers on other threads.
   */
  public static volatile CompiledPattern cached;

  public static List parseRules(String encoded) {
    c3.f_2.k("encoded", encoded);
    List list = x2.o_2.d;
    // Input for which q3.p_2.g0 holds, the same test validateRules reports as EMPTY_SOURCE, is
    // refused before parsing, and so is input over 400000 characters; 400001 characters go
    // straight to the fallback.
    if (!q3.p_2.g0(encoded) && encoded.length() <= 400000) {
      try {
        JSONArray jSONArray = new JSONArray(encoded);
        // A 5001-element array throws here, and the catch below turns that into the fallback, so
        // no Rule is built for it.
        if (jSONArray.length() > 5000) {
          throw new IllegalArgumentException("Failed requirement.");
        }
        kotlin.ranges.IntRange range = c3.f_2.N(0, jSONArray.length());
        List list2 = new ArrayList(x2.j_2.V1(range));
        Iterator it = range.iterator();
        while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
          // Every element must be an object with both keys; a non-object element or a missing key
          // throws JSONException and ends in the catch.
          JSONObject jSONObject = jSONArray.getJSONObject(((kotlin.ranges.IntProgressionIterator) it).nextInt());
          String string = jSONObject.getString("source");
          c3.f_2.j("getString(...)", string);
          String string2 = jSONObject.getString("target");
          c3.f_2.j("getString(...)", string2);
          list2.add(new Rule(string, string2));
        }
        List listValidateRules = RuleValidationKt.validateRules(list2);
        // One error anywhere discards the whole list: sources "Cat" and "cat" give
        // DUPLICATE_SOURCE, so the caller receives the fallback.
        if (!listValidateRules.isEmpty()) {
          list2 = null;
        }
        if (list2 == null) {
          list2 = list;
        }
        return list2;
      } catch (Throwable th) {
        // The fallback list is returned when androidx.emoji2.text.m_2.Q wraps the throwable as a
        // kotlin.Result.Failure; any other value it gives is cast to List.
        Object objCreateFailure = androidx.emoji2.text.m_2.Q(th);
        return (List) (!(objCreateFailure instanceof kotlin.Result.Failure) ? objCreateFailure : list);
      }
    }
    return list;
  }

  /**
   * Trims each source with TrimReference, passes the results through ArgumentForwarder with code 7
   * and a HashSet made fresh for each call, then joins them with "\n". With no arguments, the
   * sequence starts from p3.f_2.a.
   */
  public static String joinSources(String... sources) {
    c3.f_2.k("sources", sources);
    HashSet set = new HashSet();
    p3.k_2 kVar;
    if (sources.length == 0) {
      kVar = p3.f_2.a;
    } else {
      kVar = new x2.i_2(0, sources);
    }
    p3.p_2 identity = p3.p_2.l;
    p3.c_2 rangeMap = p3.m_2.W(new p3.i_2(kVar), TrimReference.INSTANCE);
    ArgumentForwarder distinctFilter = new ArgumentForwarder(7, set);
    return p3.m_2.V(new p3.h_2(rangeMap, distinctFilter), "\n");
  }
}
