/*
 * Receives the cloud save list response and hands successful results to CloudListProcessor on a
 * new thread. onStart marks the view model as refreshing, and onSuccess intercepts code 10004 with
 * a login timeout event. The status-code failure hides loading and clears the refreshing flag.
 */
package cn.sylato.player.viewmodel;

import android.view.View;

import cn.sylato.bean.json.CloudSaveListJsonBeanV2Result;
import cn.sylato.bean.result.ResultBase;

import com.blankj.utilcode.util.LogUtils;
import com.http.GsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

/**
 * 自实现响应类
 */
public class CloudListResponseHandler extends GsonHttpResponseHandler<CloudSaveListJsonBeanV2Result> {
    final LiveCloudListViewModel viewModel;
    /**
     * uids and localCloudFileList are raw Lists read by the processor; localCloudFileList collects
     * its FileInfo entries.
     */
    final List uids;
    final int startTime;
    final int endTime;
    final List localCloudFileList;
    public CloudListResponseHandler(LiveCloudListViewModel viewModel, Type type, List uids, int startTime, int endTime, List localCloudFileList) {
        super(type);
        this.viewModel = viewModel;
        this.uids = uids;
        this.startTime = startTime;
        this.endTime = endTime;
        this.localCloudFileList = localCloudFileList;
    }

    @Override
    public void onStart() {
        viewModel.isRefreshing = true;
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, ResultBase<CloudSaveListJsonBeanV2Result> response) {
        LogUtils.dTag(LiveCloudListViewModel.getTag(viewModel),"getCloudSaveListV2() resp " + Thread.currentThread().getName());
        // Code 10004 stops here: no processing happens and loading stays visible.
        if(response.getCode()==10004){
            viewModel.uc.showLoginTimeoutDialogEvent.call();
            return;
        }
        // Loading is hidden as soon as the thread starts, before processing finishes.
        new CloudListProcessor(this, response).start();
        viewModel.loadingVisibility.set(View.GONE);
    }


    @Override
    public void onFailure(String content, Throwable error) {

    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtils.dTag(LiveCloudListViewModel.getTag(viewModel),"getCloudSaveList fail: statusCode=" + statusCode +"  error="+error.getMessage());
        viewModel.loadingVisibility.set(View.GONE);
        viewModel.isRefreshing = false;
        super.onFailure(statusCode, headers, responseBody, error);
    }
}
