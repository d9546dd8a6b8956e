package cn.sylato.home.activity.local;

import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.waitFor;
import static cn.sylato.home.MainScreenTest.signIn;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import cn.sylato.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a location in the phone's country (United States, the region the cloud sees) lists it
 * under that country.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsScreenTest {

    @Test
    public void addedLocationIsListedInItsCountry() throws Exception {
        signIn("places@example.com");
        Activity add = Robolectric.buildActivity(LocalAddActivity.class).setup().get();
        TextView country = add.findViewById(R.id.add_input_country_et);
        assertNotNull(waitFor(() -> "United States".contentEquals(country.getText()) ? country : null));
        ((TextView) add.findViewById(R.id.add_input_name_et)).setText("Cabin");
        TextView province = add.findViewById(R.id.add_input_province_et);
        if (province.getText().length() == 0) province.setText("Oregon");
        add.findViewById(R.id.add_btn).performClick();
        assertNotNull("the location is added", waitFor(() -> add.isFinishing() ? add : null));

        Activity list = Robolectric.buildActivity(LocalListActivity.class).setup().get();
        assertNotNull("the list shows it", waitFor(() -> findText(list.getWindow().getDecorView(), "Cabin")));
        assertNotNull("in its country", findText(list.getWindow().getDecorView(), "United States,Oregon,"));
    }
}
