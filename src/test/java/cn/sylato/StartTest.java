package cn.sylato;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts under the host: the manifest's Application runs its start-up, and ARouter,
 * which it initialises, resolves routes from the generated tables.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsRouter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UbiaApplication);
        assertNotNull(UbiaApplication.context);
        Object service = ARouter.getInstance().build("/arouter/service/autowired").navigation();
        assertTrue(service instanceof AutowiredService);
    }
}
