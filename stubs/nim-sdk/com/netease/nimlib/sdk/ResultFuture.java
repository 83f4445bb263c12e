// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk;

/**
 * An InvocationFuture whose outcome is already known: setCallback calls the callback at once, on
 * the caller's thread.
 */
public final class ResultFuture<T> implements InvocationFuture<T> {
    public static final int CODE_SUCCESS = 200;
    /** The account or token is missing. */
    public static final int CODE_BAD_LOGIN = 302;
    /** The request needs a logged-in account. */
    public static final int CODE_NOT_LOGGED_IN = 1000;
    /** Passed to RequestCallbackWrapper.onResult when the request threw. */
    public static final int CODE_EXCEPTION = 1001;

    private final int code;
    private final T result;
    private final Throwable exception;

    private ResultFuture(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<>(CODE_SUCCESS, result, null);
    }

    public static <T> ResultFuture<T> failure(int code) {
        return new ResultFuture<>(code, null, null);
    }

    public static <T> ResultFuture<T> exception(Throwable exception) {
        return new ResultFuture<>(CODE_EXCEPTION, null, exception);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (exception != null) {
            callback.onException(exception);
        } else if (code == CODE_SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
