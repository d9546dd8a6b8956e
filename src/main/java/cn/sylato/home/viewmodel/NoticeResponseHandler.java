/*
 * Takes the account notices from a reply and stores the account data on the MainCameraViewModel.
 * It then shows the first notice this account has not already marked, either as a top hint hidden
 * again after one minute or as a popup.
 */
package cn.sylato.home.viewmodel;

import android.os.Handler;
import android.view.View;

import cn.sylato.bean.result.ResultAccount;
import cn.sylato.bean.result.ResultBase;

import com.http.GsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

public class NoticeResponseHandler extends GsonHttpResponseHandler<ResultAccount> {
    final MainCameraViewModel viewModel;

    public NoticeResponseHandler(MainCameraViewModel viewModel, Type type) {
        super(type);
        this.viewModel = viewModel;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(String content, Throwable t) {

    }

    @Override
    public void onSuccess(int code, ResultBase<ResultAccount> resultBase) {
        // The stored account data is replaced on each success, and its notice list is read at
        // once.
        viewModel.resultAccount = resultBase.getData();
        List<ResultAccount.NoticesDTO> list = viewModel.resultAccount.getNotices();

        for (ResultAccount.NoticesDTO noticesDTO : list) {
            // The key joins account and notice id, e.g. account "a" and id 7 give
            // "notice_by_user_a_7". A notice whose flag is true is skipped.
            if (viewModel.getHelper().getBooleanConfig("notice_by_user_" + viewModel.resultAccount.getAccount() + "_" + noticesDTO.getId(), false)) {
                continue;
            }
            viewModel.noticesData = noticesDTO;
            if ("top_hint".equals(noticesDTO.getShow_type())) {
                viewModel.llNoticeVisibility.set(View.VISIBLE);
                viewModel.initTopHintData.postValue(true);
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. 60 * 1000 is 60000 ms.
                new Handler().postDelayed(() -> viewModel.llNoticeVisibility.set(View.GONE), 60 * 1000);
            } else if ("popup".equals(noticesDTO.getShow_type())) {
                viewModel.showNoticeTipData.postValue(true);
            }
            // At most one notice is handled per reply. One with another show_type still takes the
            // slot after noticesData is set.
            break;
        }
    }
}
