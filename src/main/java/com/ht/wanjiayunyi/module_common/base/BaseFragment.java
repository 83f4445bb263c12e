/*
 * Gives fragments the same shell as the activities. onCreateView inflates activity_base as the
 * root, and onViewCreated pours the subclass layout into its child container and wires the error
 * page and loading overlay. It then makes a new CompositeDisposable and runs the hooks in a fixed
 * order. The status and navigation bars styled are those of the host activity. Disposables are
 * cleared when the view goes and again when the fragment is destroyed, and resume, hidden and
 * visibility-hint changes are reported to the Sensors analytics helper.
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

/**
 * Fragment version of BaseActivity. The presenter is attached in onCreate and again in
 * onViewCreated, and detached in onDestroyView, so its getView() gives null while there is no view.
 */
public abstract class BaseFragment<T extends BasePresenter<V>, V extends BaseView> extends Fragment implements LifecycleOwner {

    /**
     * Host activity, taken in onCreate; prepareView inflates through it.
     */
    public Context mContext;

    /**
     * Shell root from onCreateView; findView searches under it, so lookups before onCreateView
     * find nothing.
     */
    protected View mRootView;
    //子页面内容区
    private ViewGroup childContainer;

    public CompositeDisposable mCompositeDisposable;

    private TextView btnRefresh;
    private RelativeLayout rlErrorView,rlLoading;

    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    public T mPresenter;
    protected abstract T createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached when onCreate runs, so the host activity is available
        // here.
        mContext = getActivity();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);//存储mViewRef
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRootView = inflater.inflate(R.layout.activity_base,container,false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        prepareView();
        // A new composite for each view; the previous one was cleared in onDestroyView.
        mCompositeDisposable = new CompositeDisposable();
        // The hooks run in this order, so initViews can use arguments read in initIntent and
        // initListeners sees the views and data.
        setStatuBar();
        initIntent();
        initViews();
        initRx();
        initDatas();
        initListeners();

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Same shell wiring as the activity; findView searches mRootView here, so this only works
     * after onCreateView.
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
     * Empty unless a subclass overrides it to redo its request when refresh is pressed.
     */
    protected void requestData() {
    }

    /**
     * ImmersionBar is bound to the host activity, so each fragment re-applies the same bar style
     * to the whole window.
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
        super.onDestroyView();
        // Clearing here stops subscriptions that would touch the views being torn down; the
        // composite stays open for the next view.
        this.clearDisposable();
        // 防止Fragment重复创建时，持有mPresenter层对象的引用
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onDestroy() {
        // Clears again to catch disposables added after the view was destroyed.
        this.clearDisposable();
        // Runs before super.onDestroy, while the fragment is still attached and getActivity
        // returns the host.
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
    public void showLoadView() {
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
     * If mRootView is still null, the NullPointerException is caught and printed and null is
     * returned; the cast to E is unchecked, so a wrong type fails at the caller's assignment.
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
     * onViewCreated replaces the composite with a new one, so a disposable added before that point
     * is not reached by later clear calls.
     */
    public void addDisposable(Disposable disposable) {
        // 保证Activity结束时取消所有正在执行的订阅
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * clear disposes what is held but leaves the composite open for new additions.
     */
    public void clearDisposable() {
        // 保证Activity结束时取消所有正在执行的订阅
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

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

    /**
     * {@link Fragment} 对用户的可见状态被设置时，会触发这个方法。
     *
     * @param isVisibleToUser {@link Fragment} 是否可见，{@code true} 可见；{@code false} 不可见。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
