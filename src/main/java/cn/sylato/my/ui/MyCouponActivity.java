/*
 * Shows the user's coupons: onCreate asks the view model to load them, and each list it posts
 * either fills the recycler or, when empty, shows the empty view.
 */
package cn.sylato.my.ui;

import android.os.Bundle;
import android.view.View;

import cn.sylato.mvvm.base.BaseActivity;
import cn.sylato.my.R;
import cn.sylato.widget.MyCouponAdapter;
import cn.eldania.uboxpro.databinding.ActivityMyCouponBinding;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/my/Coupon")
public class MyCouponActivity extends BaseActivity<ActivityMyCouponBinding, MyCouponViewModel> {
    private MyCouponAdapter adapter;
    public static final int zeroValue = 0;
    private void initView() {
        binding.detailTitle.title.setText(R.string.my_coupon);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_coupon;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The adapter is built on the first list and fed later lists through setNewData, so the
        // recycler keeps one adapter.
        viewModel.uc.couponListEvent.observe(this, list -> {
            if (list.isEmpty()) {
                binding.emptyContainer.setVisibility(View.VISIBLE);
            } else {
                binding.emptyContainer.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new MyCouponAdapter(list);
                binding.couponList.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The activity is passed so the view model can read the message id extra from its intent.
        viewModel.loadData(this);
    }
}
