/*
 * Exercises the location form and list against the loopback cloud, each test under its own
 * signed-in account. A location is added on LocalAddActivity, whose finishing counts as saved.
 * LocalListActivity is then opened and searched for the row texts it shows. One test keeps the
 * country the form fills in, one picks a country from the field's popup list, and one removes the
 * added location through the row's delete button.
 */
package cn.sylato.home.activity.local;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.waitFor;
import static cn.sylato.home.MainScreenTest.signIn;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylato.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a location in the phone's country (United States, the region the cloud sees) lists it
 * under that country; a country picked from the field's list, a lower row too, is kept; a row's
 * Remove removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsScreenTest {

    @Test
    public void addedLocationIsListedInItsCountry() throws Exception {
        signIn("places@example.com");
        Activity add = Robolectric.buildActivity(LocalAddActivity.class).setup().get();
        TextView country = add.findViewById(R.id.add_input_country_et);
        // The country field starts empty and is filled once the cloud answers; the test waits for
        // the phone's country before typing.
        assertNotNull(waitFor(() -> "United States".contentEquals(country.getText()) ? country : null));
        ((TextView) add.findViewById(R.id.add_input_name_et)).setText("Cabin");
        TextView province = add.findViewById(R.id.add_input_province_et);
        // Oregon is typed only when the form left the province blank, so a filled province is
        // kept.
        if (province.getText().length() == 0) province.setText("Oregon");
        add.findViewById(R.id.add_btn).performClick();
        // The add screen finishes only after the save, so its finishing is the sign that the
        // location was added.
        assertNotNull("the location is added", waitFor(() -> add.isFinishing() ? add : null));

        Activity list = Robolectric.buildActivity(LocalListActivity.class).setup().get();
        assertNotNull("the list shows it", waitFor(() -> findText(list.getWindow().getDecorView(), "Cabin")));
        // findText matches whole text exactly, so the row's country, province and trailing comma
        // must all match.
        assertNotNull("in its country", findText(list.getWindow().getDecorView(), "United States,Oregon,"));
    }

    @Test
    public void countryPickedFromTheFieldsListIsKept() throws Exception {
        signIn("abroad@example.com");
        Activity add = Robolectric.buildActivity(LocalAddActivity.class).setup().get();
        TextView country = add.findViewById(R.id.add_input_country_et);
        // The form is typed into once the cloud's answers have filled it, as a user sees it.
        assertNotNull(waitFor(() -> country.length() > 0 ? country : null));
        ((TextView) add.findViewById(R.id.add_input_name_et)).setText("Flat");
        // Focus comes first so that the typed text reaches the field the way a user's typing
        // would.
        country.requestFocus();
        country.setText("Aust");
        // This waits for the newest popup to be showing with two rows laid out; a popup that has
        // not yet filled its list is passed over.
        ListView choices = waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && ((ListView) popup.getContentView()).getChildCount() == 2 ? (ListView) popup.getContentView() : null;
        });
        assertNotNull("the field lists Australia second", findText(choices.getChildAt(1), "Australia"));
        // Position 1 and id 1 pick the second row, the one just checked to read Australia.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        ((TextView) add.findViewById(R.id.add_input_province_et)).setText("Victoria");
        add.findViewById(R.id.add_btn).performClick();
        assertNotNull("the location is added", waitFor(() -> add.isFinishing() ? add : null));

        Activity list = Robolectric.buildActivity(LocalListActivity.class).setup().get();
        // The row text shows that the picked country, not the phone's, was saved.
        assertNotNull("in Australia", waitFor(() -> findText(list.getWindow().getDecorView(), "Australia,Victoria,")));
    }

    @Test
    public void removeInTheRowsMenuRemovesTheLocation() throws Exception {
        signIn("mover@example.com");
        Activity add = Robolectric.buildActivity(LocalAddActivity.class).setup().get();
        TextView country = add.findViewById(R.id.add_input_country_et);
        // As in the test above, the form is typed into only after the cloud's answers have filled
        // it.
        assertNotNull(waitFor(() -> country.length() > 0 ? country : null));
        ((TextView) add.findViewById(R.id.add_input_name_et)).setText("Shed");
        ((TextView) add.findViewById(R.id.add_input_province_et)).setText("Ohio");
        add.findViewById(R.id.add_btn).performClick();
        assertNotNull("the location is added", waitFor(() -> add.isFinishing() ? add : null));

        Activity list = Robolectric.buildActivity(LocalListActivity.class).setup().get();
        assertNotNull("the list shows it", waitFor(() -> findText(list.getWindow().getDecorView(), "Shed")));
        // findViewById gives the first delete button in the tree; this account has only the Shed
        // location added above.
        list.findViewById(R.id.btnDelete).performClick();
        // The row goes once the cloud has removed it.
        assertNotNull("the list drops it", waitFor(() -> findText(list.getWindow().getDecorView(), "Shed") == null ? list : null));
    }
}
