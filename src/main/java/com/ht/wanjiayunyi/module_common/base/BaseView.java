/*
 * Callback that a presenter's view implements to receive a successful result and its message.
 */
package com.ht.wanjiayunyi.module_common.base;

public interface BaseView {
    void getDataSuccess(Object object, String message);
}
