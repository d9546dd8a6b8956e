/*
 * Maps this module's layouts to their generated data-binding classes. A layout resource id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local number. The root view's
 * tag is then checked against the expected "layout/<name>_0" string, and only after that is the
 * matching binding created. Layouts this class does not know yield null, leaving them to other
 * mappers such as those listed by collectDependencies. getLayoutId and convertBrIdToString provide
 * the reverse lookups, from tag to layout id and from binding id to name.
 */
package cn.sylato.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.login.databinding.ActivityMvRegisterNameBindingImpl;
import cn.sylato.login.databinding.ActivityMvResetPasswordAccountBindingImpl;
import cn.sylato.login.databinding.ActivityMvResetPasswordBindingImpl;

import com.eldania.uboxpro.databinding.ActivityMvLoginBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMvRegisteEmilBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMvRegistePasswordBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMvRegisteValidateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Its capacity of 7 matches the seven layouts registered below. The values run from 1 to 7 so
   * that 0, which SparseIntArray returns for a missing key, means "unknown layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  /**
   * Local numbers used only as switch labels in getDataBinder; they are not resource ids.
   */
  private static final int LAYOUT_ACTIVITYMVLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMVREGISTEREMIL = 2;

  private static final int LAYOUT_ACTIVITYMVREGISTERNAME = 3;

  private static final int LAYOUT_ACTIVITYMVREGISTERPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYMVREGISTERVALIDATE = 5;

  private static final int LAYOUT_ACTIVITYMVRESETPASSWORD = 6;

  private static final int LAYOUT_ACTIVITYMVRESETPASSWORDACCOUNT = 7;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_login, LAYOUT_ACTIVITYMVLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_register_emil, LAYOUT_ACTIVITYMVREGISTEREMIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_register_name, LAYOUT_ACTIVITYMVREGISTERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_register_password, LAYOUT_ACTIVITYMVREGISTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_register_validate, LAYOUT_ACTIVITYMVREGISTERVALIDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_reset_password, LAYOUT_ACTIVITYMVRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mv_reset_password_account, LAYOUT_ACTIVITYMVRESETPASSWORDACCOUNT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId gives 0, which skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose root view has no tag is treated as an error rather than skipped.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMVLOGIN: {
          // The tag must equal this exact string. Any other tag for a registered layout throws
          // below instead of returning null; each case below follows the same pattern.
          if ("layout/activity_mv_login_0".equals(tag)) {
            return new ActivityMvLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVREGISTEREMIL: {
          if ("layout/activity_mv_register_emil_0".equals(tag)) {
            return new ActivityMvRegisteEmilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_register_emil is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVREGISTERNAME: {
          if ("layout/activity_mv_register_name_0".equals(tag)) {
            return new ActivityMvRegisterNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_register_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVREGISTERPASSWORD: {
          if ("layout/activity_mv_register_password_0".equals(tag)) {
            return new ActivityMvRegistePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_register_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVREGISTERVALIDATE: {
          if ("layout/activity_mv_register_validate_0".equals(tag)) {
            return new ActivityMvRegisteValidateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_register_validate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVRESETPASSWORD: {
          if ("layout/activity_mv_reset_password_0".equals(tag)) {
            return new ActivityMvResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVRESETPASSWORDACCOUNT: {
          if ("layout/activity_mv_reset_password_account_0".equals(tag)) {
            return new ActivityMvResetPasswordAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mv_reset_password_account is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles multi-root layouts; a null or empty array returns null at once, before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout whose first view is tagged still falls
      // through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Seven mappers, in this order: the base adapters, three other cn.sylato packages and the
    // bindingcollectionadapter2 library with its recyclerview and viewpager2 parts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.sylato.UBell.DataBinderMapperImpl());
    result.add(new cn.sylato.mvvm.DataBinderMapperImpl());
    result.add(new cn.sylato.res.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null from the HashMap, which is mapped to 0 instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are in the table; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings checked in getDataBinder, and each entry mirrors one case
     * there. Adding a layout means adding it here, adding it to INTERNAL_LAYOUT_ID_LOOKUP, and
     * adding a new switch case.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_mv_login_0", R.layout.activity_mv_login);
      sKeys.put("layout/activity_mv_register_emil_0", R.layout.activity_mv_register_emil);
      sKeys.put("layout/activity_mv_register_name_0", R.layout.activity_mv_register_name);
      sKeys.put("layout/activity_mv_register_password_0", R.layout.activity_mv_register_password);
      sKeys.put("layout/activity_mv_register_validate_0", R.layout.activity_mv_register_validate);
      sKeys.put("layout/activity_mv_reset_password_0", R.layout.activity_mv_reset_password);
      sKeys.put("layout/activity_mv_reset_password_account_0", R.layout.activity_mv_reset_password_account);
    }
  }
}
