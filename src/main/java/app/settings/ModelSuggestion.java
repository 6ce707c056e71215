/*
 * Immutable pair of a name and an id. Equality, hashing and the text form all use both fields.
 */
package app.settings;

import coroutinesimpl.Checks;

public final class ModelSuggestion {
   public final String name;
   public final String id;

   public ModelSuggestion(String name, String id) {
      this.name = name;
      this.id = id;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ModelSuggestion)) {
         return false;
      } else {
         ModelSuggestion suggestion = (ModelSuggestion)other;
         // Two suggestions are equal only when both name and id match under Checks.areEqual, with
         // name checked first.
         if (!Checks.areEqual(this.name, suggestion.name)) {
            return false;
         } else if (!Checks.areEqual(this.id, suggestion.id)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Computed as name.hashCode() * 31 + id.hashCode(). For example, name "a" (97) and id "b"
      // (98) give 97 * 31 + 98 = 3105.
      return this.id.hashCode() + this.name.hashCode() * 31;
   }

   @Override
   public final String toString() {
      String name = this.name;
      String id = this.id;
      StringBuilder builder = new StringBuilder("ModelSuggestion(name=");
      builder.append(name);
      builder.append(", id=");
      builder.append(id);
      builder.append(")");
      // Produces text such as ModelSuggestion(name=x, id=y).
      return builder.toString();
   }
}
