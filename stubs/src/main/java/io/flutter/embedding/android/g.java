// Stand-in for Flutter's fragment under its obfuscated name io.flutter.embedding.android.g (a FlutterFragment).
package io.flutter.embedding.android;

public class g extends FlutterFragment {

    /** The cached-engine builder under its short names: e = renderMode, a = build. */
    public static class CachedBuilder extends CachedEngineFragmentBuilder {
        CachedBuilder(String engineId) {
            super(engineId);
        }

        public CachedBuilder e(RenderMode mode) {
            renderMode(mode);
            return this;
        }

        public g a() {
            g f = new g();
            f.setArguments(args());
            return f;
        }
    }

    /** withCachedEngine. */
    public static CachedBuilder Y(String engineId) {
        return new CachedBuilder(engineId);
    }
}
