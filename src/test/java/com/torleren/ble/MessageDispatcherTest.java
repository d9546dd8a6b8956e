/*
 * Sends one CONFIG push through MessageDispatcher.handleMessage under Robolectric and reads the
 * reply it posts to the upload thread. The upload looper is paused first, so the reply stays
 * queued instead of running. The test takes the head of that queue by reflection, checks its
 * tranId and status, then empties the queue and unpauses it.
 */
package com.torleren.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The eSIM platform's config push, as MQTT hands it to the dispatcher, and the ON_CONFIG event it answers with. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    /** A config push with an empty map is answered with CONFIG_ALL_NONE_ERROR, not success. */
    @Test
    public void emptyConfigIsReportedAsNoneApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startKoin refuses a second start with KoinAppAlreadyStartedException, so the global
        // context is checked first in case another test has already started Koin in this process.
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            DefaultContextExtKt.startKoin(koin -> {
                koin.modules(AppModules.INSTANCE.getAppModule());
                return Unit.INSTANCE;
            });
        }
        DeviceIdentity.INSTANCE.initialize("860000000000001", "234");
        UploadManager upload = UploadManager.Companion.getInstance(app);
        // While its looper is paused, messages posted to the upload thread wait in its queue, so
        // the dispatcher's reply can be inspected after handleMessage returns.
        shadowOf(upload.getLooper()).pause();

        Message push = Message.obtain();
        push.what = 273;
        // The payload is itself a JSON string holding method CONFIG and content whose config is
        // the string "{}", an empty map, which is why the quotes are escaped twice.
        push.obj = "{\"tranId\":\"t1\",\"payload\":\"{\\\"method\\\":\\\"CONFIG\\\",\\\"content\\\":{\\\"config\\\":\\\"{}\\\"}}\"}";
        new MessageDispatcher(app).handleMessage(push);

        // The ON_CONFIG event waiting on the upload thread.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        // mMessages is the head of the queue, so this relies on the reply being the first message
        // waiting there and on its obj being a CloudMessage.
        CloudMessage event = (CloudMessage) ((Message) head.get(upload.getLooper().getQueue())).obj;
        assertEquals("t1", event.tranId);
        assertEquals(ConfigResultCode.CONFIG_ALL_NONE_ERROR.code,
                JsonParser.parseString(event.payload).getAsJsonObject().get("status").getAsInt());
        // Removing the queued reply before unpausing keeps it from running on the upload looper
        // after the test ends.
        upload.removeCallbacksAndMessages(null);
        shadowOf(upload.getLooper()).unPause();
    }
}
