package app.vocabulary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class RuleValidationKt {
  public static boolean hasInvalidCharacters(String str) {
    int i = 0;
    while (i < str.length()) {
      char cCharAt = str.charAt(i);
      // A high surrogate must be followed at once by a low surrogate; the extra increment steps
      // over the low half, so valid pairs skip the control and category checks. "a" followed by a
      // lone high surrogate returns true because the string ends first.
      if (Character.isHighSurrogate(cCharAt)) {
        i++;
        if (i >= str.length() || !Character.isLowSurrogate(str.charAt(i))) {
          return true;
        }
      } else {
        // A low surrogate reached here has no high surrogate before it, so it is unpaired.
        if (Character.isLowSurrogate(cCharAt)) {
          return true;
        }
        int type = Character.getType(cCharAt);
        if (Character.isISOControl(cCharAt) || type == 13 || type == 14) {
          return true;
        }
      }
      i++;
    }
    return false;
  }

  /**
   * The total j adds source length, target length and 4 for every rule, including rules past the
   * 5000 cap. A rule "ab" to "xyz" adds 2 + 3 + 4 = 9.
   */
  public static ArrayList validateRules(List list) {
    ArrayList arrayList = new ArrayList();
    HashSet hashSet = new HashSet();
    long j = 0;
    int i = 0;
    for (Object obj : list) {
      int i2 = i + 1;
      // The index goes negative only after int overflow, and then the code calls
      // androidx.emoji2.text.m_2.I1 instead of checking the rule.
      if (i < 0) {
        androidx.emoji2.text.m_2.I1();
        throw null;
      }
      Rule rule = (Rule) obj;
      j += (long) rule.source.length() + rule.target.length() + 4L;
      if (i < 5000) {
        String str = rule.source;
        // Source checks stop at the first that fails, in this order: empty, over 512 characters,
        // invalid characters, duplicate. A source that fails an earlier check never enters the
        // duplicate set.
        if (q3.p_2.g0(str)) {
          arrayList.add(new ParseError(i2, RuleErrorKind.EMPTY_SOURCE));
        } else if (str.length() > 512) {
          arrayList.add(new ParseError(i2, RuleErrorKind.SOURCE_TOO_LONG));
        } else if (hasInvalidCharacters(str)) {
          arrayList.add(new ParseError(i2, RuleErrorKind.INVALID_CHARACTERS));
        } else {
          // case-folded key for duplicate detection
          StringBuilder sb = new StringBuilder();
          // Each code point is upper-cased and then lower-cased, so "ABC", "abc" and "aBc" share
          // one key. Stepping by charCount keeps surrogate pairs whole.
          for (int i3 = 0; i3 < str.length(); i3 += Character.charCount(Character.codePointAt(str, i3))) {
            sb.appendCodePoint(Character.toLowerCase(Character.toUpperCase(Character.codePointAt(str, i3))));
          }
          String string = sb.toString();
          c3.f_2.j("toString(...)", string);
          // The first rule with a key keeps it; each later rule with the same key gets
          // DUPLICATE_SOURCE at its own line.
          if (!hashSet.add(string)) {
            arrayList.add(new ParseError(i2, RuleErrorKind.DUPLICATE_SOURCE));
          }
        }
        // The target is checked whether or not the source failed, so one rule can give two errors,
        // such as EMPTY_SOURCE and TARGET_TOO_LONG.
        String str2 = rule.target;
        if (q3.p_2.g0(str2)) {
          arrayList.add(new ParseError(i2, RuleErrorKind.EMPTY_TARGET));
        } else if (str2.length() > 2048) {
          arrayList.add(new ParseError(i2, RuleErrorKind.TARGET_TOO_LONG));
        } else if (hasInvalidCharacters(str2)) {
          arrayList.add(new ParseError(i2, RuleErrorKind.INVALID_CHARACTERS));
        }
      } else if (i == 5000) {
        arrayList.add(new ParseError(i2, RuleErrorKind.TOO_MANY_RULES));
      }
      i = i2;
    }
    // 5000 rules that each add 21 total 105000, which exceeds 100000 and adds INPUT_TOO_LONG even
    // though every rule passed its own checks.
    if (j > 100000) {
      arrayList.add(new ParseError(0, RuleErrorKind.INPUT_TOO_LONG));
    }
    return arrayList;
  }

  public static final boolean isAllowedCodePoint(int i) {
    // Letters and digits always pass. Other code points pass only with one of the listed
    // general-category values, as one of the two single values, or inside one of the three
    // half-open ranges. 127999 passes because 127995 <= 127999 < 128000; 128000 passes only when
    // its category is listed.
    if (!Character.isLetterOrDigit(i)) {
      int type = Character.getType(i);
      if (type != 6 && type != 7 && type != 8 && type != 10 && type != 11 && type != 23 && i != 8204 && i != 8205 && (127995 > i || i >= 128000) && ((127462 > i || i >= 127488) && (917536 > i || i >= 917632))) {
        return false;
      }
    }
    return true;
  }
}
