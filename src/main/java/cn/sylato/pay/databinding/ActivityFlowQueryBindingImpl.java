/*
 * Connects a query screen's layout to a QueryFlowViewModel: each observable field of the view
 * model is watched under a small local id, and a change sets one bit in a dirty mask.
 * executeBindings later copies only the dirty values into the views' text, visibility, image and
 * click handler. Seven text views also push their current text back into matching view-model
 * fields through inverse listeners. An included title binding is kept in step, since invalidation,
 * pending checks, lifecycle owner and execution are all forwarded to it. Replacing the view model
 * sets a bit that makes every field reread and re-registered.
 */
package cn.sylato.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.sylato.mvvm.binding.command.BindingCommand;
import cn.sylato.mvvm.binding.viewadapter.view.ViewAdapter;
import cn.sylato.pay.BR;
import cn.sylato.pay.viewmodel.QueryFlowViewModel;

import com.eldania.uboxpro.databinding.DetailTitleViewBinding;

/**
 * Holds the concrete view references and the dirty-bit bookkeeping for the layout; btnCharge,
 * btnSave, detailTitle and mViewModel come from the supertype ActivityFlowQueryBinding, and this
 * class only assigns and reads them.
 */
public class ActivityFlowQueryBindingImpl extends ActivityFlowQueryBinding {

    /**
     * Describes the one included layout: slot 17 of the bindings array receives the binding for
     * detail_title_view, which sits inside the view held at slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; mapping them to slots 18 and 19 lets
     * mapBindings still hand them to the supertype constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 20 matches the count passed to mapBindings in the public constructor, since
        // both describe the same bindings array of slots 0 through 19.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The three parallel arrays pair the include's layout name, its slot in the bindings array
        // (17) and its layout resource; the leading 0 is the slot of the parent view that holds
        // the include.
        sIncludes.setIncludes(0, 
            new String[] {"detail_title_view"},
            new int[] {17},
            new int[] {cn.sylato.UBell.R.layout.detail_title_view});
        sViewsWithIds = new SparseIntArray();
        // rl_content lands in slot 18 and ll_bottom in slot 19; the private constructor casts
        // those slots to RelativeLayout and LinearLayout, so a different view type in the layout
        // would fail that cast.
        sViewsWithIds.put(cn.sylato.pay.R.id.rl_content, 18);
        sViewsWithIds.put(cn.sylato.pay.R.id.ll_bottom, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The number in each mboundView name is that view's slot in the bindings array; the image at
     * slot 1 only ever receives the view model's QR bitmap.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Slot 10 is a container whose visibility follows viewModel.flowVisibility under bit 0x80.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Two-way text view: leftData is written into it under bit 0x800, and its own edits flow back
     * through mboundView11androidTextAttrChanged.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Container whose visibility follows viewModel.cardTipVisibility under bit 0x2000.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Two-way text view for viewModel.cardTip, refreshed under bit 0x400.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Receives two independent updates: visibility from offerTipsVisibility under bit 0x1000 and
     * text from offerTips under bit 0x8000, so either can refresh without the other.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Two-way text view for viewModel.iccidStrName, refreshed under bit 0x10000.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Two-way text view for viewModel.iccidStr, refreshed under bit 0x10.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Container whose visibility follows viewModel.cardInfoVisibility under bit 0x20.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Two-way text view for viewModel.operator, refreshed under bit 0x4.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Two-way text view for viewModel.batch, refreshed under bit 0x8.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Container whose visibility follows viewModel.expireVisibility under bit 0x2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Two-way text view for viewModel.expireDate, refreshed under bit 0x40.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Only the visibility of this text view is bound, from inSubscriptionVisibility under bit 0x1;
     * its text is left as the layout sets it.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private InverseBindingListener mboundView11androidTextAttrChanged = new InverseBindingListener() {
        // Fires when the text of mboundView11 changes once executeBindings has installed the
        // watcher; it reads the view's current text and stores it in viewModel.leftData so the
        // view model tracks what the user typed.
        @Override
        public void onChange() {
            // Inverse of ObservableField<String> viewModel.leftData.get()
            //         is viewModel.leftData.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView11);
            // viewModel.leftData != null
            boolean viewModelLeftDataJavaLangObjectNull = false;
            // viewModel
            QueryFlowViewModel viewModel = mViewModel;
            // viewModel.leftData
            androidx.databinding.ObservableField<java.lang.String> viewModelLeftData1 = null;



            // mViewModel is read when the callback fires, so after setViewModel the same listener
            // writes into the new view model without being reattached; with no view model set, the
            // edit is dropped.
            viewModelLeftDataJavaLangObjectNull = (viewModel) != (null);
            if (viewModelLeftDataJavaLangObjectNull) {



                // The field reference is fetched anew on every callback, so a view model that
                // replaces its leftData field still receives the text.
                viewModelLeftData1 = viewModel.leftData;

                // The same boolean is reused for the second test; a null leftData field also
                // discards the text instead of failing.
                viewModelLeftDataJavaLangObjectNull = (viewModelLeftData1) != (null);
                if (viewModelLeftDataJavaLangObjectNull) {




                    // set notifies the field's observers, which for this binding reaches
                    // onChangeViewModelLeftData, sets bit 0x800 and schedules a pass that writes
                    // the stored text back into mboundView11.
                    viewModelLeftData1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the leftData listener for mboundView13 and viewModel.cardTip; a stored value comes
     * back to the view through bit 0x400.
     */
    private InverseBindingListener mboundView13androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ObservableField<String> viewModel.cardTip.get()
            //         is viewModel.cardTip.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView13);
            // viewModel.cardTip != null
            boolean viewModelCardTipJavaLangObjectNull = false;
            // viewModel
            QueryFlowViewModel viewModel = mViewModel;
            // viewModel.cardTip
            androidx.databinding.ObservableField<java.lang.String> viewModelCardTip1 = null;



