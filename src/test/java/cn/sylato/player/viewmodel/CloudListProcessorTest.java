package cn.sylato.player.viewmodel;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sylato.bean.json.CloudSaveListJsonBeanV2Result;
import cn.sylato.bean.result.ResultBase;

/** The cloud list of several cameras, as the server's answer fills it. */
@RunWith(RobolectricTestRunner.class)
public class CloudListProcessorTest {

    /** A file of a camera whose info is not loaded yet is listed, also when no other camera's file comes with it. */
    @Test
    public void listsTheFileOfACameraNotLoadedYet() {
        LiveCloudListViewModel model = new LiveCloudListViewModel(RuntimeEnvironment.getApplication());
        // the storage keys that sign-in keeps
        model.getHelper().saveConfig("CLOUD_KEY", "key");
        model.getHelper().saveConfig("CLOUD_SECERET", "secret");
        ResultBase<CloudSaveListJsonBeanV2Result> answer = new Gson().fromJson("{\"code\":0,\"data\":{\"items\":[{"
                + "\"uid\":\"SICAM000000000031NEW\",\"status\":1,\"et_utc\":1765843230,\"bucket\":\"b\","
                + "\"end_point\":\"oss.example.com\",\"img\":\"b/jpg/20251216_000000_E_30_7.jpg\"}]}}",
                new TypeToken<ResultBase<CloudSaveListJsonBeanV2Result>>() {}.getType());
        new CloudListProcessor(new CloudListResponseHandler(model, CloudSaveListJsonBeanV2Result.class,
                Arrays.asList("SICAM000000000030OLD", "SICAM000000000031NEW"), 1765843200, 1765929600,
                new ArrayList<>()), answer).run();
        assertEquals(1, model.cloudFileList.size());
    }
}
