/*
 * Links seven activity layouts to their data-binding classes. getDataBinder turns a layout
 * resource id into a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * and builds the matching binding. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString turns a variable id into its name. collectDependencies lists the mappers of
 * the libraries this module builds on.
 */
package cn.sylato.my;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.eldania.uboxpro.databinding.ActivityMyCouponBindingImpl;

import com.eldania.uboxpro.databinding.ActivityFaceAddBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMvWebBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMyAllWebBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMyFriendBindingImpl;
import com.eldania.uboxpro.databinding.ActivityMyFriendPermissionBindingImpl;
import com.eldania.uboxpro.databinding.AuthorityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAUTHORITY = 1;

  private static final int LAYOUT_ACTIVITYFACEADD = 2;

  private static final int LAYOUT_ACTIVITYMYALLWEB = 3;

  private static final int LAYOUT_ACTIVITYMYCOUPON = 4;

  private static final int LAYOUT_ACTIVITYMYFRIEND = 5;

  private static final int LAYOUT_ACTIVITYMYFRIENDPERMISSION = 6;

  private static final int LAYOUT_ACTIVITYMYWEB = 7;

  /**
   * The local constants start at 1, so the 0 that SparseIntArray.get returns for a missing key
   * means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authority, LAYOUT_ACTIVITYAUTHORITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_add, LAYOUT_ACTIVITYFACEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_all_web, LAYOUT_ACTIVITYMYALLWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_coupon, LAYOUT_ACTIVITYMYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_friend, LAYOUT_ACTIVITYMYFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_friend_permission, LAYOUT_ACTIVITYMYFRIENDPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_web, LAYOUT_ACTIVITYMYWEB);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout not in the table this is 0, so the check fails and the method returns null
    // without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag decides which binding class is built, so a handled layout whose root view has no
      // tag cannot be bound and fails here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTHORITY: {
          // Each case accepts only the one tag string for its layout. For example, a root tagged
          // "layout/activity_face_add_0" for activity_face_add gets ActivityFaceAddBindingImpl,
          // while any other tag throws IllegalArgumentException naming the layout.
          if ("layout/activity_authority_0".equals(tag)) {
            return new AuthorityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_authority is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACEADD: {
          if ("layout/activity_face_add_0".equals(tag)) {
            return new ActivityFaceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_face_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYALLWEB: {
          if ("layout/activity_my_all_web_0".equals(tag)) {
            return new ActivityMyAllWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_all_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCOUPON: {
          if ("layout/activity_my_coupon_0".equals(tag)) {
            return new ActivityMyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYFRIEND: {
          if ("layout/activity_my_friend_0".equals(tag)) {
            return new ActivityMyFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYFRIENDPERMISSION: {
          if ("layout/activity_my_friend_permission_0".equals(tag)) {
            return new ActivityMyFriendPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_friend_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYWEB: {
          if ("layout/activity_my_web_0".equals(tag)) {
            return new ActivityMvWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_web is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in the table, since every case from 1 to 7 either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views. It returns null for a null or empty array, and for
    // every other input as well, except that a handled layout whose first view has no tag throws
    // first.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds seven mappers: the androidx base adapters, three cn.sylato modules and three
    // bindingcollectionadapter2 packages. The capacity of 7 matches that count.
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
    // For example, "layout/activity_my_coupon_0" gives R.layout.activity_my_coupon, while
    // "layout/other_0" finds no entry, so the null is turned into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id not in InnerBrLookup. For example, 1 gives "WebHelpVM"
    // but 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds three variable names keyed 0 to 2. These keys are this lookup's own numbering and differ
   * from the BR constants, where WebHelpVM is 15 and viewModel 18.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "WebHelpVM");
      sKeys.put(2, "viewModel");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    /**
     * Each key is a layout name with "layout/" before it and "_0" after it, the same strings
     * getDataBinder compares root tags against.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_authority_0", R.layout.activity_authority);
      sKeys.put("layout/activity_face_add_0", R.layout.activity_face_add);
      sKeys.put("layout/activity_my_all_web_0", R.layout.activity_my_all_web);
      sKeys.put("layout/activity_my_coupon_0", R.layout.activity_my_coupon);
      sKeys.put("layout/activity_my_friend_0", R.layout.activity_my_friend);
      sKeys.put("layout/activity_my_friend_permission_0", R.layout.activity_my_friend_permission);
      sKeys.put("layout/activity_my_web_0", R.layout.activity_my_web);
    }
  }
}
