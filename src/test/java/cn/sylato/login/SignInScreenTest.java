/*
 * Drives the sign-in activity under Robolectric against CloudStandIn's shared instance. openSignIn
 * points the app at that instance before each test builds a LoginActivity. Each test clicks views
 * as a user would, then either runs the main looper or waits on a condition, and checks what the
 * screen shows and whether any activity was started. The wrong-password test first registers its
 * account through the API service, so the only fault is the typed password. The country test goes
 * from the sign-in row into CountryListActivity and back.
 */
package cn.sylato.login;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.register;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sylato.host.ManifestProviders;
import cn.sylato.stub.cloud.CloudStandIn;

import com.http.ServerApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-in screen's refusals: a cancelled Amazon sign-in and a wrong password leave the user on
 * the sign-in screen. A country found by the picker's search shows there and is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {
    /**
     * The registered password; the wrong-password test types it with an "x" appended, so the two
     * differ only in the last character.
     */
    private static final String PASSWORD = "Passw0rd1";
    private Activity login;

    /**
     * Runs before each test, so the app targets the cloud before any LoginActivity is built; the
     * country test builds a second LoginActivity of its own.
     */
    @Before
    public void openSignIn() throws Exception {
        pointAtCloud();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void cancelledAmazonSignInStaysOnSignIn() {
        login.findViewById(R.id.login_with_amazon).performClick();
        // Runs the work the click queued on the main looper, so anything it would start has been
        // started before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null when no activity start is pending, so any screen the
        // click opened fails this.
        assertNull("no screen opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Creates the account at the cloud with the correct password, so the refusal comes from
        // the typed password alone.
        register(ServerApiClient.getApiService(), CloudStandIn.startShared(), "wrongpw@example.com", PASSWORD);
        ((TextView) login.findViewById(R.id.et_login_name)).setText("wrongpw@example.com");
        ((TextView) login.findViewById(R.id.et_login_password)).setText(PASSWORD + "x");
        login.findViewById(R.id.btn_login).performClick();
        // The lambda yields the first showing dialog whose window holds the refusal text, and null
        // otherwise.
        assertNotNull("the screen says so", waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && findText(shown.getWindow().getDecorView(), "Wrong password") != null) return shown;
            }
            return null;
        }));
        assertNull("no screen opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pickedCountryShowsOnSignIn() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // The second child of the country container is the row whose first child is the country
        // text; a layout change breaks these casts.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.ll_login_country)).getChildAt(1);
        TextView country = (TextView) row.getChildAt(0);
        country.performClick();
        // The click only records the intent, so the list screen is built by hand from it.
        CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class, nextStarted(CountryListActivity.class)).setup().get();
        // Yields the list only once it has an adapter, so the item click below has rows to pick
        // from.
        ListView countries = waitFor(() -> list.countryLv.getAdapter() == null ? null : list.countryLv);
        TextView search = findText(list.getWindow().getDecorView(), "Search country or region");
        // getGlobalVisibleRect is false when the view is clipped off or not on screen.
        assertTrue("the search field shows in the window", search.getGlobalVisibleRect(new Rect()));
        // Typing filters the list; the assertion below expects Germany to be the first remaining
        // row, at position 0.
        search.setText("germ");
        countries.performItemClick(null, 0, 0);
        assertNotNull("the sign-in screen shows the pick", waitFor(() -> "Germany".contentEquals(country.getText()) ? country : null));
        // Pausing and resuming reruns the screen's lifecycle callbacks, which must not reset the
        // picked country.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept when the sign-in screen comes back", "Germany", country.getText().toString());
    }

    /**
     * Sets up in this order: the cloud is kept local and started, the app is pointed at it, and
     * the manifest providers are installed.
     */
    private static void pointAtCloud() throws Exception {
        CloudStandIn.keepRunLocal();
        CloudStandIn.startShared().pointAppAt();
        ManifestProviders.install();
    }
}
