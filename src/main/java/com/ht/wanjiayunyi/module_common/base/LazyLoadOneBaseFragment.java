/*
 * Fragment base that builds the same shell as BaseFragment but defers initDatas until the view
 * exists and setUserVisibleHint(true) has arrived, in either order. Three flags drive this.
 * isViewCreated is set at the end of view setup, and isUIVisible follows the visibility hint.
 * lazyLoad runs initDatas only when both are set and isLoad is still false. Disposables, the
 * overlays and analytics reporting work as in BaseFragment.
 */
package com.ht.wanjiayunyi.module_common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.gyf.barlibrary.ImmersionBar;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.utils.RxLifecycleUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.uber.autodispose.AutoDisposeConverter;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class LazyLoadOneBaseFragment<T extends BasePresenter<V>, V extends BaseView> extends Fragment implements LifecycleOwner {
    public Context mContext;
    protected View mRootView;
    //子页面内容区
    private ViewGroup childContainer;

    public CompositeDisposable mCompositeDisposable;

    private TextView btnRefresh;
    private RelativeLayout rlErrorView,rlLoading;
    protected T mPresenter;

    /**
     * Set once onViewCreated has run the hooks; lazyLoad clears it again after both flags match.
     */
    private boolean isViewCreated = false; // 界面是否已创建完成
    private boolean isUIVisible = false;  //是否对用户可见
    /**
     * Set after the first initDatas and never reset in this class, so initDatas runs at most once
     * per fragment instance, even when the view is recreated.
     */
    private boolean isLoad = false; //是否加载过数据

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A true hint can arrive before the view exists; lazyLoad then does nothing and the load
        // happens from onViewCreated instead.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();// 可见的时候加载数据
        } else {
            isUIVisible = false;
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Trace: a true hint first sets isUIVisible, this call skips, then onViewCreated sets
     * isViewCreated and the load runs. If the view is created first, nothing loads until
     * setUserVisibleHint(true). If the host never sends a true hint, initDatas is never called.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {// 界面已创建且可见时才加载
            if (!isLoad) {
                initDatas();  // 初始化操作
                isLoad = true;
            }
            // Resetting both means the next load check needs a fresh view and a fresh visible
            // hint; with isLoad already true it then only clears the flags again.
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host activity; prepareView inflates through it.
        mContext = this.getActivity();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);//存储mViewRef
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_base,container,false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // Here prepareView runs before the presenter is re-attached.
        prepareView();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        // The composite is only created when missing, because clearDisposable leaves an existing
        // one open.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        setStatuBar();
        initIntent();
        initViews();
        initRx();

        isViewCreated = true;//初始化成功，所以可以交给lazyLoad
        // lazyLoad runs before initListeners, so for an already visible fragment initDatas
        // executes before the listeners are set.
        lazyLoad();
        initListeners();

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Same shell wiring as BaseFragment; findView searches mRootView, so this only works after
     * onCreateView.
     */
    protected void prepareView() {
        childContainer = findView(R.id.bf_child_container);
        //通过LayoutInflater将子类的根布局填充到childContainer
        LayoutInflater.from(mContext).inflate(setLayoutId(), childContainer,true);
        rlErrorView = findView(R.id.error_layout);
        rlLoading = findView(R.id.rl_ht_loading_layout);

        btnRefresh = findView(R.id.btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidErrorView();//隐藏错误页
                showLoadView();
                requestData();//重新发起请求
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Empty unless a subclass overrides it for the refresh button.
     */
    protected void requestData() {
    }

    /**
     * Styles the host activity's bars, so every such fragment re-applies the same look to the
     * whole window.
     */
    protected void setStatuBar() {
        ImmersionBar.with(this.getActivity()).statusBarColor(R.color.white)     //状态栏颜色
                .statusBarDarkFont(true)            //状态栏字体是深色
                .fitsSystemWindows(true)            //解决状态栏和布局重叠问题
                .fullScreen(false)                  //不全屏
                .navigationBarColor(R.color.black)  //导航栏颜色
                .init();
    }

    @Override
    public void onDestroyView() {
        // attachView runs again in onViewCreated, so a recreated view gets the presenter back.
        super.onDestroyView();
        // Clearing stops subscriptions tied to the outgoing views; the composite stays open for
        // the next view.
        this.clearDisposable();
        // 防止Fragment重复创建时，持有mPresenter层对象的引用
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        // Clears again for anything added after the view was destroyed.
        this.clearDisposable();
        // Runs before super.onDestroy, while getActivity still returns the host.
        ImmersionBar.with(this.getActivity()).destroy();
        super.onDestroy();
    }

    /**
     * Visibility only changes when it differs; these views are null until prepareView, so calling
     * this earlier throws a NullPointerException.
     */
    protected void showErrorView() {
        if (rlErrorView.getVisibility() != View.VISIBLE){
            rlErrorView.setVisibility(View.VISIBLE);
        }
    }
    private void hidErrorView() {
        if (rlErrorView.getVisibility() != View.GONE){
            rlErrorView.setVisibility(View.GONE);
        }
    }
    protected void showLoadView() {
        if (rlLoading.getVisibility() != View.VISIBLE){
            rlLoading.setVisibility(View.VISIBLE);
        }
    }
    protected void hidLoadView() {
        if (rlLoading.getVisibility() != View.GONE){
            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化bundle
     */
    protected void initIntent() {
    }

    protected abstract int setLayoutId();

    protected abstract void initViews();

    protected void initRx() {

    }

    protected void initDatas() {
    }

    protected abstract void initListeners();

    /**
     * A null mRootView makes the lookup throw, and the NullPointerException is caught and null
     * returned; the unchecked cast means a wrong type fails at the caller's assignment.
     */
    public final <E extends View> E findView(@IdRes int id) {
        try {
            return (E) mRootView.findViewById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * onViewCreated keeps an existing composite, so a disposable added before the view exists is
     * still cleared later.
     */
    public void addDisposable(Disposable disposable) {
        // 保证Activity结束时取消所有正在执行的订阅
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        // 保证Activity结束时取消所有正在执行的订阅
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Converter from RxLifecycleUtils that ties an Rx chain to this fragment; its own T shadows
     * the presenter type parameter.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    /**
     * Called in onCreate; returning null skips both attaching and detaching.
     */
    protected abstract T createPresenter();

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * {@link Fragment} 的隐藏状态发生变化时，会触发这个方法。
     *
     * @param hidden {@link Fragment} 是否隐藏，{@code true} 不可见；{@code false} 可见。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
