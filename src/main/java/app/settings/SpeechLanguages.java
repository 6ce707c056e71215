package app.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Built-in speech-to-text services for the setup screen's preset spinner. The spinner shows the
 * custom entry at position 0, so position n stands for presets[n - 1]. Endpoints compare with
 * surrounding spaces and trailing slashes ignored, and without regard to case.
 */
public final class SpeechLanguages {
   public static final List<Preset> presets = Collections.unmodifiableList(Arrays.asList(
         new Preset("OpenAI", "https://api.openai.com/v1/audio/transcriptions", "gpt-4o-mini-transcribe", "openai"),
         new Preset("Groq", "https://api.groq.com/openai/v1/audio/transcriptions", "whisper-large-v3-turbo", "groq"),
         new Preset("Mistral", "https://api.mistral.ai/v1/audio/transcriptions", "voxtral-mini-latest", "mistral"),
         new Preset("OpenRouter", "https://openrouter.ai/api/v1/chat/completions", "google/gemini-2.5-flash", "openrouter")));

   /**
    * The endpoints of all presets, in preset order.
    */
   public static final List<String> all;

   static {
      ArrayList<String> endpoints = new ArrayList<>(presets.size());
      for (Preset preset : presets) {
         endpoints.add(preset.endpoint);
      }
      all = Collections.unmodifiableList(endpoints);
   }

   private SpeechLanguages() {
   }

   /**
    * Index of the first preset whose endpoint matches, or -1.
    */
   public static int indexOfEndpoint(String endpoint, List<Preset> presets) {
      for (int i = 0; i < presets.size(); i++) {
         if (sameEndpoint(endpoint, presets.get(i).endpoint)) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Index of the first matching endpoint in endpoints, or -1.
    */
   public static int indexOf(String endpoint, List<String> endpoints) {
      for (int i = 0; i < endpoints.size(); i++) {
         if (sameEndpoint(endpoint, endpoints.get(i))) {
            return i;
         }
      }
      return -1;
   }

   private static boolean sameEndpoint(String a, String b) {
      return normalize(a).equalsIgnoreCase(normalize(b));
   }

   private static String normalize(String endpoint) {
      String s = endpoint == null ? "" : endpoint.trim();
      while (s.endsWith("/")) {
         s = s.substring(0, s.length() - 1);
      }
      return s;
   }
}
