/*
 * Adds headers to every outgoing OkHttp request before passing it down the chain. The stored
 * "token" preference decides whether an accesstoken header is sent along with devicetype.
 */
package com.ht.wanjiayunyi.module_common.http;

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

//给每个请求加上设备类型，有token时再加上token
class MyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The preference is read twice, once for the emptiness test and once for the header value.
        // Each branch builds a new request, so the original request is left as it was.
        return chain.proceed(!StringUtils.isEmpty(AsShardPreUtils.getInstant().getStrPreferenceByParamName("token")) ? chain.request().newBuilder()
                .addHeader("accesstoken", AsShardPreUtils.getInstant().getStrPreferenceByParamName("token"))
                .addHeader("devicetype", "android")
                .build() : chain.request()
                .newBuilder()
                .addHeader("devicetype", "android")
                .build());
    }
}
