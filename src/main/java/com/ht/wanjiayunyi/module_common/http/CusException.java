/*
 * Converts any Throwable from a request into a ResponeThrowable that holds a numeric code and a
 * user-facing message from the app's string resources. handleException tests the throwable's type
 * in a fixed order, and the first matching branch wins. ERROR holds the codes for failures that
 * are not HTTP statuses. The codes and message of a ServerException are copied across unchanged.
 * The private HTTP status constants choose which statuses get the generic server-error text.
 */
package com.ht.wanjiayunyi.module_common.http;

import com.alibaba.fastjson.JSONException;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

/**
 * 对将会在触发的异常进行统一处理
 */
public class CusException {

    /**
     * 异常处理
     * @param e 本次的异常信息
     * @return
     */
    public static ResponeThrowable handleException(Throwable e){
        ResponeThrowable ex = null;
        /**
         * 1.http请求错误
         * 2.超时错误
         * 3.业务错误
         * 4.json解析错误
         * 5.网络错误
         * 6.未知错误
         */
        if(e instanceof HttpException){
            HttpException httpException=(HttpException)e;
            // The code starts as HTTP_ERROR (1003), and only the default branch below replaces it.
            ex=new ResponeThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()){
                //token失效
                case UNAUTHORIZED:
                case REQUEST_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case GATEWAY_TIMEOUT:
                case FORBIDDEN:
                case NOT_FOUND:
                    // For these six statuses the code stays 1003 and only the message is set, so a
                    // 404 yields code 1003 with the server-error text.
                    ex.message= BaseMyApplication.getInstance().getResources().getString(R.string.str_server_error);
                    break;
                default:
                    // Any status not listed, for example 502, keeps its own number, so a 502
                    // yields code 502 with the generic HTTP-error message.
                    ex.code=httpException.code();
                    ex.message=BaseMyApplication.getInstance().getString(R.string.str_http_error);
                    break;
            }

        }else if(e instanceof SocketTimeoutException){
            ex=new ResponeThrowable(e, ERROR.TIMEOUT);
            ex.message=BaseMyApplication.getInstance().getResources().getString(R.string.str_time_out_error);
        }else if (e instanceof ServerException){
            ServerException serverException = (ServerException) e;
            // The server exception's own code, 999 by default, is kept instead of an ERROR
            // constant.
            ex = new ResponeThrowable(serverException, serverException.code);
            ex.message = serverException.message;
        }else if(e instanceof JSONException || e instanceof org.json.JSONException){
            ex=new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message=BaseMyApplication.getInstance().getResources().getString(R.string.str_parse_error);
        }else if (e instanceof ConnectException){
            ex=new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = BaseMyApplication.getInstance().getResources().getString(R.string.str_net_error);
        }else if (e instanceof UnknownHostException){
            ex=new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = BaseMyApplication.getInstance().getResources().getString(R.string.str_net_error);
        }else if (e instanceof SSLHandshakeException){//证书异常处理
            ex=new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = BaseMyApplication.getInstance().getResources().getString(R.string.str_sll_error);
        }
        else {
            // Any throwable that no branch above matches gets UNKNOWN (1000) with the
            // unknown-error text.
            ex=new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message= BaseMyApplication.getInstance().getResources().getString(R.string.str_unkown_error);
        }
        return ex;
    }

    /**
     * The constants are static compile-time values, so they are read as ERROR.X without an
     * instance of this inner class.
     */
    public class ERROR{
        //请求超时
        public static final int TIMEOUT=999;
        public static final int UNKNOWN =1000;
        public static final int PARSE_ERROR =1001;
        public static final int NETWORD_ERROR=1002;
        public static final int HTTP_ERROR = 1003;
        //ssl证书错误
        public static final int SSL_ERROR = 1005;
    }

    /**
     * 约定服务器返回的错误，走这个异常
     */
    public static class ServerException extends RuntimeException{
        /**
         * The constructor never sets code, so each ServerException reports 999 unless code is
         * assigned from within this package.
         */
        int code=999;
        String message;

        public ServerException(String message) {
            this.message = message;
        }
    }


    /**
     * 错误信息处理实体类，包含错误码跟错误信息
     */
    public static class ResponeThrowable extends Exception{
        /**
         * message is a separate public field that handleException fills and RequestCallBack shows.
         * getMessage() still returns the cause's text, because the cause is passed to super.
         */
        public int code;
        public String message;
        public ResponeThrowable(Throwable throwable,int code){
            super(throwable);
            this.code=code;
        }
    }

    /**
     * http错误常量
     */
    //401token失效
    private static final int UNAUTHORIZED = 401;
    //请求超时
    private static final int REQUEST_TIMEOUT = 408;
    //服务器内部错误
    private static final int INTERNAL_SERVER_ERROR = 500;
    //网关错误
    private static final int BAD_GATEWAY = 502;
    //服务不可用
    private static final int SERVICE_UNAVAILABLE = 503;
    //网关超时
    private static final int GATEWAY_TIMEOUT = 504;
    //服务器拒绝
    private static final int FORBIDDEN = 403;
    //不存在的路径
    private static final int NOT_FOUND = 404;
}
