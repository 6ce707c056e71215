/*
 * Reasons validateRules attaches to a ParseError; VocabularyClickListener picks its messages by
 * ordinal, so this order matters.
 */
package app.vocabulary;

public enum RuleErrorKind {
  INPUT_TOO_LONG,
  TOO_MANY_RULES,
  MISSING_SEPARATOR,
  EMPTY_SOURCE,
  EMPTY_TARGET,
  SOURCE_TOO_LONG,
  TARGET_TOO_LONG,
  DUPLICATE_SOURCE,
  INVALID_CHARACTERS
}
