/*
 * Immutable value holding a name, an endpoint, a model and a provider. Equality, hashing and the
 * text form cover all four fields. provider is the only field the hash code checks for null.
 */
package app.settings;

import coroutinesimpl.Checks;

public final class Preset {
   public final String name;
   public final String endpoint;
   public final String model;
   public final String provider;

   public Preset(String name, String endpoint, String model, String provider) {
      this.name = name;
      this.endpoint = endpoint;
      this.model = model;
      this.provider = provider;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Preset)) {
         return false;
      } else {
         Preset preset = (Preset)other;
         // Fields are compared in declaration order, and the first mismatch returns false.
         if (!Checks.areEqual(this.name, preset.name)) {
            return false;
         } else if (!Checks.areEqual(this.endpoint, preset.endpoint)) {
            return false;
         } else if (!Checks.areEqual(this.model, preset.model)) {
            return false;
         } else if (!Checks.areEqual(this.provider, preset.provider)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      // The name hash is multiplied by 31 before it is passed on with the endpoint, and the
      // running value is then passed on with the model.
      int endpointHash = ai.onnxruntime.b_2.f(this.endpoint, nameHash * 31, 31);
      int modelHash = ai.onnxruntime.b_2.f(this.model, endpointHash, 31);
      String provider = this.provider;
      int providerHash;
      // A null provider adds 0, so a Preset whose provider is null still hashes without
      // dereferencing it.
      if (provider == null) {
         providerHash = 0;
      } else {
         providerHash = provider.hashCode();
      }

      // The provider hash is added last, with no further multiply by 31.
      return modelHash + providerHash;
   }

   @Override
   public final String toString() {
      String name = this.name;
      String endpoint = this.endpoint;
      String model = this.model;
      String provider = this.provider;
      StringBuilder builder = new StringBuilder("Preset(name=");
      builder.append(name);
      builder.append(", endpoint=");
      builder.append(endpoint);
      builder.append(", model=");
      builder.append(model);
      builder.append(", provider=");
      builder.append(provider);
      builder.append(")");
      // A null provider prints as the text null, for example Preset(name=n, endpoint=e, model=m,
      // provider=null).
      return builder.toString();
   }
}
