package session;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * The home screen's callbacks kept in static fields of the application for the length of the app
 * session: the banner's window-visibility listener and its follow-scroll listener, which
 * HomeActivityNew registers. reset() drops both when the home screen is destroyed, so they no
 * longer refer to it; a new home screen registers its own.
 */
public class SessionState {

    public static void reset() {
        ReaderApplication.banneronWindowVisibilityChangedListener = null;
        ReaderApplication.followBannerScroll = null;
    }
}
