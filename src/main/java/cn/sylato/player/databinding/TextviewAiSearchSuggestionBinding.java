/*
 * Binds the textview_ai_search_suggestion layout, exposing its single TextView as
 * tvAiSearchSuggestion. The static inflate methods build a fresh view tree from that layout, with
 * or without a parent, and the bind methods attach to one that is already inflated. Overloads
 * without a component pass DataBindingUtil's default component on. The concrete subclass does the
 * actual binding work.
 */
package cn.sylato.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.sylato.player.R;

public abstract class TextviewAiSearchSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAiSearchSuggestion;

  /**
   * The subclass passes the mapped TextView here; the field is final, so it stays fixed for the
   * binding's lifetime.
   */
  public TextviewAiSearchSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAiSearchSuggestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAiSearchSuggestion = tvAiSearchSuggestion;
  }

  @NonNull
  public static TextviewAiSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextviewAiSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.textview_ai_search_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static TextviewAiSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextviewAiSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is a detached view tree that the caller must
    // add to a container itself.
    return ViewDataBinding.<TextviewAiSearchSuggestionBinding>inflateInternal(inflater, R.layout.textview_ai_search_suggestion, null, false, component);
  }

  public static TextviewAiSearchSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextviewAiSearchSuggestionBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, which holds only if the view came from this
    // layout.
    return (TextviewAiSearchSuggestionBinding)bind(component, view, R.layout.textview_ai_search_suggestion);
  }
}
