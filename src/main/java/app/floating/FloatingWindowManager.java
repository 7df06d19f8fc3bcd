/*
 * Keeps one process-wide floating tile view and moves it between host containers. getInstance
 * lazily builds the single manager, whose constructor prepares wrap-content layout params anchored
 * to the bottom-start corner. create() builds the tile once and adds it to the remembered parent,
 * if any. attachToLayout and attachToActivity store the parent by weak reference and, once the
 * tile exists, move it there with a slide-in. Attaching before create only stores the parent, so
 * the later create adds the tile to it. dismiss drops the tile on the main thread, after which
 * create can build a new one.
 */
package app.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.floatingView.EnFloatingView;
import com.raltetix.news.yuanherb.floatingView.FloatingMagnetView;

import java.lang.ref.WeakReference;

public class FloatingWindowManager {
  /**
   * 单例类
   */
  private static volatile FloatingWindowManager instance;
  /**
   * 浮动的View
   */
  private FloatingMagnetView magnetView;
  /**
   * 浮动View的布局参数
   */
  private ViewGroup.LayoutParams layoutParams;
  /**
   * 浮动层容器布局
   */
  private WeakReference<FrameLayout> parentRef;
  /**
   * 图层的资源ID
   */
  private int layoutRes = R.layout.en_floating_view;
  /**
   * 距离屏幕的左右边距
   */
  public int marginStart = 0;


  /**
   * 单例类的构造函数
   */
  private FloatingWindowManager() {
    //初始化布局参数
    layoutParams = createLayoutParams();
  }

  /**
   * 绑定浮动图层的View到指定的容器
   *
   * @param view View
   */
  private void addViewToContainer(View view) {
    // Returns quietly when no parent was remembered or its container has been garbage-collected.
    if (getParentLayout() == null) return;
    getParentLayout().addView(view, layoutParams);
  }

  /**
   * 创建浮动层的View
   */
  private void createMagnetView() {
    // Locking on the manager makes two racing create calls build one tile; later calls return
    // without adding it again.
    synchronized (this) {
      if (magnetView != null) {
        return;
      }
      // The tile is built from the application object rather than a host activity, so the same
      // view can be moved between activities.
      magnetView = new EnFloatingView(ReaderApplication.getInstace(), layoutRes);

      addViewToContainer(magnetView);
    }
  }

  /**
   * 获取单例
   *
   * @return FloatingWindowManager
   */
  public static FloatingWindowManager getInstance() {
    if (instance == null) {
      synchronized (FloatingWindowManager.class) {
        // Double-checked locking: the volatile field makes the second check see a fully built
        // instance.
        if (instance == null) {
          instance = new FloatingWindowManager();
        }
      }
    }
    return instance;
  }

