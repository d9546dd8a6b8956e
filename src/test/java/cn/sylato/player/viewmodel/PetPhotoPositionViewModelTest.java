package cn.sylato.player.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sylato.stub.cloud.CloudStandIn;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pet's photo positions: a calendar request that fails (no network) is taken by the page, not raised as a crash. */
@RunWith(RobolectricTestRunner.class)
public class PetPhotoPositionViewModelTest {

    @Test
    public void aFailedCalendarRequestIsNoCrash() throws Exception {
        // the run reaches no outside host, so the cloud the app names fails the request
        CloudStandIn.keepRunLocal();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        new PetPhotoPositionViewModel(RuntimeEnvironment.getApplication()).getCalendarFlagV2();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
