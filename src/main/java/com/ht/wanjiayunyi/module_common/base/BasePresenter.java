/*
 * Base presenter that keeps its view only through a WeakReference and gives each instance its own
 * RequestModelImpl as mModel. getView returns null before attachView, after detachView, or once
 * the view has been garbage-collected, so callers check it before use.
 */
package com.ht.wanjiayunyi.module_common.base;

import android.content.Context;

import com.ht.wanjiayunyi.module_common.mvp.module.IRequestModel;
import com.ht.wanjiayunyi.module_common.mvp.module.RequestModelImpl;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {
    private Reference<V> mViewRef;
    public Context mContext;
    public IRequestModel mModel;


    public BasePresenter(Context mContext) {
        this.mContext = mContext;
        mModel = new RequestModelImpl();
    }

    /**
     * A second call replaces the reference, as the fragments do in onCreate and again in
     * onViewCreated.
     */
    public void attachView(V view) {
        //建立关联
        mViewRef = new WeakReference<V>(view);
    }

    //获取关联的View
    public V getView() {
        if (isViewAttached()){
            return mViewRef.get();
        }
        return null;
    }

    //只做关联判断
    private boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    //销毁
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;//不然会造成内存泄露
        }
    }
}
