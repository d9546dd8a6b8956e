/*
 * Turns a layout resource id and an inflated view into the matching binding object for five
 * layouts, and maps back from a tag string to a layout id. INTERNAL_LAYOUT_ID_LOOKUP first narrows
 * a resource id to a local case number from 1 to 5. getDataBinder then compares the root view's
 * tag with the exact string for that layout before it builds the binding. InnerLayoutIdLookup keys
 * the same five layouts by those tag strings, so getLayoutId is the reverse of the tag check.
 * collectDependencies returns new mapper instances for six library modules on each call.
 */
package cn.sylato.UBell;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.eldania.uboxpro.databinding.ItemCouponBindingImpl;

import com.eldania.uboxpro.databinding.DetailTitleBindingImpl;
import com.eldania.uboxpro.databinding.DetailTitleMyDevindingImpl;
import com.eldania.uboxpro.databinding.DetailTitleViewBindingImpl;
import com.eldania.uboxpro.databinding.DetailTitleViewLightBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids to the local constants below, and the capacity of 5 matches the five entries
   * added in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean that the layout id is not one of this mapper's.
   */
  private static final int LAYOUT_DETAILTITLE = 1;

  private static final int LAYOUT_DETAILTITLEMYDEV = 2;

  private static final int LAYOUT_DETAILTITLEVIEW = 3;

  private static final int LAYOUT_DETAILTITLEVIEWLIGHT = 4;

  private static final int LAYOUT_ITEMCOUPON = 5;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_title, LAYOUT_DETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_title_my_dev, LAYOUT_DETAILTITLEMYDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_title_view, LAYOUT_DETAILTITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_title_view_light, LAYOUT_DETAILTITLEVIEWLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon, LAYOUT_ITEMCOUPON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 and falls through to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared with equals against a fixed string. A null tag throws RuntimeException
      // first, and a tag of another type or text throws IllegalArgumentException instead of
      // producing a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DETAILTITLE: {
          if("layout/detail_title_0".equals(tag)) {
            return new DetailTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILTITLEMYDEV: {
          if("layout/detail_title_my_dev_0".equals(tag)) {
            return new DetailTitleMyDevindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_title_my_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILTITLEVIEW: {
          if("layout/detail_title_view_0".equals(tag)) {
            return new DetailTitleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILTITLEVIEWLIGHT: {
          if("layout/detail_title_view_light_0".equals(tag)) {
            return new DetailTitleViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_title_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPON: {
          if("layout/item_coupon_0".equals(tag)) {
            return new ItemCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the variant for a layout with several root views. A null or empty array gives null.
    // For a known layout it only requires views[0] to carry a tag, and every path that does not
    // throw returns null because no branch builds a binding.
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
    // A new list of new mappers is built on each call, in the order of the add calls, with a
    // capacity of 6 for the six entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.sylato.mvvm.DataBinderMapperImpl());
    result.add(new cn.sylato.res.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognised tags both give 0. For example, "layout/item_coupon_0" gives
    // R.layout.item_coupon, while "layout/item_coupon_1" gives 0 because only the _0 strings are
    // keys.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has an entry. convertBrIdToString(0) returns "_all", and any other id, such as
    // BR.viewModel (18), gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/detail_title_0", R.layout.detail_title);
      sKeys.put("layout/detail_title_my_dev_0", R.layout.detail_title_my_dev);
      sKeys.put("layout/detail_title_view_0", R.layout.detail_title_view);
      sKeys.put("layout/detail_title_view_light_0", R.layout.detail_title_view_light);
      sKeys.put("layout/item_coupon_0", R.layout.item_coupon);
    }
  }
}
