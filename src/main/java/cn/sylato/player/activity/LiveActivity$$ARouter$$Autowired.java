/*
 * Fills the LiveActivity target's birdImg field from the "birdImg" string extra of its intent,
 * keeping the field's current value when the intent has no extras or the key is absent.
 */
package cn.sylato.player.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveActivity substitute = (LiveActivity)target;
    substitute.birdImg = substitute.getIntent().getExtras() == null ? substitute.birdImg : substitute.getIntent().getExtras().getString("birdImg", substitute.birdImg);
  }
}
