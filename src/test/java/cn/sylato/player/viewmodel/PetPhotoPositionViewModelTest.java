package cn.sylato.player.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sylato.player.bean.PetPhotoPositionData;
import cn.sylato.stub.cloud.CloudStandIn;

import com.google.gson.JsonParser;
import com.sylato.serverapi.ApiServiceBase;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The pet's photo positions: a calendar request that fails (no network) is taken by the page, not
 * raised as a crash; a day picked while the day before is still loading shows that day's photos.
 */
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

    @Test
    public void aDayPickedWhileAnotherLoadsShowsItsOwnPhotos() throws Exception {
        CloudStandIn.keepRunLocal();
        OkHttpClient before = ApiServiceBase.Companion.getHttpClient();
        // the cloud answers each day's list with one photo taken at the start of the day asked for
        ApiServiceBase.Companion.useGlobalHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (!chain.request().url().encodedPath().endsWith("/cloudvideo/list/v2")) return chain.proceed(chain.request());
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            long begin = JsonParser.parseString(body.readUtf8()).getAsJsonObject().get("begin").getAsLong();
            String reply = "{\"code\":0,\"msg\":\"\",\"data\":{\"is_all\":true,\"items\":[{\"uid\":\"PET01\",\"et_utc\":" + begin
                    + ",\"photo_position\":{\"at\":" + begin + ",\"latitude\":\"51.5\",\"longitude\":\"-0.15\"}}]}}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(reply, MediaType.get("application/json"))).build();
        }).build());
        try {
            PetPhotoPositionViewModel model = new PetPhotoPositionViewModel(RuntimeEnvironment.getApplication());
            model.initData("PET01");
            // before today's photos come, the user steps back a day
            LocalDate yesterday = LocalDate.now().minusDays(1);
            model.setMYear(yesterday.getYear());
            model.setMMonth(yesterday.getMonthValue());
            model.setMDay(yesterday.getDayOfMonth());
            model.chooseDate();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<PetPhotoPositionData> shown = model.getPhotoListFlow().getReplayCache().get(0);
            assertEquals(1, shown.size());
            assertEquals(model.getStartTime(), (long) shown.get(0).getItem().et_utc);
        } finally {
            ApiServiceBase.Companion.useGlobalHttpClient(before);
        }
    }
}
