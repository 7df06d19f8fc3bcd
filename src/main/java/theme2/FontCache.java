/*
 * Loads typefaces by name from the fonts/ assets and keeps each one in a static map, so repeated
 * lookups reuse one Typeface.
 */
package theme2;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.ArrayMap;

public abstract class FontCache {

  private static final ArrayMap typefaceCache =
    new ArrayMap();

  public static Typeface getTypeface (Context context, String name) {
    // Lookups and inserts share one lock; a failed load returns null without being cached, so the
    // next call tries the asset again.
    synchronized (typefaceCache) {
      if (typefaceCache.containsKey(name))
        return (Typeface) typefaceCache.get(name);
      Typeface candidate = null;
      try {
        candidate = Typeface.createFromAsset(
          context.getAssets(),
          String.format("fonts/%s", name)
        );
        typefaceCache.put(name, candidate);
      } catch (RuntimeException e) {
        return null;
      }
      return candidate;
    }
  }

}
