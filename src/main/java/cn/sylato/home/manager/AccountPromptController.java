/*
 * Decides whether the signed-in user should be asked to verify their email or to merge accounts,
 * publishes that choice as a LiveData notice, and shows the matching dialogs. A one-time home
 * entry check asks the server for auth info and then, if allowed, for a merge hint. Later checks
 * from the "mine" tab or from the foreground go through checkEmailAndMergeState and
 * onMyEmailState. The flags checkingHome, checkingEmailAuth and checkingMerge tell these paths
 * when to defer to each other. Automatic dialogs are queued through PopupQueueManager, which is
 * paused under named keys while checks or user dialogs run. Per-account markers are stored in
 * SharedPreferences under completedKey.
 */
package cn.sylato.home.manager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.sylato.home.R;
import cn.sylato.home.activity.MainActivity;
import cn.sylato.interfaceManager.PopupFinishCallback;
import cn.sylato.interfaceManager.PopupQueueManager;
import cn.sylato.interfaceManager.PopupTask;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;

import com.cysatec.widget.DialogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.http.ServerApiClient;
import com.sylato.serverapi.type.BaseResponse;
import com.sylato.serverapi.type.UbiaApiType_AuthEmailRequest;
import com.sylato.serverapi.type.UbiaApiType_AuthInfoReplyData;
import com.sylato.serverapi.type.UbiaApiType_AuthInfoRequest;
import com.sylato.serverapi.type.UbiaApiType_GetAccountMergeHintReplyData;
import com.sylato.serverapi.type.UbiaApiType_GetAccountMergeHintRequest;
import com.sylato.serverapi.type.UbiaApiType_MergeAccountsRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class AccountPromptController {
    /**
     * The home entry check resumes popup dispatch under this key when its chain ends, so a caller
     * that pauses with this key holds queued popups until then.
     */
    public static final String PAUSE_HOME_CHECKS = "home_account_checks";
    /**
     * Applied to every server call made here; on timeout the call either falls back to an empty
     * response or fails into the error handler.
     */
    private static final long REQUEST_TIMEOUT_SECONDS = 15L;
    /**
     * Marker keys are built as this prefix + task + ":" + completedKey, so for account "abc" with
     * no user id and region R the merge marker is "automatic_prompt_shown:account_merge:21:R:abc".
     */
    private static final String AUTOMATIC_SHOWN_PREFIX = "automatic_prompt_shown:";
    /**
     * Used both as the PopupQueueManager task name and as part of the persisted marker key.
     */
    private static final String VERIFY_TASK = "account_email_verification";
    private static final String MERGE_TASK = "account_merge";
    /**
     * Held while a dialog opened from a notice tap is up, and released by that dialog's finish
     * callback.
     */
    private static final String PAUSE_USER_ACTION = "user_account_action";
    private static final String PAUSE_FOREGROUND_CHECKS = "foreground_account_checks";

    /**
     * Notice value shown on the home screen; updateNotice ranks VERIFY_EMAIL above MERGE_ACCOUNT.
     */
    public enum Notice {HIDDEN, VERIFY_EMAIL, MERGE_ACCOUNT}

    /** Auth info and merge hint responses collected by the home entry check. */
    public static final class ResponsePair {
        public final BaseResponse<UbiaApiType_AuthInfoReplyData.Data> authResponse;
        public final BaseResponse<UbiaApiType_GetAccountMergeHintReplyData.Data> hintResponse;

        public ResponsePair(BaseResponse<UbiaApiType_AuthInfoReplyData.Data> auth,
                     BaseResponse<UbiaApiType_GetAccountMergeHintReplyData.Data> hint) {
            authResponse = auth;
            hintResponse = hint;
        }
    }

    private final MainActivity activity;
    private final CompositeDisposable requests = new CompositeDisposable();
    /**
     * Starts HIDDEN until a check has a result.
     */
    private final MutableLiveData<Notice> notice = new MutableLiveData<>(Notice.HIDDEN);
    private final boolean phoneLogin;
    private final String token;
    private final String region;
    private final String account;
    /**
     * Identity for the persisted flags, fixed at construction: "21:" + region + ":" + the user id,
     * or the lowercased account name when there is no user id.
     */
    private final String completedKey;
    private final SharedPreferences preferences;
    /**
     * Always false for phone logins, whatever the server or cache says.
     */
    private boolean emailVerified;
    /**
     * Loaded from "submitted:" + completedKey; once true, no merge hint is requested or prompted
     * again for this identity.
     */
    private boolean mergeSubmitted;
    /**
     * Set only by dispose; it makes isCurrentAccount false, so every pending callback drops its
     * result.
     */
    private boolean disposed;
    /**
     * Limits checkOnHomeEntry to one run per controller.
     */
    private boolean homeChecked;
    /**
     * True while the home entry chain runs; the other checks return early, or defer their email
     * state, until its doFinally clears it.
     */
    private boolean checkingHome;
    /**
     * Email state reported while the home check was running. The home result prefers it over the
     * server value, and doFinally replays it and then clears it.
     */
    private Boolean pendingMyEmailState;
    private boolean checkingEmailAuth;
    private boolean checkingMerge;
    /**
     * Set by checkMergeOnForeground. It allows onMyEmailState to queue prompts automatically and
     * keeps the foreground pause until all checks are idle.
     */
    private boolean foregroundCheckRequested;
    /**
     * Bumped for each merge hint request and after a successful merge. A hint response is used
     * only if its captured value still matches.
     */
    private long hintGeneration;
    private UbiaApiType_GetAccountMergeHintReplyData.Data mergeHint;
    /**
     * Latest merge hint subscription; it is disposed after a successful merge so an older response
     * cannot bring back a hint.
     */
    private Disposable hintRequest;
    /**
     * Dialog currently shown by this controller. It blocks a second dialog from a notice tap and
     * is dismissed on dispose.
     */
    private Dialog activeDialog;

    public AccountPromptController(@NonNull MainActivity activity) {
        this.activity = activity;
        account = activity.getHelper().getConfig("USER_NAME");
        phoneLogin = isPhoneNumberAccount(account, activity.getHelper().getConfig("AUTH_SOURCE"));
        token = activity.getHelper().getConfig("TOKEN");
        region = UbiaUtil.getRegionCode();
        // Phone logins start unverified; email logins start from the cached auth flag, where only
        // 1 counts as verified.
        emailVerified = !phoneLogin && SharedPreferencesMaganger.getUserAuth(activity, account) == 1;
        String userId = activity.getHelper().getConfig("USER_UUID");
        // For example, region R with an empty user id and account "ABC" gives "21:R:abc".
        completedKey = "21:" + region + ":"
                + (TextUtils.isEmpty(userId) ? String.valueOf(account).toLowerCase(Locale.ROOT) : userId);
        preferences = activity.getSharedPreferences("account_merge_completed", Context.MODE_PRIVATE);
        // Restores the submitted flag so a merge sent in an earlier session stays suppressed.
        mergeSubmitted = preferences.getBoolean("submitted:" + completedKey, false);
    }

    @NonNull
    public LiveData<Notice> getNotice() {
        return notice;
    }

    public boolean isPhoneLogin() {
        return phoneLogin;
    }

    /**
     * Runs auth info and then the merge hint in sequence, applies both on the main thread, and
     * queues at most one automatic prompt.
     */
    public void checkOnHomeEntry() {
        if (homeChecked) {
            return;
        }
        homeChecked = true;
        checkingHome = true;
        // Phone logins skip the auth info request and start with an empty response instead.
        Observable<BaseResponse<UbiaApiType_AuthInfoReplyData.Data>> authRequest = Observable.just(new BaseResponse<>());
        if (!phoneLogin) {
            authRequest = ServerApiClient.getApiService().callAuthInfo(new UbiaApiType_AuthInfoRequest())
                    .subscribeOn(Schedulers.io())
                    .timeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .onErrorReturn(ignored -> new BaseResponse<>());
        }
        requests.add(authRequest.observeOn(AndroidSchedulers.mainThread()).flatMap(auth -> {
                    Integer authState = auth.isSuccess() && auth.getData() != null
                            ? auth.getData().email_auth : null;
                    // Counts as verified only when the server says 1 and no "not verified" state
                    // arrived from the my page meanwhile.
                    boolean confirmedVerified = Integer.valueOf(1).equals(authState)
                            && !Boolean.FALSE.equals(pendingMyEmailState);
                    // Skips the hint request when the account changed, an email login is not
                    // confirmed, or a merge is done or submitted; the result then carries an empty
                    // hint response.
                    if (!isCurrentAccount() || (!phoneLogin && !confirmedVerified)
                            || isMergeCompleted() || mergeSubmitted) {
                        return Observable.just(new ResponsePair(auth, new BaseResponse<>()));
                    }
                    return ServerApiClient.getApiService()
                            .callGetAccountMergeHint(new UbiaApiType_GetAccountMergeHintRequest())
                            .subscribeOn(Schedulers.io())
                            .timeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .onErrorReturn(ignored -> new BaseResponse<>())
                            .map(hint -> new ResponsePair(auth, hint));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal, so the home pause is always released.
                    checkingHome = false;
                    // An email state deferred during the check is replayed only if the "mine" tab
                    // is the current tab.
                    Boolean cachedEmailState = pendingMyEmailState;
                    pendingMyEmailState = null;
                    if (cachedEmailState != null && isCurrentAccount()
                            && "mine".equals(activity.getTabKeyFromIndex(activity.getCurrTabIndex()))) {
                        onMyEmailState(cachedEmailState);
                    }
                    // Release the foreground pause first if nothing else is running, then the home
                    // pause.
                    finishForegroundCheckIfIdle();
                    PopupQueueManager.get().resumeDispatch(activity, PAUSE_HOME_CHECKS);
                })
                .subscribe(result -> {
                    // A result that arrives after the account changed is dropped.
                    if (!isCurrentAccount()) return;
                    Integer authState = result.authResponse.isSuccess() && result.authResponse.getData() != null
                            ? result.authResponse.getData().email_auth : null;
                    // A deferred my-page state overrides the server value. For example, authState
                    // 1 with a deferred false gives not verified.
                    boolean cachedEmailVerified = !phoneLogin && (pendingMyEmailState != null
                            ? pendingMyEmailState : Integer.valueOf(1).equals(authState));
                    emailVerified = cachedEmailVerified;
                    // show means no verification prompt is needed. An unknown state (authState
                    // null, e.g. after a failed call) counts as show, so a failure never queues
                    // verification. For example, authState 0 gives show false and
                    // enqueueVerification.
                    boolean show = phoneLogin || cachedEmailVerified || authState == null;
                    // The cache is written only when the server actually gave a state.
                    if (authState != null) {
                        SharedPreferencesMaganger.setUserAuth(activity, account, cachedEmailVerified ? 1 : 0);
                    }
                    // The hint is kept only if validHint accepts it, so an empty hint response
                    // leaves mergeHint null.
                    mergeHint = validHint(result.hintResponse);
                    updateNotice();
                    if (!show) {
                        enqueueVerification();
                    } else if ((phoneLogin || emailVerified) && mergeHint != null) {
                        enqueueMerge();
                    }
                }, error -> LogUtils.eTag("AccountPrompt", "Home account checks failed")));
    }

    /**
     * Refreshes the email state, using the cache for phone logins and for accounts already
     * verified, and otherwise asking the server.
     */
    public void checkEmailAndMergeState() {
        // Skipped while the home check runs, because its result covers this, or while an auth
        // request is already in flight.
        if (!isCurrentAccount() || TextUtils.isEmpty(token) || checkingHome || checkingEmailAuth) return;
        if (phoneLogin) {
            onMyEmailState(false);
            return;
        }
        // Only a cached 1 avoids the network; an unverified account is rechecked each time.
        if (SharedPreferencesMaganger.getUserAuth(activity, account) == 1) {
            onMyEmailState(true);
            return;
        }

        checkingEmailAuth = true;
        requests.add(ServerApiClient.getApiService()
                .callAuthInfo(new UbiaApiType_AuthInfoRequest())
                .subscribeOn(Schedulers.io())
                .timeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    checkingEmailAuth = false;
                    finishForegroundCheckIfIdle();
                })
                .subscribe(response -> {
                    // An incomplete or failed response leaves the state unchanged; doFinally still
                    // clears the in-flight flag.
                    if (!isCurrentAccount() || response == null || !response.isSuccess()
                            || response.getData() == null || response.getData().email_auth == null) {
                        return;
                    }
                    Integer emailAuth = response.getData().email_auth;
                    // Caches the raw server value, so any value other than 1 reads back as
                    // unverified.
                    SharedPreferencesMaganger.setUserAuth(activity, account, emailAuth);
                    onMyEmailState(Integer.valueOf(1).equals(emailAuth));
                }, error -> LogUtils.eTag("AccountPrompt", "Email state check failed")));
    }

    /**
     * Applies a verified or unverified email state, updating the notice right away; merge hint
     * work is deferred while the home check runs.
     */
    public void onMyEmailState(boolean verified) {
        if (!isCurrentAccount()) return;
        emailVerified = !phoneLogin && verified;
        updateNotice();
        if (checkingHome) {
            // Stored for the home check to apply in its result and to replay in doFinally.
            pendingMyEmailState = verified;
            return;
        }
        if (phoneLogin || verified) {
            // Only one hint request runs at a time, and none once a merge is submitted or
            // completed.
            if (checkingMerge || mergeSubmitted || isMergeCompleted()) return;
            checkingMerge = true;
            // Captured so the response can be discarded if a newer request or a merge success
            // bumps the counter.
            long generation = ++hintGeneration;
            hintRequest = ServerApiClient.getApiService()
                    .callGetAccountMergeHint(new UbiaApiType_GetAccountMergeHintRequest())
                    .subscribeOn(Schedulers.io())
                    .timeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        checkingMerge = false;
                        finishForegroundCheckIfIdle();
                    })
                    .subscribe(response -> {
                        if (!isCurrentAccount() || generation != hintGeneration
                                || response == null || !response.isSuccess()) return;
                        // A hint that fails validation clears any earlier mergeHint.
                        mergeHint = validHint(response);
                        updateNotice();
                        // Automatic merge prompts come only from a foreground check; otherwise
                        // only the notice changes.
                        if (foregroundCheckRequested && mergeHint != null) {
                            enqueueMerge();
                        }
                    }, error -> LogUtils.eTag("AccountPrompt", "My page merge check failed"));
            requests.add(hintRequest);
        } else {
            // An unverified email is queued for an automatic prompt only during a foreground
            // check.
            if (foregroundCheckRequested) {
                enqueueVerification();
            }
        }
    }

    /**
     * Pauses popup dispatch until the email and merge checks started here finish.
     */
    public void checkMergeOnForeground() {
        if (!isCurrentAccount() || TextUtils.isEmpty(token) || checkingHome) {
            return;
        }
        foregroundCheckRequested = true;
        PopupQueueManager.get().pauseDispatch(activity, PAUSE_FOREGROUND_CHECKS);
        // If this returns without starting a request (for example a cached verified state with a
        // merge already done), the next call releases the pause at once.
        checkEmailAndMergeState();
        finishForegroundCheckIfIdle();
    }

    /**
     * Opens the dialog for the current notice when the user taps it, unless another controller
     * dialog is showing.
     */
    public void onNoticeClicked() {
        if (!isCurrentAccount() || (activeDialog != null && activeDialog.isShowing())) return;
        Notice current = notice.getValue();
        if (current != Notice.MERGE_ACCOUNT && current != Notice.VERIFY_EMAIL) return;
        PopupQueueManager.get().pauseDispatch(activity, PAUSE_USER_ACTION);
        // Every dialog path calls this once it is done, which lifts the user-action pause.
        PopupFinishCallback finish = () -> PopupQueueManager.get().resumeDispatch(activity, PAUSE_USER_ACTION);
        try {
            if (current == Notice.MERGE_ACCOUNT) {
                showMergePrompt(finish);
            } else {
                showVerification(false, finish);
            }
        } catch (RuntimeException e) {
            finish.onFinish();
            throw e;
        }
    }

    /**
     * True only until dispose, while the activity is alive, and while the user name, token and
     * region match those read at construction. Every async callback checks it before acting.
     */
    public boolean isCurrentAccount() {
        return !disposed && !activity.isFinishing() && !activity.isDestroyed()
                && TextUtils.equals(account, activity.getHelper().getConfig("USER_NAME"))
                && TextUtils.equals(token, activity.getHelper().getConfig("TOKEN"))
                && TextUtils.equals(region, UbiaUtil.getRegionCode());
    }

    /**
     * Cancels pending requests, drops any pending foreground check and its pause, and closes the
     * open dialog without running its finish callback.
     */
    public void dispose() {
        disposed = true;
        requests.dispose();
        foregroundCheckRequested = false;
        PopupQueueManager.get().resumeDispatch(activity, PAUSE_FOREGROUND_CHECKS);
        if (activeDialog != null) dismissForNext(activeDialog);
    }

    private void enqueueVerification() {
        // Queues the prompt at most once per identity, once the marker has been written.
        if (hasShownAutomatic(VERIFY_TASK)) {
            return;
        }
        PopupQueueManager.get().enqueue(new PopupTask(
                VERIFY_TASK, 1, (ignoredActivity, finish) -> {
            // Rechecked at dispatch time, since the queue may run the task much later.
            if (!mayShowAutomatic() || hasShownAutomatic(VERIFY_TASK)) {
                finish.onFinish();
                return;
            }
            // The marker is written only if a dialog is actually showing.
            markAutomaticShown(VERIFY_TASK, showVerification(true, finish));
        }));
    }

    /**
     * With immediate true, shows a tip whose verify button sends the email; otherwise sends it at
     * once behind a non-cancelable progress dialog. It returns null, after calling finish, when no
     * prompt applies.
     */
    private Dialog showVerification(boolean immediate, PopupFinishCallback finish) {
        if (!isCurrentAccount() || phoneLogin || emailVerified) {
            finish.onFinish();
            return null;
        }
        if (immediate) {
            Dialog dialog = DialogUtil.getInstance().showCommTipDialog(activity, null,
                    activity.getString(R.string.main_verify_email_desc),
                    activity.getString(R.string.main_remind_me_later),
                    activity.getString(R.string.main_verify), null, null);
            activeDialog = dialog;
            // Dismissing calls finish. dismissForNext removes this listener before moving to the
            // result dialog, so finish fires only once, when that result dialog closes.
            dialog.setOnDismissListener(ignored -> finish.onFinish());
            dialog.findViewById(R.id.ok_btn)
                    .setOnClickListener(v -> sendEmail(dialog, finish));
            return dialog;
        }

        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.comm_com_wait));
        dialog.setCancelable(false);
        dialog.show();
        activeDialog = dialog;
        sendEmail(dialog, finish);
        return dialog;
    }

    /**
     * Disables the buttons while the request runs. On success the dialog is replaced by a result
     * dialog that carries finish; on failure actionFailed decides between retry and closing.
     */
    private void sendEmail(@NonNull Dialog dialog, @NonNull PopupFinishCallback finish) {
        setButtonsEnabled(dialog, false);
        requests.add(ServerApiClient.getApiService()
                .callAuthEmail(new UbiaApiType_AuthEmailRequest())
                .subscribeOn(Schedulers.io())
                .timeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Account changed: release the queue without touching the dialog.
                    if (!isCurrentAccount()) {
                        finish.onFinish();
                        return;
                    }
                    if (response == null || !response.isSuccess()) {
                        // A server message is shown when there is one; otherwise the generic
                        // failure text.
                        actionFailed(dialog, finish, response == null ? null : response.getMsg());
                        return;
                    }
                    dismissForNext(dialog);
                    showResult(activity.getString(R.string.my_account_authmail_tip, account),
                            R.string.comm_ok, finish);
                }, error -> {
                    if (isCurrentAccount()) actionFailed(dialog, finish, null);
                }));
    }

    private void enqueueMerge() {
        // Same once-per-identity rule as verification, with its own marker.
        if (hasShownAutomatic(MERGE_TASK)) {
            return;
        }
        PopupQueueManager.get().enqueue(new PopupTask(
                MERGE_TASK, 2, (ignoredActivity, finish) -> {
            if (!mayShowAutomatic() || hasShownAutomatic(MERGE_TASK)) {
                finish.onFinish();
                return;
            }
            // As with verification, the marker is stored only when the merge dialog is showing.
            markAutomaticShown(MERGE_TASK, showMergePrompt(finish));
        }));
    }

    /**
     * Shows the merge prompt only for phone logins or verified emails, with a valid hint and no
     * merge submitted or completed; otherwise it calls finish and returns null.
     */
    private Dialog showMergePrompt(@NonNull PopupFinishCallback finish) {
        if (!isCurrentAccount() || (!phoneLogin && !emailVerified) || mergeHint == null
                || mergeSubmitted || isMergeCompleted()) {
            finish.onFinish();
            return null;
        }
        // Captured so the button sends the hint that was shown, even if mergeHint is cleared or
        // replaced later.
        UbiaApiType_GetAccountMergeHintReplyData.Data hint = mergeHint;
        Dialog dialog = DialogUtil.getInstance().showCommTipDialog(activity, null,
                activity.getString(R.string.account_merge_desc),
                activity.getString(R.string.main_remind_me_later),
                activity.getString(R.string.account_merge), null, null);
        activeDialog = dialog;
        dialog.setOnDismissListener(ignored -> finish.onFinish());
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(v -> mergeAccounts(hint, dialog, finish));
        return dialog;
    }

    private void mergeAccounts(@NonNull UbiaApiType_GetAccountMergeHintReplyData.Data hint,
                               @NonNull Dialog dialog, @NonNull PopupFinishCallback finish) {
        setButtonsEnabled(dialog, false);
        UbiaApiType_MergeAccountsRequest request = new UbiaApiType_MergeAccountsRequest();
        // The request reuses the app ids and token from the hint as they came from the server.
        request.from_app_id = hint.from_app_id;
        request.to_app_id = hint.to_app_id;
        request.merge_token = hint.merge_token;
        requests.add(ServerApiClient.getApiService().callMergeAccounts(request)
                .subscribeOn(Schedulers.io())
                .timeout(REQUEST_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isCurrentAccount()) {
                        finish.onFinish();
                        return;
                    }
                    // A success without has_pending_async_tasks is treated as a failure.
                    if (response == null || !response.isSuccess() || response.getData() == null
                            || response.getData().has_pending_async_tasks == null) {
                        actionFailed(dialog, finish, response == null ? null : response.getMsg());
                        return;
                    }
                    // With pending tasks, "submitted" is stored true and completion false; without
                    // them both are true. Either way updateNotice hides the merge notice.
                    boolean pending = Boolean.TRUE.equals(response.getData().has_pending_async_tasks);
                    mergeSubmitted = true;
                    mergeHint = null;
                    // Invalidates any hint response still in flight, which could otherwise bring
                    // the hint back.
                    hintGeneration++;
                    if (hintRequest != null) hintRequest.dispose();
                    // Written with apply, so it is saved in the background; the fields above
                    // already reflect it in memory.
                    preferences.edit()
                            .putBoolean("submitted:" + completedKey, true)
                            .putBoolean(completedKey, !pending)
                            .apply();
                    updateNotice();
                    dismissForNext(dialog);
                    showResult(activity.getString(R.string.account_merge_in_progress),
                            R.string.comm_got_it, finish);
                }, error -> {
                    if (isCurrentAccount()) actionFailed(dialog, finish, null);
                }));
    }

    /**
     * The result dialog ends the popup flow; its dismissal clears activeDialog, if it still holds
     * this dialog, and calls finish.
     */
    private void showResult(@NonNull String message, int button, @NonNull PopupFinishCallback finish) {
        Dialog dialog = DialogUtil.getInstance().showCommTipDialog(activity, message,
                activity.getString(button), null);
        activeDialog = dialog;
        dialog.setOnDismissListener(ignored -> {
            if (activeDialog == dialog) activeDialog = null;
            finish.onFinish();
        });
    }

    private void actionFailed(@NonNull Dialog dialog, @NonNull PopupFinishCallback finish,
                              @Nullable String message) {
        activity.getHelper().showMessage(TextUtils.isEmpty(message)
                ? activity.getString(R.string.comm_fail) : message);
        // The progress path has no buttons to retry with, so it closes and finishes. A tip dialog
        // stays open with its buttons enabled again so the user can retry or dismiss.
        if (dialog instanceof ProgressDialog) {
            dismissForNext(dialog);
            finish.onFinish();
        } else {
            setButtonsEnabled(dialog, true);
        }
    }

    private void dismissForNext(@NonNull Dialog dialog) {
        // Removing the listener first keeps dismiss from calling finish, so the flow can hand over
        // to the next dialog or end silently.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        if (activeDialog == dialog) activeDialog = null;
    }

    private void setButtonsEnabled(@NonNull Dialog dialog, boolean enabled) {
        for (int id : new int[]{R.id.ok_btn, R.id.cancel_btn}) {
            View view = dialog.findViewById(id);
            // Missing buttons are skipped; a ProgressDialog has neither id.
            if (view != null) view.setEnabled(enabled);
        }
    }

    /**
     * Read from the same file as the merge flags, and scoped by completedKey.
     */
    private boolean hasShownAutomatic(@NonNull String task) {
        return preferences.getBoolean(AUTOMATIC_SHOWN_PREFIX + task + ":" + completedKey, false);
    }

    private boolean mayShowAutomatic() {
        // Checked when a queued task runs, since the session may have ended after queueing.
        return isCurrentAccount() && !TextUtils.isEmpty(token);
    }

    private void markAutomaticShown(@NonNull String task, @Nullable Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) return;
        // Uses commit so the marker is on disk before this returns; a failed write is only logged.
        if (!preferences.edit()
                .putBoolean(AUTOMATIC_SHOWN_PREFIX + task + ":" + completedKey, true)
                .commit()) {
            LogUtils.eTag("AccountPrompt", "Could not persist the automatic prompt marker");
        }
    }

    private void finishForegroundCheckIfIdle() {
        // The foreground pause is released only when the home, email and merge checks are all
        // idle.
        if (foregroundCheckRequested && !checkingHome && !checkingEmailAuth && !checkingMerge) {
            foregroundCheckRequested = false;
            PopupQueueManager.get().resumeDispatch(activity, PAUSE_FOREGROUND_CHECKS);
        }
    }

    private boolean isMergeCompleted() {
        return preferences.getBoolean(completedKey, false);
    }

    /**
     * Verification wins over merge. For example, an email login that is not verified gets
     * VERIFY_EMAIL even with a valid hint, while a phone login with a valid hint gets
     * MERGE_ACCOUNT.
     */
    private void updateNotice() {
        Notice value = Notice.HIDDEN;
        if (!phoneLogin && !emailVerified) value = Notice.VERIFY_EMAIL;
        else if (mergeHint != null && !mergeSubmitted && !isMergeCompleted())
            value = Notice.MERGE_ACCOUNT;
        notice.setValue(value);
    }

    /**
     * Returns the hint only on a successful response with show_merge_prompt true, from_app_id 1,
     * to_app_id 21 and a non-empty merge token; otherwise it returns null.
     */
    @Nullable
    private UbiaApiType_GetAccountMergeHintReplyData.Data validHint(
            @Nullable BaseResponse<UbiaApiType_GetAccountMergeHintReplyData.Data> response) {
        if (response == null || !response.isSuccess()) return null;
        UbiaApiType_GetAccountMergeHintReplyData.Data hint = response.getData();
        return hint != null && Boolean.TRUE.equals(hint.show_merge_prompt)
                && Long.valueOf(1L).equals(hint.from_app_id)
                && Long.valueOf(21L).equals(hint.to_app_id)
                && !TextUtils.isEmpty(hint.merge_token) ? hint : null;
    }

    /**
     * A login counts as a phone login when there is no auth source and the account name is
     * non-empty and all digits, e.g. "12345" with an empty source.
     */
    private static boolean isPhoneNumberAccount(@Nullable String account,
                                                @Nullable String authSource) {
        return TextUtils.isEmpty(authSource)
                && !TextUtils.isEmpty(account)
                && StringUtils.isDigital(account);
    }
}
