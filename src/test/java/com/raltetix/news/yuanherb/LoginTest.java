/*
 * Drives the app under Robolectric against the test server: it opens the home screen, taps the
 * drawer's nickname entry to get the login screen, types mobile and password, and checks the
 * account state that results. The home field is shared: openHome sets it, openLogin taps on it,
 * and the after-test logout uses it. So each test calls openHome before openLogin, and each marks
 * the "hyrb" tenant live first.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in with mobile and password from the drawer's login entry, against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {
    /**
     * Stays null when a test fails before openHome, and then the logout is skipped.
     */
    private Activity home;

    @After
    public void logOut() {
        // Logs out as the user centre does, so a later test starts logged out.
        if (home != null) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
    }

    @Test
    public void rightPasswordLogsInAndTheDrawerShowsTheUsersName() throws Exception {
        server.setTenantLive("hyrb", true);
        openHome();
        logInOn(openLogin(), "13800000001", "yuan2026");
        idle();
        // The account is read from the application object after one more idle, so the login answer
        // must be handled by then.
        Account account = ReaderApplication.getInstace().getAccountInfo();
        assertEquals(20001, account.getUid());
        assertEquals("林小满", account.getNickName());
        assertEquals("林小满", ((TextView) home.findViewById(R.id.title_nickname_left)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.setTenantLive("hyrb", true);
        openHome();
        Activity login = openLogin();
        // The country line reads 中国大陆 with its arrow, the width of its picture, at the line's end.
        idle();
        TextView country = login.findViewById(R.id.tv_login_country_code);
        ImageView arrow = login.findViewById(R.id.country_back_iv);
        assertEquals("中国大陆", country.getText().toString());
        // The failure message holds the arrow's left, the country's right and the arrow's width,
        // so a failed layout check shows its numbers.
        assertTrue(arrow.getLeft() + " " + country.getRight() + " " + arrow.getWidth(), arrow.isShown() && arrow.getParent() == country.getParent()
                && arrow.getWidth() == arrow.getDrawable().getIntrinsicWidth() && arrow.getLeft() == country.getRight()
                && arrow.getRight() == ((View) arrow.getParent()).getWidth());
        login.findViewById(R.id.img_checkbox).performClick();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("yuan2025");
        // The login button ignores a tap within a second of the last one.
        for (int i = 0; i < 22; i++) {
            idle();
        }
        login.findViewById(R.id.btn_login).performClick();
        // Polls for up to 100 idles until the latest toast holds the message. A run that never
        // shows it still ends, and then fails on the assert below.
        for (int i = 0; i < 100 && !"账号或密码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login keeps the login screen open and leaves the account manager logged out.
        assertFalse(login.isFinishing());
        assertFalse(UserAccountManager.loggedIn);
    }

    private void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        // Waits up to 200 idles for the first article's title, so the drawer is used only after
        // the list has loaded. A home that never shows it is not failed here.
        for (int i = 0; i < 200 && !texts(home.getWindow().getDecorView()).contains("城市新区首条地铁线路开通运营"); i++) {
            idle();
        }
    }

    /** Taps the drawer's login entry and starts the login screen it opens. */
    private Activity openLogin() throws Exception {
        home.findViewById(R.id.title_nickname_left).performClick();
        // Robolectric only records the started intent. The test builds the login activity from it,
        // so the screen gets the intent the tap produced.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
    }
}
