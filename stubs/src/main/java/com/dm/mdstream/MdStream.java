// Stand-in for the dm.mdstream content SDK's com.dm.mdstream.MdStream: the SDK's settings, made once by the app.
package com.dm.mdstream;

import android.content.Context;

import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.internal.ShareCallBack;

public class MdStream {
    private static MdStream current;

    private final Builder settings;

    private MdStream(Builder settings) {
        this.settings = settings;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private String userId;
        private boolean loggable;
        private String appKey;
        private ActionBarConfig actionBarConfig;
        private Class<?> streamDetailsActivityClass;
        private ShareChannel[] shareChannels = new ShareChannel[0];
        private ShareCallBack shareCallBack;

        public Builder context(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder actionBarConfig(ActionBarConfig config) {
            actionBarConfig = config;
            return this;
        }

        public Builder streamDetailsActivityClass(Class<?> cls) {
            streamDetailsActivityClass = cls;
            return this;
        }

        public Builder supportShareChannels(ShareChannel... channels) {
            shareChannels = channels;
            return this;
        }

        public Builder shareCallBack(ShareCallBack callBack) {
            shareCallBack = callBack;
            return this;
        }

        public MdStream build() {
            current = new MdStream(this);
            return current;
        }
    }
}