            // A null view model ends the callback here, so text typed before setViewModel runs is
            // not stored anywhere.
            viewModelCardTipJavaLangObjectNull = (viewModel) != (null);
            if (viewModelCardTipJavaLangObjectNull) {



                viewModelCardTip1 = viewModel.cardTip;

                viewModelCardTipJavaLangObjectNull = (viewModelCardTip1) != (null);
                // When cardTip is null the typed text is dropped; no field is created for it.
                if (viewModelCardTipJavaLangObjectNull) {




                    // The String cast does not alter the value, so the field receives exactly the
                    // text the view holds.
                    viewModelCardTip1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView2 into viewModel.iccidStrName; the change returns to the view
     * through bit 0x10000, which executeBindings tests with mask 0x70000.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ObservableField<String> viewModel.iccidStrName.get()
            //         is viewModel.iccidStrName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel.iccidStrName
            androidx.databinding.ObservableField<java.lang.String> viewModelIccidStrName1 = null;
            // viewModel
            QueryFlowViewModel viewModel = mViewModel;
            // viewModel.iccidStrName != null
            boolean viewModelIccidStrNameJavaLangObjectNull = false;



            // Both guards must pass before anything is written; either null leaves the view model
            // untouched.
            viewModelIccidStrNameJavaLangObjectNull = (viewModel) != (null);
            if (viewModelIccidStrNameJavaLangObjectNull) {



                viewModelIccidStrName1 = viewModel.iccidStrName;

                viewModelIccidStrNameJavaLangObjectNull = (viewModelIccidStrName1) != (null);
                if (viewModelIccidStrNameJavaLangObjectNull) {




                    // Storing here notifies the field, so the view is refreshed from the view
                    // model on the next pass.
                    viewModelIccidStrName1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView3 into viewModel.iccidStr; the stored value comes back to the
     * view through bit 0x10 and mask 0x60010.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ObservableField<String> viewModel.iccidStr.get()
            //         is viewModel.iccidStr.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel.iccidStr
            androidx.databinding.ObservableField<java.lang.String> viewModelIccidStr1 = null;
            // viewModel.iccidStr != null
            boolean viewModelIccidStrJavaLangObjectNull = false;
            // viewModel
            QueryFlowViewModel viewModel = mViewModel;



            // With no view model set, the edit is dropped at this check.
            viewModelIccidStrJavaLangObjectNull = (viewModel) != (null);
            if (viewModelIccidStrJavaLangObjectNull) {



                viewModelIccidStr1 = viewModel.iccidStr;

                viewModelIccidStrJavaLangObjectNull = (viewModelIccidStr1) != (null);
                if (viewModelIccidStrJavaLangObjectNull) {




                    viewModelIccidStr1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView5 into viewModel.operator; the change comes back to the view
     * under bit 0x4.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ObservableField<String> viewModel.operator.get()
            //         is viewModel.operator.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // viewModel.operator != null
            boolean viewModelOperatorJavaLangObjectNull = false;
            // viewModel
            QueryFlowViewModel viewModel = mViewModel;
            // viewModel.operator
            androidx.databinding.ObservableField<java.lang.String> viewModelOperator1 = null;



            // A null view model or a null operator field drops the edit.
            viewModelOperatorJavaLangObjectNull = (viewModel) != (null);
            if (viewModelOperatorJavaLangObjectNull) {



                viewModelOperator1 = viewModel.operator;

                viewModelOperatorJavaLangObjectNull = (viewModelOperator1) != (null);
                if (viewModelOperatorJavaLangObjectNull) {




                    viewModelOperator1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView6 into viewModel.batch; the change comes back to the view under
     * bit 0x8.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ObservableField<String> viewModel.batch.get()
            //         is viewModel.batch.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // viewModel.batch != null
            boolean viewModelBatchJavaLangObjectNull = false;
            // viewModel.batch
            androidx.databinding.ObservableField<java.lang.String> viewModelBatch1 = null;
            // viewModel
            QueryFlowViewModel viewModel = mViewModel;



            // A null view model or a null batch field drops the edit.
            viewModelBatchJavaLangObjectNull = (viewModel) != (null);
            if (viewModelBatchJavaLangObjectNull) {



                viewModelBatch1 = viewModel.batch;

                viewModelBatchJavaLangObjectNull = (viewModelBatch1) != (null);
                if (viewModelBatchJavaLangObjectNull) {




                    viewModelBatch1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the text of mboundView8 into viewModel.expireDate; it keeps one boolean per null
     * check instead of reusing one, with the same result.
     */
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ObservableField<String> viewModel.expireDate.get()
            //         is viewModel.expireDate.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            // viewModel
            QueryFlowViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.expireDate != null
            boolean viewModelExpireDateJavaLangObjectNull = false;
            // viewModel.expireDate
            androidx.databinding.ObservableField<java.lang.String> viewModelExpireDate1 = null;

            // The second boolean is assigned only when the view model exists, so it stays false on
            // a null view model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelExpireDate1 = viewModel.expireDate;

                viewModelExpireDateJavaLangObjectNull = (viewModelExpireDate1) != (null);
                if (viewModelExpireDateJavaLangObjectNull) {




                    // The stored date string returns to mboundView8 under bit 0x40 on the next
                    // pass.
                    viewModelExpireDate1.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * One bit per entry in the flag mapping at the end of the class, read and written only under
     * synchronized(this); the all-ones start value is replaced with 0x40000 by invalidateAll
     * before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree under root and fills a 20-entry array using sIncludes
     * and sViewsWithIds; the private constructor then picks views out of that array by slot.
     */
    public ActivityFlowQueryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityFlowQueryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of local observable ids, 0 through 16, that onFieldChange can route;
        // the supertype gets the Buttons from slots 15 and 14, the title binding from slot 17 and
        // the two id-only views from slots 19 and 18.
        super(bindingComponent, root, 17
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (DetailTitleViewBinding) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            );
        // Clears the layout-assigned tag that mapBindings used to find the view; every bound view
        // below gets the same treatment.
        this.btnCharge.setTag(null);
        this.btnSave.setTag(null);
        // Makes the title binding a child of this one, so rebind requests it raises are routed
        // through this binding.
        setContainedBinding(this.detailTitle);
        // Each cast must match the view type at that slot in the layout, or construction throws
        // ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-invalidate bit and schedules the first executeBindings, which installs the
        // text watchers and reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        // The title binding is invalidated too, so its views are rewritten in the same pass
        // through executeBindingsOn.
        detailTitle.invalidateAll();
        // Schedules executeBindings rather than running it at once; the work happens on the next
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work; if this binding is clean, it still reports pending
        // work when the title binding has its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.viewModel; any other id returns false and changes nothing. A non-null
        // value of another type makes the cast throw ClassCastException, while null passes through
        // to setViewModel.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((QueryFlowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable QueryFlowViewModel ViewModel) {
        // Stores the view model without reading its fields; old field registrations remain until
        // the next pass, where updateRegistration swaps each one for the new view model's field.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 17 is part of every read mask except the watcher block, so the next pass rereads
            // and re-registers every field of the new view model.
            mDirtyFlags |= 0x20000L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The title binding receives the same owner so both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        detailTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from an observed object by the local id it was registered under in
        // executeBindings; each case casts to the type registered under that id. For example, id 2
        // reaches onChangeViewModelOperator and sets bit 0x4. An unknown id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInSubscriptionVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelExpireVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelOperator((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBatch((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelIccidStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelCardInfoVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelExpireDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelFlowVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelRechargeVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelQrCodeBitmap((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 10 :
                return onChangeViewModelCardTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelLeftData((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelOfferTipsVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelCardTipVisibility((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeDetailTitle((DetailTitleViewBinding) object, fieldId);
            case 15 :
                return onChangeViewModelOfferTips((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelIccidStrName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows this pattern: only a whole-object change (BR._all, which
     * ObservableField reports on set) sets the field's bit and returns true so a rebind follows,
     * while any other field id is ignored. Here id 0 sets bit 0x1, which drives the visibility of
     * mboundView9.
     */
    private boolean onChangeViewModelInSubscriptionVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelInSubscriptionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the visibility of mboundView7.
     */
    private boolean onChangeViewModelExpireVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelExpireVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the text of mboundView5; text typed into that view also arrives here
     * through its inverse listener.
     */
    private boolean onChangeViewModelOperator(androidx.databinding.ObservableField<java.lang.String> ViewModelOperator, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the text of mboundView6.
     */
    private boolean onChangeViewModelBatch(androidx.databinding.ObservableField<java.lang.String> ViewModelBatch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the text of mboundView3.
     */
    private boolean onChangeViewModelIccidStr(androidx.databinding.ObservableField<java.lang.String> ViewModelIccidStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the visibility of mboundView4.
     */
    private boolean onChangeViewModelCardInfoVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCardInfoVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the text of mboundView8.
     */
    private boolean onChangeViewModelExpireDate(androidx.databinding.ObservableField<java.lang.String> ViewModelExpireDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the visibility of mboundView10.
     */
    private boolean onChangeViewModelFlowVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelFlowVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives the visibility of btnCharge.
     */
    private boolean onChangeViewModelRechargeVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelRechargeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 makes the next pass hand the current bitmap to mboundView1.
     */
    private boolean onChangeViewModelQrCodeBitmap(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelQrCodeBitmap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the text of mboundView13.
     */
    private boolean onChangeViewModelCardTip(androidx.databinding.ObservableField<java.lang.String> ViewModelCardTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the text of mboundView11.
     */
    private boolean onChangeViewModelLeftData(androidx.databinding.ObservableField<java.lang.String> ViewModelLeftData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 updates only the visibility of mboundView16, not its text.
     */
    private boolean onChangeViewModelOfferTipsVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelOfferTipsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 drives the visibility of mboundView12.
     */
    private boolean onChangeViewModelCardTipVisibility(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCardTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 is left out of the outer 0x7bfff test in executeBindings, so it causes no
     * view-model reads; the title's own views are refreshed by executeBindingsOn at the end of
     * that method.
     */
    private boolean onChangeDetailTitle(DetailTitleViewBinding DetailTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 updates only the text of mboundView16, not its visibility.
     */
    private boolean onChangeViewModelOfferTips(androidx.databinding.ObservableField<java.lang.String> ViewModelOfferTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 refreshes the text of mboundView2.
     */
    private boolean onChangeViewModelIccidStrName(androidx.databinding.ObservableField<java.lang.String> ViewModelIccidStrName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a change that arrives during this pass sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local keeps its default when the view model or a field is null: strings and the
        // bitmap stay null and visibility ints stay 0.
        java.lang.String viewModelOperatorGet = null;
        int viewModelCardInfoVisibilityViewVisibleViewGONE = 0;
        java.lang.Integer viewModelExpireVisibilityGet = null;
        android.graphics.Bitmap viewModelQrCodeBitmapGet = null;
        int viewModelFlowVisibilityViewVisibleViewGONE = 0;
        java.lang.String viewModelBatchGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIccidStr = null;
        java.lang.String viewModelLeftDataGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCardInfoVisibility = null;
        int viewModelInSubscriptionVisibilityViewVisibleViewGONE = 0;
        java.lang.Integer viewModelCardTipVisibilityGet = null;
        BindingCommand viewModelSaveOnClickCommand = null;
        java.lang.Integer viewModelOfferTipsVisibilityGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelInSubscriptionVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelRechargeVisibility = null;
        java.lang.String viewModelCardTipGet = null;
        java.lang.Integer viewModelInSubscriptionVisibilityGet = null;
        int viewModelOfferTipsVisibilityViewVisibleViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelFlowVisibility = null;
        java.lang.String viewModelOfferTipsGet = null;
        int viewModelExpireVisibilityViewVisibleViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelExpireVisibility = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelQrCodeBitmap = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLeftData = null;
        int viewModelRechargeVisibilityViewVisibleViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCardTip = null;
        java.lang.Integer viewModelRechargeVisibilityGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelExpireDate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOperator = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBatch = null;
        // mViewModel is read once, so the whole pass works on a single view model even if
        // setViewModel runs meanwhile.
        cn.sylato.pay.viewmodel.QueryFlowViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCardTipVisibility = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelOfferTipsVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelIccidStrName = null;
        java.lang.String viewModelIccidStrNameGet = null;
        java.lang.Integer viewModelCardInfoVisibilityGet = null;
        int viewModelCardTipVisibilityViewVisibleViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelOfferTips = null;
        java.lang.Integer viewModelFlowVisibilityGet = null;
        java.lang.String viewModelExpireDateGet = null;
        java.lang.String viewModelIccidStrGet = null;

        // 0x7bfff covers bits 0–13 and 15–18 but not bit 14, so a change in the title binding
        // alone skips every view-model read.
        if ((dirtyFlags & 0x7bfffL) != 0) {


            // Every read mask joins one field bit with 0x60000 (bits 17 and 18), so a new view
            // model or a full invalidate rereads every field. For example, dirtyFlags 0x4 passes
            // only the 0x60004 test, and the pass updates mboundView5 alone.
            if ((dirtyFlags & 0x60001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.inSubscriptionVisibility
                        viewModelInSubscriptionVisibility = viewModel.inSubscriptionVisibility;
                    }
                    // Registration runs even when the field is null; passing null drops any
                    // listener left under id 0 from an earlier view model.
                    updateRegistration(0, viewModelInSubscriptionVisibility);


                    // safeUnbox below turns a null Integer into 0, which equals View.VISIBLE, so a
                    // missing field or value leaves the view shown.
                    if (viewModelInSubscriptionVisibility != null) {
                        // read viewModel.inSubscriptionVisibility.get()
                        viewModelInSubscriptionVisibilityGet = viewModelInSubscriptionVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.inSubscriptionVisibility.get())
                    viewModelInSubscriptionVisibilityViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInSubscriptionVisibilityGet);
            }
            // Same read, register and unbox steps for expireVisibility under id 1.
            if ((dirtyFlags & 0x60002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.expireVisibility
                        viewModelExpireVisibility = viewModel.expireVisibility;
                    }
                    updateRegistration(1, viewModelExpireVisibility);


                    if (viewModelExpireVisibility != null) {
                        // read viewModel.expireVisibility.get()
                        viewModelExpireVisibilityGet = viewModelExpireVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.expireVisibility.get())
                    viewModelExpireVisibilityViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpireVisibilityGet);
            }
            // Text fields need no unboxing; a null value is passed on to setText as is.
            if ((dirtyFlags & 0x60004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.operator
                        viewModelOperator = viewModel.operator;
                    }
                    updateRegistration(2, viewModelOperator);


                    if (viewModelOperator != null) {
                        // read viewModel.operator.get()
                        viewModelOperatorGet = viewModelOperator.get();
                    }
            }
            // batch is registered under id 3, matching case 3 in onFieldChange.
            if ((dirtyFlags & 0x60008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.batch
                        viewModelBatch = viewModel.batch;
                    }
                    updateRegistration(3, viewModelBatch);


                    if (viewModelBatch != null) {
                        // read viewModel.batch.get()
                        viewModelBatchGet = viewModelBatch.get();
                    }
            }
            // iccidStr is registered under id 4; its text later goes to mboundView3.
            if ((dirtyFlags & 0x60010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iccidStr
                        viewModelIccidStr = viewModel.iccidStr;
                    }
                    updateRegistration(4, viewModelIccidStr);


                    if (viewModelIccidStr != null) {
                        // read viewModel.iccidStr.get()
                        viewModelIccidStrGet = viewModelIccidStr.get();
                    }
            }
            // cardInfoVisibility under id 5, unboxed like the other visibility fields.
            if ((dirtyFlags & 0x60020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cardInfoVisibility
                        viewModelCardInfoVisibility = viewModel.cardInfoVisibility;
                    }
                    updateRegistration(5, viewModelCardInfoVisibility);


                    if (viewModelCardInfoVisibility != null) {
                        // read viewModel.cardInfoVisibility.get()
                        viewModelCardInfoVisibilityGet = viewModelCardInfoVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.cardInfoVisibility.get())
                    viewModelCardInfoVisibilityViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCardInfoVisibilityGet);
            }
            // expireDate under id 6; its text later goes to mboundView8.
            if ((dirtyFlags & 0x60040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.expireDate
                        viewModelExpireDate = viewModel.expireDate;
                    }
                    updateRegistration(6, viewModelExpireDate);


                    if (viewModelExpireDate != null) {
                        // read viewModel.expireDate.get()
                        viewModelExpireDateGet = viewModelExpireDate.get();
                    }
            }
            // flowVisibility under id 7, unboxed for mboundView10.
            if ((dirtyFlags & 0x60080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.flowVisibility
                        viewModelFlowVisibility = viewModel.flowVisibility;
                    }
                    updateRegistration(7, viewModelFlowVisibility);


                    if (viewModelFlowVisibility != null) {
                        // read viewModel.flowVisibility.get()
                        viewModelFlowVisibilityGet = viewModelFlowVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flowVisibility.get())
                    viewModelFlowVisibilityViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFlowVisibilityGet);
            }
            // rechargeVisibility under id 8, unboxed for btnCharge.
            if ((dirtyFlags & 0x60100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rechargeVisibility
                        viewModelRechargeVisibility = viewModel.rechargeVisibility;
                    }
                    updateRegistration(8, viewModelRechargeVisibility);


                    if (viewModelRechargeVisibility != null) {
                        // read viewModel.rechargeVisibility.get()
                        viewModelRechargeVisibilityGet = viewModelRechargeVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rechargeVisibility.get())
                    viewModelRechargeVisibilityViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRechargeVisibilityGet);
            }
            // qrCodeBitmap under id 9; the bitmap is passed on as read, possibly null.
            if ((dirtyFlags & 0x60200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.qrCodeBitmap
                        viewModelQrCodeBitmap = viewModel.qrCodeBitmap;
                    }
                    updateRegistration(9, viewModelQrCodeBitmap);


                    if (viewModelQrCodeBitmap != null) {
                        // read viewModel.qrCodeBitmap.get()
                        viewModelQrCodeBitmapGet = viewModelQrCodeBitmap.get();
                    }
            }
            // cardTip under id 10; its text later goes to mboundView13.
            if ((dirtyFlags & 0x60400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cardTip
                        viewModelCardTip = viewModel.cardTip;
                    }
                    updateRegistration(10, viewModelCardTip);


                    if (viewModelCardTip != null) {
                        // read viewModel.cardTip.get()
                        viewModelCardTipGet = viewModelCardTip.get();
                    }
            }
            // leftData under id 11; its text later goes to mboundView11.
            if ((dirtyFlags & 0x60800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.leftData
                        viewModelLeftData = viewModel.leftData;
                    }
                    updateRegistration(11, viewModelLeftData);


                    if (viewModelLeftData != null) {
                        // read viewModel.leftData.get()
                        viewModelLeftDataGet = viewModelLeftData.get();
                    }
            }
            // offerTipsVisibility under id 12, unboxed for mboundView16.
            if ((dirtyFlags & 0x61000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.offerTipsVisibility
                        viewModelOfferTipsVisibility = viewModel.offerTipsVisibility;
                    }
                    updateRegistration(12, viewModelOfferTipsVisibility);


                    if (viewModelOfferTipsVisibility != null) {
                        // read viewModel.offerTipsVisibility.get()
                        viewModelOfferTipsVisibilityGet = viewModelOfferTipsVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.offerTipsVisibility.get())
                    viewModelOfferTipsVisibilityViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOfferTipsVisibilityGet);
            }
            // cardTipVisibility under id 13, unboxed for mboundView12.
            if ((dirtyFlags & 0x62000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cardTipVisibility
                        viewModelCardTipVisibility = viewModel.cardTipVisibility;
                    }
                    updateRegistration(13, viewModelCardTipVisibility);


                    if (viewModelCardTipVisibility != null) {
                        // read viewModel.cardTipVisibility.get()
                        viewModelCardTipVisibilityGet = viewModelCardTipVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.cardTipVisibility.get())
                    viewModelCardTipVisibilityViewVisibleViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCardTipVisibilityGet);
            }
            // offerTips is registered under id 15, because id 14 belongs to the title binding in
            // onFieldChange.
            if ((dirtyFlags & 0x68000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.offerTips
                        viewModelOfferTips = viewModel.offerTips;
                    }
                    updateRegistration(15, viewModelOfferTips);


                    if (viewModelOfferTips != null) {
                        // read viewModel.offerTips.get()
                        viewModelOfferTipsGet = viewModelOfferTips.get();
                    }
            }
            // iccidStrName's bit 16 combined with the shared bits gives mask 0x70000.
            if ((dirtyFlags & 0x70000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iccidStrName
                        viewModelIccidStrName = viewModel.iccidStrName;
                    }
                    updateRegistration(16, viewModelIccidStrName);


                    if (viewModelIccidStrName != null) {
                        // read viewModel.iccidStrName.get()
                        viewModelIccidStrNameGet = viewModelIccidStrName.get();
                    }
            }
            // saveOnClickCommand is read as a plain field and never registered, so a command
            // replaced on the same view model reaches btnSave only after bit 17 or 18 is set.
            if ((dirtyFlags & 0x60000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.saveOnClickCommand
                        viewModelSaveOnClickCommand = viewModel.saveOnClickCommand;
                    }
            }
        }
        // Write phase: each update repeats the mask of its read, so it runs only in passes where
        // its local was filled; otherwise it would write a default 0 or null over the view.
        if ((dirtyFlags & 0x60100L) != 0) {

            // The unboxed int goes straight to setVisibility, so the field must hold a View
            // visibility constant.
            this.btnCharge.setVisibility(viewModelRechargeVisibilityViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x60000L) != 0) {

            // On a null view model the command passed is null; the third argument is always false
            // here.
            ViewAdapter.onClickCommand(this.btnSave, viewModelSaveOnClickCommand, false);
        }
        if ((dirtyFlags & 0x60200L) != 0) {

            // The bitmap and the 0 argument are passed unchanged to the image adapter.
            cn.sylato.mvvm.binding.viewadapter.image.ViewAdapter.setImageBitmap(this.mboundView1, viewModelQrCodeBitmapGet, 0);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            // Slot 10's container shows or hides with flowVisibility.
            this.mboundView10.setVisibility(viewModelFlowVisibilityViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            // The leftData text is applied only when bit 11 or the shared bits are set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelLeftDataGet);
        }
        if ((dirtyFlags & 0x40000L) != 0) {

            // Text watchers are attached only under bit 18 (construction or invalidateAll), not on
            // setViewModel, because the listeners look up mViewModel when they fire. Each passes
            // only the after-change listener; the three per-step callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView11androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView13, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView13androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
        }
        // The card-tip container follows cardTipVisibility.
        if ((dirtyFlags & 0x62000L) != 0) {

            this.mboundView12.setVisibility(viewModelCardTipVisibilityViewVisibleViewGONE);
        }
        // The card tip text is written whenever bit 10 or the shared bits are set.
        if ((dirtyFlags & 0x60400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelCardTipGet);
        }
        // Visibility and text of mboundView16 are checked separately, so one pass may update just
        // one of them.
        if ((dirtyFlags & 0x61000L) != 0) {

            this.mboundView16.setVisibility(viewModelOfferTipsVisibilityViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x68000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelOfferTipsGet);
        }
        // mboundView2 takes iccidStrName under the 0x70000 mask.
        if ((dirtyFlags & 0x70000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelIccidStrNameGet);
        }
        // mboundView3 takes iccidStr.
        if ((dirtyFlags & 0x60010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelIccidStrGet);
        }
        // The card-info container follows cardInfoVisibility.
        if ((dirtyFlags & 0x60020L) != 0) {

            this.mboundView4.setVisibility(viewModelCardInfoVisibilityViewVisibleViewGONE);
        }
        // mboundView5 takes operator.
        if ((dirtyFlags & 0x60004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelOperatorGet);
        }
        // mboundView6 takes batch.
        if ((dirtyFlags & 0x60008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelBatchGet);
        }
        // The expiry container follows expireVisibility.
        if ((dirtyFlags & 0x60002L) != 0) {

            this.mboundView7.setVisibility(viewModelExpireVisibilityViewVisibleViewGONE);
        }
        // mboundView8 takes expireDate.
        if ((dirtyFlags & 0x60040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelExpireDateGet);
        }
        // Only the visibility of mboundView9 changes here; its text is never written.
        if ((dirtyFlags & 0x60001L) != 0) {

            this.mboundView9.setVisibility(viewModelInSubscriptionVisibilityViewVisibleViewGONE);
        }
        // Runs the title binding's pending updates in the same pass, after this binding's own
        // views are written.
        executeBindingsOn(detailTitle);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.inSubscriptionVisibility
        flag 1 (0x2L): viewModel.expireVisibility
        flag 2 (0x4L): viewModel.operator
        flag 3 (0x8L): viewModel.batch
        flag 4 (0x10L): viewModel.iccidStr
        flag 5 (0x20L): viewModel.cardInfoVisibility
        flag 6 (0x40L): viewModel.expireDate
        flag 7 (0x80L): viewModel.flowVisibility
        flag 8 (0x100L): viewModel.rechargeVisibility
        flag 9 (0x200L): viewModel.qrCodeBitmap
        flag 10 (0x400L): viewModel.cardTip
        flag 11 (0x800L): viewModel.leftData
        flag 12 (0x1000L): viewModel.offerTipsVisibility
        flag 13 (0x2000L): viewModel.cardTipVisibility
        flag 14 (0x4000L): detailTitle
        flag 15 (0x8000L): viewModel.offerTips
        flag 16 (0x10000L): viewModel.iccidStrName
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): null
    flag mapping end*/
}
