/*
 * A "pet" camera is bound with card data, and a matching StandInCamera is registered with
 * StandInP4P. It uses the password and ICCID the cloud holds for that UID. Each screen is built
 * from the intent nextStarted returns for the expected activity. The walk is found by its distance
 * text. The map is checked by drawing it into a bitmap and sampling the centre pixel. Share is
 * checked through the chooser intent's wrapped EXTRA_STREAM.
 */
package cn.sylato.device.pet;

import static cn.sylato.device.FirmwareUpdateTest.tap;
import static cn.sylato.home.MainScreenTest.bindCamera;
import static cn.sylato.home.MainScreenTest.findText;
import static cn.sylato.home.MainScreenTest.nextStarted;
import static cn.sylato.home.MainScreenTest.signIn;
import static cn.sylato.home.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import cn.sylato.home.activity.MainActivity;
import cn.sylato.host.StandInCamera;
import cn.sylato.host.StandInP4P;
import cn.sylato.player.activity.PetRecorderLowPowerActivity;
import cn.sylato.player.activity.PetTrackDetailActivity;
import cn.sylato.player.activity.PetWalkingTrackerActivity;
import cn.sylato.stub.cloud.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A pet tracker's tile opens the pet tracker page (not the live view) for that tracker; its walk row
 * opens the day's walks, which list the walk of the positions the tracker reported; the walk opens
 * its detail with the walk's line on the map, whose Share hands the map's picture to the phone's share
 * sheet, and the detail's back (a picture) closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetTrackerTest {
    private static final String UID = "SICAMPET000000001PET";

    @Test
    public void thePetTrackersTileOpensItsTrackerPage() throws Exception {
        Intent next = signIn("pet@example.com");
        CloudStandIn cloud = bindCamera("Rex", UID, "pet");
        cloud.grantCardData(UID, 1024);
        // Taking the password and ICCID from the cloud keeps the camera's answers matching what
        // the app fetched for this UID.
        StandInP4P.addCamera(new StandInCamera(UID, cloud.viewPassword(UID)).ofKind("pet", cloud.iccid(UID)));

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(waitFor(() -> findText(main.getWindow().getDecorView(), "Rex")));
        // Only one camera is bound, so the first thumbnail found is Rex's tile.
        main.findViewById(cn.sylato.home.R.id.cameraListItemThumbnail).performClick();
        Intent page = nextStarted(PetRecorderLowPowerActivity.class);
        assertNotNull("the tile opens the pet tracker page", page);
        assertEquals(UID, page.getStringExtra("device_uid"));
        Activity tracker = Robolectric.buildActivity(PetRecorderLowPowerActivity.class, page).setup().get();

        // The two points share a longitude and lie 0.0015° of latitude apart. At about 111,195 m
        // per degree that is 166.8 m, which shows as "167 m" below. They are reported after the
        // tracker page is open.
        cloud.reportPosition(UID, 51.50190, -0.15010);
        cloud.reportPosition(UID, 51.50340, -0.15010);
        tap(tracker, tracker.getString(cn.sylato.player.R.string.event_type_H));
        Intent walks = nextStarted(PetWalkingTrackerActivity.class);
        assertNotNull("the walk row opens the walks", walks);
        Activity list = Robolectric.buildActivity(PetWalkingTrackerActivity.class, walks).setup().get();
        // The walks load after the screen is set up, so the text is polled rather than read at
        // once.
        assertNotNull(waitFor(() -> findText(list.getWindow().getDecorView(), "167 m")));

        // the walk opens its detail, which draws the walk's line on the map
        tap(list, "167 m");
        Intent walk = nextStarted(PetTrackDetailActivity.class);
        assertNotNull("the walk opens its detail", walk);
        Activity detail = Robolectric.buildActivity(PetTrackDetailActivity.class, walk).setup().get();
        View map = detail.findViewById(cn.sylato.player.R.id.map);
        // getColor resolves the resource to the ARGB value the drawn pixel must equal exactly.
        int line = detail.getColor(cn.sylato.player.R.color.skin_color_primary_blue_00c2f3);
        assertNotNull("the walk's line crosses the middle of the map", waitFor(() -> {
            // Before layout the map has zero height, and Bitmap.createBitmap rejects a zero size,
            // so the test keeps waiting instead.
            if (map.getHeight() == 0) return null;
            Bitmap picture = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
            map.draw(new Canvas(picture));
            // Returning the map, a non-null value, ends the wait once the centre pixel has the
            // line's colour.
            return picture.getPixel(map.getWidth() / 2, map.getHeight() / 2) == line ? map : null;
        }));
        // Share hands the map's picture to the phone's share sheet
        detail.findViewById(cn.sylato.player.R.id.share_btn).performClick();
        // The share sheet is the next activity the application starts, which may come after the
        // click returns.
        Intent sheet = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the stream is read from that
        // inner intent.
        assertNotNull(((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        ImageView back = detail.findViewById(cn.sylato.player.R.id.back);
        // The back control must show a picture and be visible on screen before it is clicked.
        assertTrue(back.getDrawable() != null && back.getGlobalVisibleRect(new Rect()));
        back.performClick();
        // Clicking back only starts finishing, so the test waits for isFinishing.
        assertNotNull(waitFor(() -> detail.isFinishing() ? detail : null));
    }
}
