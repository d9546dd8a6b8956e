/*
 * Wraps the item_led_stauts_list layout and exposes its check image, GIF view, image and text as
 * fields. inflate builds the tree and passes its root to bind, which looks up the four child ids
 * in order and throws a NullPointerException naming the first one missing. The root is exposed
 * twice, through getRoot and through the public root field, and both point at the same
 * RelativeLayout.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.cunoraz.gifview.library.GifView;

public final class ItemLedStautsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemCheck;

  /**
   * Animated-image view from com.cunoraz.gifview.library; bind requires it just like the plain
   * views.
   */
  @NonNull
  public final GifView itemGif;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final RelativeLayout root;

  private ItemLedStautsListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemCheck,
      @NonNull GifView itemGif, @NonNull ImageView itemImg, @NonNull TextView itemText,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
    this.itemGif = itemGif;
    this.itemImg = itemImg;
    this.itemText = itemText;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLedStautsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLedStautsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the manual addView follows, so attachToParent set to true with a
    // null parent fails on parent.addView.
    View root = inflater.inflate(R.layout.item_led_stauts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLedStautsListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_check;
      ImageView itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.item_gif;
      GifView itemGif = ViewBindings.findChildViewById(rootView, id);
      if (itemGif == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The root layout is the root view itself, so it is cast here rather than searched for among
      // its children, and it needs no missing-id check.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ItemLedStautsListBinding((RelativeLayout) rootView, itemCheck, itemGif, itemImg,
          itemText, root);
    }
    // getResourceName turns the failing numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
