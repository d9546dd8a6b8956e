/*
 * Shows the saved locations from the local database and lets the user add or delete them. onCreate
 * gives the view model a LocalDB, and initView builds the adapter from it. Every resume asks the
 * view model to reload, and the reflashListData observer pushes localInfoList back into the
 * adapter. The add button opens one of two map screens or a plain form, depending on UbiaAppUtils
 * checks. A delete request from the adapter is refused when the view model reports devices still
 * assigned to that location.
 */
package cn.sylato.home.activity.local;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.sylato.base.BaseCommActivity;
import cn.sylato.bean.LocalInfo;
import cn.sylato.home.R;
import cn.sylato.home.repository.HomeViewModelFactory;
import cn.sylato.home.viewmodel.LocalListViewModel;
import cn.sylato.mv.utils.UbiaAppUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.FamilyListAdapter;

import com.cysatec.database.LocalDB;
import com.cysatec.widget.DialogUtil;
import com.eldania.uboxpro.databinding.ActivityFamilyListBinding;

public class LocalListActivity extends BaseCommActivity<ActivityFamilyListBinding, LocalListViewModel> implements FamilyListAdapter.onSwipeListener {
    /**
     * The hash suffix tells log lines from separate instances of this screen apart.
     */
    private String TAG = "LocalListAct@" + Integer.toHexString(this.hashCode());
    public ListView familyLv;
    public RelativeLayout addBtn;
    private FamilyListAdapter adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_family_list;
    }

    @Override
    public void onResume() {
        // The reload is requested on every resume, including the first one after onCreate.
        viewModel.getFamilyList();
        super.onResume();
    }



    /**
     * Reads straight from the database and creates a fresh adapter with this activity as its
     * delete listener; any exception skips the remaining steps.
     */
    private void getFamilyList() {
        try {
            viewModel.localInfoList = viewModel.mLocalDB.getLocalList();
            adapter = new FamilyListAdapter(this);
            adapter.setOnDelListener(this);
            familyLv.setAdapter(adapter);
            adapter.setData(viewModel.localInfoList);
            refreshList();
        } catch (Exception e) {

        }
    }

    /**
     * The first check picks map-based adding, and the second picks which map screen; otherwise the
     * plain form opens. The current localInfo is attached whenever it is set.
     */
    private void gotoAddMap() {
        if (UbiaAppUtils.isUcon()) {
            if (UbiaAppUtils.isSupportGoogle(this)) {
                Intent intent = new Intent(this, AddMapActivity.class);
                if (viewModel.localInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("localinfo", viewModel.localInfo);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AddAMapActivity.class);
                if (viewModel.localInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("localinfo", viewModel.localInfo);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        } else {
            if (viewModel.localInfo != null) {
                gotoLocalAdd(viewModel.localInfo);
            } else {
                gotoLocalAdd(null);
            }
        }

    }

    /**
     * The "localinfo" extra is added only for a non-null entry, so a new location starts with no
     * extras.
     */
    private void gotoLocalAdd(LocalInfo obj) {
        Intent intent = new Intent(this, LocalAddActivity.class);
        if (obj != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("localinfo", obj);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void initView() {
        binding.detailTitle.title.setText(getString(R.string.main_family_add_list_title));
        familyLv = binding.familyLv;
        addBtn = binding.familyAddLl;
        binding.addTv.setText(R.string.main_family_add);
        try {
            familyLv.setOnItemClickListener((parent, view, position, id) -> {
                // Only taps at or past the end of the list open the add form, e.g. position 3 with
                // three locations; taps on existing rows do nothing.
                if (position >= viewModel.localInfoList.size()) {
                    gotoLocalAdd(null);
                }
            });
        } catch (Exception e) {

        }
        addBtn.setOnClickListener(v -> gotoAddMap());
        getFamilyList();
    }

    /**
     * Hides the ListView when there are no locations and shows it otherwise.
     */
    private void refreshList() {
        adapter.setData(viewModel.localInfoList);
        if (viewModel.localInfoList.size() == 0) {
            familyLv.setVisibility(View.GONE);
            return;
        }
        familyLv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewObservable() {
        viewModel.reflashListData.observe(this, aBoolean -> refreshList());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database must be set before initView, because getFamilyList reads through it.
        viewModel.mLocalDB = new LocalDB(getApplication());
        initView();
    }


    @Override
    public int initVariableId() {
        return 18;
    }

    @Override
    public void onDel(int position) {
        // A position past the end shows the same message as a toast instead of a dialog. An
        // in-range location is deleted only if no device refers to its id.
        if (position < viewModel.localInfoList.size()) {
            LocalInfo localInfo = viewModel.localInfoList.get(position);
            boolean isExist = viewModel.isDeviceExist(localInfo.getId());
            if (isExist) {
                DialogUtil.getInstance().showCommTipDialog(this, getString(R.string.comm_delete_local_exist), getString(R.string.comm_ok), null);
            } else {
                viewModel.deleteFamily(viewModel.localInfoList.get(position));
            }

        } else {
            getHelper().showMessage(getString(R.string.comm_delete_local_exist));
        }
    }

    @Override
    public void back(View v) {
        // Ignores rapid repeat taps so back finishes the screen only once.
        if (UbiaUtil.isDoubleClick()) return;
        finish();
    }

    @Override
    public void onModify(int position) {

    }

    @Override
    public LocalListViewModel initViewModel() {
        return ViewModelProviders.of(this, HomeViewModelFactory.getInstance(getApplication())).get(LocalListViewModel.class);
    }
}
