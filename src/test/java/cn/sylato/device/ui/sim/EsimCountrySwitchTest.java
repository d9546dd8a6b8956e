package cn.sylato.device.ui.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sylato.serverapi.type.UbiaApiType_CardService;
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import plan.ActiveCardChecker;

/**
 * The eSIM region switch as AddeEsimSwitchCountryViewModel drives it: the old card's plan check,
 * then CountrySwitchController over a camera that accepts the country code and rejoins the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EsimCountrySwitchTest {

    /** The camera side the view model stands for: always connected, answers every command. */
    static final class Camera implements CountrySwitchController.SwitchHost {
        final Handler handler = new Handler(Looper.getMainLooper());
        final List<Integer> commands = new ArrayList<>();
        final List<Integer> progress = new ArrayList<>();
        Boolean finished;

        @Override public long elapsedMs() { return SystemClock.elapsedRealtime(); }
        @Override public void post(Runnable runnable, long delayMs) { handler.postDelayed(runnable, delayMs); }
        @Override public boolean isConnected() { return true; }
        @Override public boolean isNoSleepReady() { return true; }
        @Override public boolean isDeviceInfoReady() { return true; }
        @Override public boolean sendCountryCommand(int operationType) { commands.add(operationType); return true; }
        @Override public void reconnect() { }
        @Override public void closeSession() { }
        @Override public void onSwitchFinished(boolean success) { finished = success; }
        @Override public void reportProgress(int value) { progress.add(value); }
        @Override public void log(String log) { }
    }

    @Test
    public void regionSwitchConfirmsCountryThenFinishesOnNetworkStatus() {
        // The old card still has a plan in force: the success tip mentions it.
        UbiaApiType_CardService oldCard = new UbiaApiType_CardService();
        oldCard.is_active = true;
        oldCard.expired_utc = System.currentTimeMillis() / 1000 + 3600;
        UbiaApiType_CardServicesReplyData.Data plans = new UbiaApiType_CardServicesReplyData.Data();
        plans.items = Collections.singletonList(oldCard);
        assertTrue(ActiveCardChecker.hasActiveService(plans));

        Camera camera = new Camera();
        CountrySwitchController flow = new CountrySwitchController(camera);
        flow.start();
        assertTrue(flow.isActive());

        // 0.5 s after the no-sleep write the country is set (1); 4 s later it is queried (2).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_600));
        assertEquals(List.of(1, 2), camera.commands);

        // The camera confirms the country; device status is polled from the 30 s mark on.
        flow.onCountryResult(0x00);
        assertEquals(CountrySwitchController.SwitchStage.NETWORK, flow.stage);
        flow.onDeviceStatus(1);
        assertNull("status before the 30 s window is ignored", camera.finished);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertTrue(flow.inDeviceInfoWindow());
        flow.onDeviceStatus(1);

        assertEquals(Boolean.TRUE, camera.finished);
        assertEquals(Integer.valueOf(100), camera.progress.get(camera.progress.size() - 1));
        assertFalse(flow.isActive());
    }

    @Test
    public void aSetAnsweredWithSuccessGoesOnToTheQuery() {
        Camera camera = new Camera();
        CountrySwitchController flow = new CountrySwitchController(camera);
        flow.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of(1), camera.commands);

        // The camera takes the set and answers 0x00; the query follows 4 s after the set.
        flow.onCountryResult(0x00);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_000));
        assertEquals(List.of(1, 2), camera.commands);
    }
}
