package app.floating;

import com.raltetix.news.yuanherb.floatingView.FloatingMagnetView;

/**
 * 磁贴事件监听器
 */
public interface MagnetViewListener {

    /**
     * 当浮动窗口被点击
     *
     * @param magnetView 浮动磁贴View
     */
    void onMagnetClick(FloatingMagnetView magnetView);
}
