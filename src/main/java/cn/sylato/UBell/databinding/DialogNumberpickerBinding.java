/*
 * Binds the dialog_numberpicker layout, which holds an OK Button and four NumberPicker widgets
 * named for a start and end hour and minute. The two inflate methods create the view tree and pass
 * its root to bind, which resolves every widget by id before the private constructor stores them
 * in public final fields. Nothing here sets picker ranges or values; callers configure the pickers
 * through these fields after binding.
 */
package cn.sylato.UBell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.sylato.UBell.R;

import com.shawnlin.numberpicker.NumberPicker;

public final class DialogNumberpickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final NumberPicker numberPickerEndHour;

  @NonNull
  public final NumberPicker numberPickerEndMin;

  @NonNull
  public final NumberPicker numberPickerStartHour;

  @NonNull
  public final NumberPicker numberPickerStartMin;

  @NonNull
  public static DialogNumberpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent's layout params without attaching; the explicit addView below is the
    // only attach path, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_numberpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogNumberpickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull NumberPicker numberPickerEndHour, @NonNull NumberPicker numberPickerEndMin,
      @NonNull NumberPicker numberPickerStartHour, @NonNull NumberPicker numberPickerStartMin) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.numberPickerEndHour = numberPickerEndHour;
    this.numberPickerEndMin = numberPickerEndMin;
    this.numberPickerStartHour = numberPickerStartHour;
    this.numberPickerStartMin = numberPickerStartMin;
  }

  @NonNull
  public static DialogNumberpickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_ok, then end hour, end minute, start hour, start minute. This order, not the
    // constructor's, decides which id the exception names; with both end pickers missing, only
    // number_picker_end_hour is reported.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.number_picker_end_hour;
      NumberPicker numberPickerEndHour = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerEndHour == null) {
        break missingId;
      }

      id = R.id.number_picker_end_min;
      NumberPicker numberPickerEndMin = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerEndMin == null) {
        break missingId;
      }

      id = R.id.number_picker_start_hour;
      NumberPicker numberPickerStartHour = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerStartHour == null) {
        break missingId;
      }

      id = R.id.number_picker_start_min;
      NumberPicker numberPickerStartMin = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerStartMin == null) {
        break missingId;
      }

      return new DialogNumberpickerBinding((LinearLayout) rootView, btnOk, numberPickerEndHour,
          numberPickerEndMin, numberPickerStartHour, numberPickerStartMin);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
