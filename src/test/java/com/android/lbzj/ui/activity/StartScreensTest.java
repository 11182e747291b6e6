/*
 * Drives the app's start path under Robolectric: the welcome screen's version text and one-second
 * splash, its storage and unknown-sources permission gate with the refusal and settings-screen
 * paths, and the main screen's tabs, recreation, back-to-exit, intent extras and update check.
 * Each test starts the local ApiServer and takes the Application first. Permission state is set on
 * the shadow application and package manager before an activity is built, because the welcome
 * screen reads it at creation. Timed steps are passed by sleeping on the wall clock and then
 * advancing the main looper, and popups that depend on the network are waited for by polling.
 */
package com.android.lbzj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.liqucn.util.PreferenceManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.lbzj.R;
import com.android.lbzj.ui.fragment.FastInformationFragment;
import com.android.lbzj.ui.fragment.PriceQuotationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import apiserver.ApiServer;

/** The start: splash and permission gate, main screen tabs, back press and restart. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Robolectric's Application, which holds the shadow permissions, started activities, toasts
     * and popups that the tests read.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before each test because several screens make requests as soon as they are
        // created.
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Grants both things the gate checks, storage write and installing packages, so the welcome
     * screen goes straight to its timer.
     */
    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @Test
    public void splashShowsVersionAndOpensMainAfterASecond() throws InterruptedException {
        grantAll();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The version text joins the app name, version and platform into one label.
        assertEquals("链币之家 1.0 For Android",
                ((TextView) welcome.findViewById(R.id.textView_welcome)).getText().toString());
        // Idling without moving the clock forward must not end the splash yet, so nothing has been
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        assertOpensMainAfterTheSplash(welcome);
        // The welcome screen finishes itself after handing off to the main screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusedPermissionsTakeTheRefusalPaths() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Request code 1 is the one the welcome screen uses for its storage request; a denial with
        // no rationale shows a toast and finishes.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("必备权限被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());

        // Storage granted, installing from this source refused: the dialog's cancel leaves.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the install permission is refused here, so the creation path shows the
        // unknown-sources dialog instead of requesting storage.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button on that dialog quits the welcome screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void returningFromTheSettingsScreensRechecksThePermissions() throws InterruptedException {
        // Storage refused with a rationale: 设置 opens this app's settings, where it is granted.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With no permission granted, creation first starts the system permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(welcome).getNextStartedActivity().getAction());
        // A denial while a rationale is due opens a dialog instead of a toast, and its positive
        // button leads to settings.
        welcome.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Settings starts with an activity result, so handing back that same intent tests the
        // recheck done on return.
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        grantAll();
        // The result code is ignored: with permissions now granted, the recheck goes on to the
        // splash timer.
        shadowOf(welcome).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertOpensMainAfterTheSplash(welcome);

        // Installing from this source turned on in its settings screen, left with back.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        // Storage stays granted from above, so only the unknown-sources dialog appears.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings = shadowOf(welcome).getNextStartedActivity();
        // The positive button this time opens the unknown-sources settings screen instead of app
        // details.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(welcome).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Returning with installs now allowed passes the gate and runs the splash as before.
        assertOpensMainAfterTheSplash(welcome);
    }

    /**
     * Waits out the one-second splash and checks that the next started activity is MainActivity.
     */
    private static void assertOpensMainAfterTheSplash(WelcomeActivity welcome) throws InterruptedException {
        // The splash measures its stay on the wall clock.
        Thread.sleep(1100);
        // The looper clock is advanced as well, so the delayed hand-off task, which is posted to
        // the looper, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabsSwitchFragmentsAndTitleAndARecreatedScreenStartsOnTheFastTab() {
        grantAll();
        // The controller is kept so the same activity can be recreated at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView title = main.findViewById(R.id.title_txt);
        assertEquals("快讯", title.getText().toString());
        // The fast-news tab is added into the fragment container at creation.
        Fragment fast = main.getSupportFragmentManager().findFragmentById(R.id.linear_fragment);
        assertTrue(fast instanceof FastInformationFragment);

        main.findViewById(R.id.home_tab_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报价", title.getText().toString());
        // Switching tabs hides the previous fragment and does not remove it, so it stays in the
        // fragment manager.
        assertTrue(fast.isHidden());
        Fragment price = null;
        // The price fragment is found by type because it is added only on the first click of its
        // tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PriceQuotationsFragment) price = f;
        }
        assertTrue(price.isAdded() && !price.isHidden());

        main.findViewById(R.id.home_tab_fast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("快讯", title.getText().toString());
        assertFalse(fast.isHidden());
        assertTrue(price.isHidden());
        // The information and about tabs are clicked in a row with one idle after both, so the
        // transactions can be queued together.
        main.findViewById(R.id.home_tab_information).performClick();
        main.findViewById(R.id.home_tab_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置", title.getText().toString());
        // Four fragments, one per tab, show each tab's fragment is created once and reused after
        // that.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        // Turned on the prices tab, the screen starts again on the fast tab alone.
        main.findViewById(R.id.home_tab_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation is done with the price tab selected, to show the selected tab is not
        // restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        // After recreating, only the fast fragment is present, and the fast tab's radio button is
        // checked.
        assertEquals(1, tabs.size());
        assertTrue(tabs.get(0) instanceof FastInformationFragment);
        assertTrue(((RadioButton) controller.get().findViewById(R.id.home_tab_fast)).isChecked());
    }

    @Test
    public void backTwiceExitsAndExtrasFinishOrRestart() {
        grantAll();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The first back press only warns with a toast, and the second one within the window
        // finishes.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // key_home_action with value 9 makes the main screen start the welcome screen again and
        // finish.
        controller.newIntent(new Intent().putExtra("key_home_action", 9));
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // An exit extra set to true finishes the main screen without starting anything.
        controller.newIntent(new Intent().putExtra("exit", true));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void mainChecksForAnUpdateWhenDueOrShowsTheStoredOne() throws InterruptedException {
        grantAll();
        PreferenceManager prefs = PreferenceManager.getInstance(app);
        // A version code of -1 means nothing is stored, and a check time of -1 makes a check due,
        // so the screen asks the server.
        prefs.putSharedInt("client_update_version_code", -1);
        prefs.putSharedLongAsyn("client_update_checktime", -1L);
        Robolectric.buildActivity(MainActivity.class).setup();
        PopupWindow popup = awaitPopup(null);
        // The title comes from the server's version name, here 1.1.
        assertEquals("发现新版本V1.1", text(popup, R.id.update_title));

        // A stored newer version shows at once from the preferences, with no request.
        prefs.putSharedString("client_update_version_name", "9.9");
        // The previous popup is passed in, so the wait lasts until a new popup replaces it.
        Robolectric.buildActivity(MainActivity.class).setup();
        popup = awaitPopup(popup);
        assertEquals("发现新版本V9.9", text(popup, R.id.update_title));

        // Checked within the day and nothing stored: no request, no popup.
        prefs.putSharedInt("client_update_version_code", -1);
        prefs.putSharedLongAsyn("client_update_checktime", System.currentTimeMillis());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets pending app work settle, so a late popup would appear before the check.
        com.android.lbzj.StartApp.settle();
        // The latest popup is still the one from before, which proves no new popup opened.
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
    }

    /**
     * Polls up to 50 times at 100 ms, about 5 seconds, until the latest popup differs from
     * previous, advancing the looper each time; it returns whatever is latest at the end.
     */
    private PopupWindow awaitPopup(PopupWindow previous) throws InterruptedException {
        for (int i = 0; i < 50 && shadowOf(app).getLatestPopupWindow() == previous; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Reads a TextView's text from a popup's content view by id.
     */
    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }
}