  /**
   * 获取Activity上的ContentView
   *
   * @param activity Activity
   * @return ViewGroup
   */
  private FrameLayout findContentView(Activity activity) {
    if (activity == null) {
      return null;
    }
    try {
      // android.R.id.content is the activity's content frame. Any failure yields null, which
      // attachToLayout stores as an empty parent.
      return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 创建浮动窗口的布局参数
   *
   * @return FrameLayout.LayoutParams
   */
  private FrameLayout.LayoutParams createLayoutParams() {
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.START | Gravity.BOTTOM;
    // The left margin is 0, top and right keep the new params' values, and bottom is 50 pixels.
    params.setMargins(0,params.topMargin,params.rightMargin,50);
    return params;
  }

  /**
   * 创建浮动窗口
   *
   * @return FloatingWindowManager
   */
  public FloatingWindowManager create() {
    createMagnetView();
    return this;
  }

  /**
   * 绑定一个Activity，在该Activity中显示浮动窗口
   *
   * @param activity Activity
   * @return FloatingWindowManager
   */
  public FloatingWindowManager attachToActivity(Activity activity) {
    FrameLayout parent = findContentView(activity);
    attachToLayout(parent);
    return this;
  }

  /**
   * 绑定一个FrameLayout, 你可以通过这个FrameLayout的addView,removeView来控制浮动窗口的显示与隐藏
   *
   * @param parent FrameLayout
   * @return FloatingWindowManager
   */
  public FloatingWindowManager attachToLayout(FrameLayout parent) {
    // With no parent or no tile yet, only the parent is recorded. A null parent is wrapped as
    // well, so getParentLayout then returns null.
    if (parent == null || magnetView == null) {
      parentRef = new WeakReference<>(parent);
      return this;
    }
    // Already in this parent: no removal, animation or re-add.
    if (magnetView.getParent() == parent ) {
      return this;
    }
    if (magnetView.getParent() != null) {
      //如果要依附的Activity切换，需要将原来的磁贴从FrameLayout中移除
      ((ViewGroup) magnetView.getParent()).removeView(magnetView);
    }
    parentRef = new WeakReference<>(parent);
    // Each move slides the tile in from 400 pixels to the left over 300 ms.
    Animation translate = new TranslateAnimation(-400, 0, 0, 0);
    translate.setDuration(300);
    magnetView.startAnimation(translate);

    parent.addView(magnetView, layoutParams);
    return this;
  }

  /**
   * 设置图层的资源
   *
   * @param layoutRes 图层的资源ID
   * @return FloatingWindowManager
   */
  public FloatingWindowManager setLayoutRes(int layoutRes) {
    this.layoutRes = layoutRes;
    return this;
  }

  /**
   * 从指定Activity上移除当前浮动窗口
   *
   * @param activity Activity
   * @return FloatingWindowManager
   */
  public FloatingWindowManager detachFromActivity(Activity activity) {
    FrameLayout parent = findContentView(activity);
    detachFromLayout(parent);
    return this;
  }

  /**
   * 从当前已经依附的布局文件中移除浮动窗口
   *
   * @param parent FrameLayout
   * @return FloatingWindowManager
   */
  public FloatingWindowManager detachFromLayout(FrameLayout parent) {
    // The tile is removed only while attached to a window. The remembered parent is cleared only
    // if it is this one, so detaching a stale activity keeps the current host.
    if ((magnetView != null) && (parent != null) && ViewCompat.isAttachedToWindow(magnetView)) {
      parent.removeView(magnetView);
    }
    if (getParentLayout() == parent) {
      parentRef = null;
    }
    return this;
  }

  /**
   * 获取当前存放浮动窗口布局的容器布局文件
   * 若返回NULL,则说明还没调用attachToActivity或者attachToLayout
   *
   * @return FrameLayout
   */
  public FrameLayout getParentLayout() {
    // Null when never attached, after detaching from the current parent, or once the container is
    // collected.
    if (parentRef == null) {
      return null;
    }
    return parentRef.get();
  }

  /**
   * 获取浮动磁贴View
   *
   * @return FloatingMagnetView
   */
  public FloatingMagnetView getMagnetView() {
    return magnetView;
  }

  /**
   * 获取浮动窗口是否构建
   *
   * @return boolean
   */
  public boolean isCreated() {
    return magnetView != null;
  }

  /**
   * 获取浮动窗口是否在显示
   *
   * @return boolean
   */
  public boolean isShowing() {
    return magnetView != null && ViewCompat.isAttachedToWindow(magnetView);
  }

  /**
   * 设置浮动磁贴的监听器
   * @param listener MagnetViewListener
   * @return FloatingWindowManager
   */
  public FloatingWindowManager setMagnetListener(MagnetViewListener listener) {
    // A listener set before create() is dropped, so call this afterwards.
    if(magnetView != null){
      magnetView.setMagnetViewListener(listener);
    }
    return this;
  }

  /**
   * 销毁浮动磁贴
   *
   * @return FloatingWindowManager
   */
  public FloatingWindowManager dismiss() {
    // Posting to the main looper lets dismiss be called from any thread. The tile is cleared on a
    // later pass, so isCreated can still be true just after return. The parent reference is kept
    // for the next create.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (magnetView == null) {
          return;
        }
        if (ViewCompat.isAttachedToWindow(magnetView) && getParentLayout() != null) {
          getParentLayout().removeView(magnetView);
        }
        magnetView = null;
      }
    });
    return this;
  }
}
