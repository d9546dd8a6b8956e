/*
 * Handles each page of the friend-list reply for a MyFragmentViewModel, appending that page's
 * friends to the model's list. While pages remain it raises friendPage and asks the model for the
 * next page, so the pages arrive one after another. After the last page it resets the page
 * counter. It then updates the badge and signals the UI from a pool thread.
 */
package cn.sylato.home.viewmodel;

import cn.sylato.bean.json.FriendJsonBean;
import cn.sylato.mv.utils.ThreadUtil;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class FriendListResponseHandler extends JsonHttpResponseHandler {
    public final MyFragmentViewModel viewModel;

    public FriendListResponseHandler(MyFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable ex, JSONObject errorResponse) {

    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        // optInt yields 0 when "code" is absent, so a reply without a code field is parsed as if
        // it succeeded.
        int code = response.optInt("code");
        LogUtils.dTag(MyFragmentViewModel.getLogTag(viewModel), "getFriendList response:" + response.toString());

        switch (code) {
            case 0:
                try {
                    Gson gson = new Gson();
                    FriendJsonBean bean = gson.fromJson(response.toString(), FriendJsonBean.class);
                    // Without a count object nothing is added, and no next page or refresh
                    // follows, even if a list is present.
                    if (bean != null && bean.getData() != null && bean.getData().getCount() != null) {
                        if (bean.getData().getList() != null && !bean.getData().getList().isEmpty()) {
                            viewModel.friendLists.addAll(bean.getData().getList());
                        }
                        int cpage = bean.getData().getCount().getPage();
                        int totalPage = bean.getData().getCount().getPages();
                        // E.g. page 2 of 3: friendPage becomes 3 and the next request is sent.
                        // getFriendList clears the list only at page 1, so the pages add up.
                        if (cpage < totalPage) {
                            viewModel.friendPage++;
                            viewModel.getFriendList();
                        } else {
                            // Resetting to 1 makes the next fresh fetch clear the list before
                            // loading.
                            viewModel.friendPage = 1;

                            // The LiveData is set with postValue because this runs off the main
                            // thread.
                            ThreadUtil.startInPool(() -> {
                                viewModel.checkFriendStateRadPoint();
                                viewModel.updateFriendListData.postValue(true);
                            });
                        }

                    }
                } catch (Exception e) {
                    // Any parse or callback error is printed and dropped, so the UI gets no
                    // refresh signal.
                    e.printStackTrace();
                }
                break;
        }
    }
}
