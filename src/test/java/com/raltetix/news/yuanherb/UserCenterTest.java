/*
 * Signs a user in through the drawer before each test, then checks the profile the drawer opens,
 * editing the nickname, and logging out from the settings screen. The home field holds the screen
 * built in the before step; every test works from it, and the after step clears the login and
 * EventBus's sticky events so the next test starts signed out. Taps go through clickLater, which
 * lets the looper run first, and the started screen is then built by open from the tapping
 * screen's started-activity queue.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.PersonalInfoActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.SettingActivity;
import com.raltetix.news.yuanherb.socialHub.SocialUserActivity;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The signed-in user's own area against the stand-in news server: the profile that the drawer's
 * header opens, editing the nickname there, and logging out from the drawer's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends ServerTest {
    /**
     * Built in logIn and kept for the whole test, since the drawer's name is read from it.
     */
    private Activity home;

    @Before
    public void logIn() throws Exception {
        server.setTenantLive("hyrb", true);
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        // Up to 200 rounds for a headline to show, so the feed has loaded before the drawer is
        // tapped.
        for (int i = 0; i < 200 && !texts(home.getWindow().getDecorView(), true).contains("城市新区首条地铁线路开通运营"); i++) {
            idle();
        }
        // Signed out, the drawer's nickname opens NewLoginActivity, where logInOn signs in with
        // the given phone and password.
        logInOn(open(clickLater(home.findViewById(R.id.title_nickname_left), home), NewLoginActivity.class), "13800000001", "yuan2026");
        // Signing in must put the account's nickname in the drawer's header.
        assertEquals("林小满", drawerName());
    }

    @After
    public void logOutAndStop() {
        if (home != null) {
            // Clears the account and its cached data so the next test signs in afresh.
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
        // Sticky events left by one test would otherwise be delivered to the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void profileShowsTheServersInfoAndKeepsTheEditedNickname() throws Exception {
        Activity profile = openProfile("林小满");
        assertEquals("2粉丝", ((TextView) profile.findViewById(R.id.fans_count)).getText().toString());
        assertEquals("5关注", ((TextView) profile.findViewById(R.id.follow_count)).getText().toString());
        assertEquals("编辑资料", ((TextView) profile.findViewById(R.id.edit_tv)).getText().toString());

        Activity edit = open(clickLater(profile.findViewById(R.id.edit_tv), profile), PersonalInfoActivity.class);
        EditText nickname = edit.findViewById(R.id.personal_info_et_nickname);
        assertEquals("林小满", nickname.getText().toString());
        nickname.setText("林大满");
        edit.findViewById(R.id.personal_info_confirm).performClick();
        // Up to 100 rounds for the edit screen to close, which follows the server's answer.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            idle();
        }
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("林大满", drawerName());
        // Opened again, the profile shows what the server answers now.
        openProfile("林大满");
    }

    @Test
    public void logoutFromTheSettingsShowsTheDrawerLoggedOut() throws Exception {
        ListView entries = home.findViewById(R.id.list_left_drawer);
        // Stays -1 if no entry holds 设置; when several do, the last one wins.
        int setting = -1;
        for (int p = 0; p < entries.getCount(); p++) {
            // Views from getView are not attached to a window and never report shown, so hidden
            // texts are included.
            if (texts(entries.getAdapter().getView(p, null, entries), false).contains("设置")) {
                setting = p;
            }
        }
        for (int i = 0; i < 22; i++) {
            idle();
        }
        // The position also serves as the item id.
        entries.performItemClick(entries.getAdapter().getView(setting, null, entries), setting, setting);
        // The item click already started the screen, so it is built from home without clickLater.
        Activity settings = open(home, SettingActivity.class);
        View logout = settings.findViewById(R.id.setting_logout_tv);
        assertTrue(logout.isShown());
        // The returned screen is not needed; the click's confirmation dialog is read next.
        clickLater(logout, settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        // Up to 100 rounds for the logout toast, which follows the server's answer.
        for (int i = 0; i < 100 && !"退出成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertFalse(UserAccountManager.loggedIn);
        assertNull(ReaderApplication.getInstace().getAccountInfo());
        assertEquals("登录", drawerName());
    }

    /** Taps the drawer's header and waits until the profile it opens shows the name. */
    private Activity openProfile(String name) throws Exception {
        Activity profile = open(clickLater(home.findViewById(R.id.title_nickname_left), home), SocialUserActivity.class);
        TextView userName = profile.findViewById(R.id.user_name);
        // Polled because the name is filled in from the server's answer, not at creation.
        for (int i = 0; i < 100 && !name.equals(userName.getText().toString()); i++) {
            idle();
        }
        assertEquals(name, userName.getText().toString());
        return profile;
    }

    private String drawerName() {
        return ((TextView) home.findViewById(R.id.title_nickname_left)).getText().toString();
    }

    /** Taps a view after the second in which the app ignores another tap; returns its screen. */
    private static Activity clickLater(View view, Activity screen) throws Exception {
        // Twenty-two looper rounds pass before the click so the app does not drop it as a repeat.
        for (int i = 0; i < 22; i++) {
            idle();
        }
        view.performClick();
        return screen;
    }

    /** Starts the screen that from started last, which must be a type. */
    private static Activity open(Activity from, Class<? extends Activity> type) {
        // Pops the next intent that this screen started; a different class name fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first list of every TextView's text, in child order; with shownOnly it skips views
     * that are not shown.
     */
    private static List<String> texts(View view, boolean shownOnly) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && (view.isShown() || !shownOnly)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), shownOnly));
            }
        }
        return out;
    }
}
