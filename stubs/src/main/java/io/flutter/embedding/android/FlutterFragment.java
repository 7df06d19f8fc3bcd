// Stand-in for Flutter's io.flutter.embedding.android.FlutterFragment: a fragment that would show a Flutter UI; with no
// Flutter runtime it shows an empty view.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {
    protected static final String ARG_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_RENDER_MODE = "flutterview_render_mode";

    /** Builds a fragment over a cached engine. */
    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;

        protected CachedEngineFragmentBuilder(String engineId) {
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode mode) {
            renderMode = mode;
            return this;
        }

        protected Bundle args() {
            Bundle b = new Bundle();
            b.putString(ARG_ENGINE_ID, engineId);
            b.putString(ARG_RENDER_MODE, renderMode.name());
            return b;
        }

        public FlutterFragment build() {
            FlutterFragment f = new FlutterFragment();
            f.setArguments(args());
            return f;
        }
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are never read here, so an engine id missing from the cache goes
        // unnoticed, unlike Flutter, which throws in that case.
        return new FrameLayout(inflater.getContext());
    }
}
