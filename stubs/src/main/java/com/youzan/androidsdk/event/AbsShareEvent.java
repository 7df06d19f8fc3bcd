// Stand-in for the Youzan SDK's com.youzan.androidsdk.event.AbsShareEvent: the page shares goods (the stand-in has no
// Youzan page bridge, so it is never called).
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent implements Event {
    public abstract void call(Context context, GoodsShareModel model);
}
