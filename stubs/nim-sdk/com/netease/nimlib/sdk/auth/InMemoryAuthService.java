// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

/**
 * The in-memory AuthService and AuthServiceObserver behind NIMClient.getService.
 *
 * login succeeds for any non-empty account and token: the status goes LOGINING then LOGINED, the
 * sync status BEGIN_SYNC then SYNC_COMPLETED, and then the callback gets onSuccess(info). A
 * missing account or token gives onFailed(ResultFuture.CODE_BAD_LOGIN). logout sets UNLOGIN.
 * An online-status observer registered while logged in is told LOGINED at once, as a client
 * that has just connected would hear it. Observers are called on the caller's thread.
 *
 * setStatus is the entry for status changes that come from the server or the network (for
 * example KICKOUT or NET_BROKEN); KICKOUT also drops the login.
 */
public class InMemoryAuthService implements AuthService, AuthServiceObserver {
    private static InMemoryAuthService instance;

    private final ObserverList<Observer<StatusCode>> statusObservers = new ObserverList<>();
    private final ObserverList<Observer<LoginSyncStatus>> syncObservers = new ObserverList<>();
    private StatusCode status = StatusCode.UNLOGIN;
    private LoginInfo loginInfo;

    public static synchronized InMemoryAuthService get() {
        if (instance == null) {
            instance = new InMemoryAuthService();
        }
        return instance;
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return ResultFuture.failure(ResultFuture.CODE_BAD_LOGIN);
        }
        synchronized (this) {
            loginInfo = info;
        }
        InMemoryMsgService.get().onLogin(info.getAccount());
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        notifySync(LoginSyncStatus.BEGIN_SYNC);
        notifySync(LoginSyncStatus.SYNC_COMPLETED);
        return ResultFuture.success(info);
    }

    @Override
    public void logout() {
        setStatus(StatusCode.UNLOGIN);
    }

    /** Sets the status and tells the observers; UNLOGIN and KICKOUT drop the login. */
    public void setStatus(StatusCode newStatus) {
        synchronized (this) {
            status = newStatus;
            if (newStatus == StatusCode.UNLOGIN || newStatus == StatusCode.KICKOUT) {
                loginInfo = null;
            }
        }
        for (Observer<StatusCode> observer : statusObservers.all()) {
            observer.onEvent(newStatus);
        }
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, or null. */
    public synchronized String getAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.register(observer, register);
        StatusCode current = getStatus();
        if (register && observer != null && current == StatusCode.LOGINED) {
            observer.onEvent(current);
        }
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        syncObservers.register(observer, register);
    }

    private void notifySync(LoginSyncStatus syncStatus) {
        for (Observer<LoginSyncStatus> observer : syncObservers.all()) {
            observer.onEvent(syncStatus);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
