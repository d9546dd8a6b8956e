/*
 * Maps a layout resource id and an inflated root view to the generated binding object for that
 * layout, and maps a root tag string back to a resource id. getDataBinder turns the resource id
 * into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's
 * tag is the exact "layout/<name>_0" string before it builds the binding. getLayoutId does the
 * reverse lookup through InnerLayoutIdLookup, and convertBrIdToString turns a variable id into its
 * name through InnerBrLookup. collectDependencies returns the mappers of other modules, which the
 * data binding framework also queries for layouts this class does not know.
 */
package cn.sylato.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.sylato.pay.databinding.ActivityFlowQueryBindingImpl;
import cn.sylato.pay.databinding.ActivityPayAlexaDeviceSelectBindingImpl;
import cn.sylato.pay.databinding.ActivityPayHistoryV2BindingImpl;
import cn.sylato.pay.databinding.ActivityPayMainV2BindingImpl;
import cn.sylato.pay.databinding.ActivityPayMultiV2BindingImpl;
import cn.sylato.pay.databinding.PayAiCloudLevelItemBindingImpl;
import cn.sylato.pay.databinding.PayLayoutAiCloudBindingImpl;
import cn.sylato.pay.databinding.PayLayoutAlexaBindingImpl;
import cn.sylato.pay.databinding.PayMultiAddOnItemBindingImpl;
import cn.sylato.pay.databinding.PayMultiInSubscriptionItemBindingImpl;
import cn.sylato.ubox.databinding.FragmentPay4GMvBindingImpl;
import cn.sylato.ubox.databinding.FragmentPayAnimalMvBindingImpl;
import cn.sylato.ubox.databinding.FragmentPayBirdMvBindingImpl;
import cn.sylato.ubox.databinding.FragmentPayCloudMvBindingImpl;
import cn.sylato.ubox.databinding.PayHistoryActivityMvBindingImpl;
import cn.sylato.ubox.databinding.PayMultiActivityMvBindingImpl;
import cn.eldania.uboxpro.databinding.ItemCouponUsableBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout here takes three matching edits: a put in the static block, a case in the switch
 * of getDataBinder, and a tag entry in InnerLayoutIdLookup. If the three disagree, lookups return
 * null or 0, or a valid view throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * only "not a layout of this module" in the checks below.
   */
  private static final int LAYOUT_ACTIVITYFLOWQUERY = 1;

  private static final int LAYOUT_ACTIVITYPAYALEXADEVICESELECT = 2;

  private static final int LAYOUT_ACTIVITYPAYHISTORYV2 = 3;

  private static final int LAYOUT_ACTIVITYPAYMAINV2 = 4;

  private static final int LAYOUT_ACTIVITYPAYMULTIV2 = 5;

  private static final int LAYOUT_ITEMCOUPONUSABLE = 6;

  private static final int LAYOUT_PAYACTIVITYHISTORY = 7;

  private static final int LAYOUT_PAYACTIVITYMULTI = 8;

  private static final int LAYOUT_PAYAICLOUDLEVELITEM = 9;

  private static final int LAYOUT_PAYLAYOUT4G = 10;

  private static final int LAYOUT_PAYLAYOUTAICLOUD = 11;

  private static final int LAYOUT_PAYLAYOUTALEXA = 12;

  private static final int LAYOUT_PAYLAYOUTANIMAL = 13;

  private static final int LAYOUT_PAYLAYOUTBIRD = 14;

  private static final int LAYOUT_PAYLAYOUTCLOUD = 15;

  private static final int LAYOUT_PAYMULTIADDONITEM = 16;

  private static final int LAYOUT_PAYMULTIINSUBSCRIPTIONITEM = 17;

  /**
   * Keys are R.layout ids of this module and values are the local indices above. The capacity of
   * 17 matches the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.activity_flow_query, LAYOUT_ACTIVITYFLOWQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.activity_pay_alexa_device_select, LAYOUT_ACTIVITYPAYALEXADEVICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.activity_pay_history_v2, LAYOUT_ACTIVITYPAYHISTORYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.activity_pay_main_v2, LAYOUT_ACTIVITYPAYMAINV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.activity_pay_multi_v2, LAYOUT_ACTIVITYPAYMULTIV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.item_coupon_usable, LAYOUT_ITEMCOUPONUSABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_activity_history, LAYOUT_PAYACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_activity_multi, LAYOUT_PAYACTIVITYMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_ai_cloud_level_item, LAYOUT_PAYAICLOUDLEVELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_layout_4g, LAYOUT_PAYLAYOUT4G);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_layout_ai_cloud, LAYOUT_PAYLAYOUTAICLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_layout_alexa, LAYOUT_PAYLAYOUTALEXA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_layout_animal, LAYOUT_PAYLAYOUTANIMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_layout_bird, LAYOUT_PAYLAYOUTBIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_layout_cloud, LAYOUT_PAYLAYOUTCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_multi_add_on_item, LAYOUT_PAYMULTIADDONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.sylato.pay.R.layout.pay_multi_in_subscription_item, LAYOUT_PAYMULTIINSUBSCRIPTIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 here and skips straight to the final return of null, which lets
    // another mapper handle it.
    if(localizedLayoutId > 0) {
      // A null tag on a known layout is treated as an error, not as a miss, so the caller gets a
      // RuntimeException rather than null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.pay_layout_bird maps to 14. Its case then accepts only the tag
      // "layout/pay_layout_bird_0", and any other non-null tag throws IllegalArgumentException
      // with the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFLOWQUERY: {
          if ("layout/activity_flow_query_0".equals(tag)) {
            return new ActivityFlowQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flow_query is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYALEXADEVICESELECT: {
          if ("layout/activity_pay_alexa_device_select_0".equals(tag)) {
            return new ActivityPayAlexaDeviceSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_alexa_device_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYHISTORYV2: {
          if ("layout/activity_pay_history_v2_0".equals(tag)) {
            return new ActivityPayHistoryV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_history_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMAINV2: {
          if ("layout/activity_pay_main_v2_0".equals(tag)) {
            return new ActivityPayMainV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_main_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMULTIV2: {
          if ("layout/activity_pay_multi_v2_0".equals(tag)) {
            return new ActivityPayMultiV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_multi_v2 is invalid. Received: " + tag);
        }
        // The binding class for this layout comes from a different package than the ones imported
        // for the other layouts, so the class name cannot be derived from the layout name alone.
        case  LAYOUT_ITEMCOUPONUSABLE: {
          if ("layout/item_coupon_usable_0".equals(tag)) {
            return new ItemCouponUsableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_usable is invalid. Received: " + tag);
        }
        // This case and several below build classes from the cn.sylato.ubox.databinding package
        // whose names do not follow the layout name. For example, pay_activity_history builds
        // PayHistoryActivityMvBindingImpl, and pay_layout_4g builds FragmentPay4GMvBindingImpl.
        case  LAYOUT_PAYACTIVITYHISTORY: {
          if ("layout/pay_activity_history_0".equals(tag)) {
            return new PayHistoryActivityMvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITYMULTI: {
          if ("layout/pay_activity_multi_0".equals(tag)) {
            return new PayMultiActivityMvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYAICLOUDLEVELITEM: {
          if ("layout/pay_ai_cloud_level_item_0".equals(tag)) {
            return new PayAiCloudLevelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_ai_cloud_level_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLAYOUT4G: {
          if ("layout/pay_layout_4g_0".equals(tag)) {
            return new FragmentPay4GMvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_layout_4g is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLAYOUTAICLOUD: {
          if ("layout/pay_layout_ai_cloud_0".equals(tag)) {
            return new PayLayoutAiCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_layout_ai_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLAYOUTALEXA: {
          if ("layout/pay_layout_alexa_0".equals(tag)) {
            return new PayLayoutAlexaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_layout_alexa is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLAYOUTANIMAL: {
          if ("layout/pay_layout_animal_0".equals(tag)) {
            return new FragmentPayAnimalMvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_layout_animal is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLAYOUTBIRD: {
          if ("layout/pay_layout_bird_0".equals(tag)) {
            return new FragmentPayBirdMvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_layout_bird is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYLAYOUTCLOUD: {
          if ("layout/pay_layout_cloud_0".equals(tag)) {
            return new FragmentPayCloudMvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_layout_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMULTIADDONITEM: {
          if ("layout/pay_multi_add_on_item_0".equals(tag)) {
            return new PayMultiAddOnItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_multi_add_on_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMULTIINSUBSCRIPTIONITEM: {
          if ("layout/pay_multi_in_subscription_item_0".equals(tag)) {
            return new PayMultiInSubscriptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_multi_in_subscription_item is invalid. Received: " + tag);
        }
      }
    }
    // A switch case either returns a binding or throws, so the only way to get null here is a
    // layout id not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * A null or empty array gives null before any lookup is made. For a known layout, only views[0]
   * is checked, and only for a null tag. No case builds a binding from several roots, so every
   * path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Returns 0 both for a null tag and for a tag with no entry, so callers cannot tell these two
   * cases apart. For example, "layout/pay_layout_4g_0" gives R.layout.pay_layout_4g.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers. The null check below avoids the NullPointerException that
    // unboxing a missing entry would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only ids 0 and 1 are present in InnerBrLookup. SparseArray.get returns null for any other id,
   * and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Creates a new list and new mapper instances on every call. The capacity of 7 equals the number
   * of add calls below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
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

  /**
   * The table sits in a nested class, so it is filled only when it is first accessed, because Java
   * initializes a class lazily. Its keys are variable ids and its values are their names.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holds the inverse of the tag check in getDataBinder. Each key is the exact root tag accepted
   * there, and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps for the same
   * layout.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // The strings here must match the literals in the switch character for character. A typo
      // makes getLayoutId return 0 for that layout while getDataBinder still builds its binding.
      sKeys.put("layout/activity_flow_query_0", cn.sylato.pay.R.layout.activity_flow_query);
      sKeys.put("layout/activity_pay_alexa_device_select_0", cn.sylato.pay.R.layout.activity_pay_alexa_device_select);
      sKeys.put("layout/activity_pay_history_v2_0", cn.sylato.pay.R.layout.activity_pay_history_v2);
      sKeys.put("layout/activity_pay_main_v2_0", cn.sylato.pay.R.layout.activity_pay_main_v2);
      sKeys.put("layout/activity_pay_multi_v2_0", cn.sylato.pay.R.layout.activity_pay_multi_v2);
      sKeys.put("layout/item_coupon_usable_0", cn.sylato.pay.R.layout.item_coupon_usable);
      sKeys.put("layout/pay_activity_history_0", cn.sylato.pay.R.layout.pay_activity_history);
      sKeys.put("layout/pay_activity_multi_0", cn.sylato.pay.R.layout.pay_activity_multi);
      sKeys.put("layout/pay_ai_cloud_level_item_0", cn.sylato.pay.R.layout.pay_ai_cloud_level_item);
      sKeys.put("layout/pay_layout_4g_0", cn.sylato.pay.R.layout.pay_layout_4g);
      sKeys.put("layout/pay_layout_ai_cloud_0", cn.sylato.pay.R.layout.pay_layout_ai_cloud);
      sKeys.put("layout/pay_layout_alexa_0", cn.sylato.pay.R.layout.pay_layout_alexa);
      sKeys.put("layout/pay_layout_animal_0", cn.sylato.pay.R.layout.pay_layout_animal);
      sKeys.put("layout/pay_layout_bird_0", cn.sylato.pay.R.layout.pay_layout_bird);
      sKeys.put("layout/pay_layout_cloud_0", cn.sylato.pay.R.layout.pay_layout_cloud);
      sKeys.put("layout/pay_multi_add_on_item_0", cn.sylato.pay.R.layout.pay_multi_add_on_item);
      sKeys.put("layout/pay_multi_in_subscription_item_0", cn.sylato.pay.R.layout.pay_multi_in_subscription_item);
    }
  }
}
