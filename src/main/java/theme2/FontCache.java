package theme2;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.g_2;

public abstract class FontCache {

  private static final g_2 typefaceCache =
    new g_2();

  public static Typeface getTypeface (Context context, String name) {
    // Locks the cache so concurrent callers do not load the same asset twice. A failed load
    // returns null and is not cached, so the next call tries again.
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
