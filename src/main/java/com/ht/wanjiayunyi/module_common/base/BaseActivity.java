/*
 * Base screen that subclass activities build on. onCreate locks portrait, sets the shared
 * activity_base shell and pours the subclass layout into its child container. It then registers
 * the activity with AppManager, creates the presenter, attaches the activity to it as its view,
 * and runs the subclass hooks in a fixed order. The shell carries an error page, whose refresh
 * button re-requests data through requestData, and a loading overlay that swallows touches. Rx
 * work is either bound to the lifecycle through bindLifecycle or collected in
 * mCompositeDisposable. onDestroy clears those subscriptions, detaches the presenter and releases
 * the bar settings.
 */
package com.ht.wanjiayunyi.module_common.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.app.AppManager;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.utils.RxLifecycleUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.uber.autodispose.AutoDisposeConverter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<T extends BasePresenter<V>, V extends BaseView> extends AppCompatActivity {

    public final String TAG = "hththt";
    /**
     * Set to this activity in onCreate before prepareView, which inflates through it; the keyboard
     * helpers cast it back to Activity.
     */
    public Context mContext;
    //子页面内容区
    private ViewGroup childContainer;
    /**
     * Holds the subscriptions handed to addDisposable; onDestroy clears them through
     * clearDisposable.
     */
    public CompositeDisposable mCompositeDisposable;

    private TextView btnRefresh;
    private RelativeLayout rlErrorView, rlLoading;
    private int netMobile;

    /**
     * Built by createPresenter in onCreate and may be null; every use in this class checks for
     * that.
     */
    public T mPresenter;

    /**
     * Converter from RxLifecycleUtils for an Rx chain's as(...) call, tying the subscription to
     * this activity; the method's own T shadows the presenter type parameter.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    /**
     * Called once in onCreate after the views are prepared; returning null skips both attaching
     * and detaching.
     */
    protected abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制手机竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Hook that runs before setContentView, so a subclass can act before any content view
        // exists.
        setUnKnowlegeView();

        // The shell must be in place before prepareView, which looks up the container, error and
        // loading views inside it.
        setContentView(R.layout.activity_base);
        mContext = this;
        prepareView();
        AppManager.getAppManager().addActivity(this);
        mCompositeDisposable = new CompositeDisposable();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The activity itself is handed over as the view, so a subclass is expected to
            // implement the V type the presenter works with.
            mPresenter.attachView((V) this);//存储mViewRef
        }
        // The hooks run in this order, so initViews can read intent data and initListeners sees
        // the views and data already set up.
        setStartBar();
        initIntentData();
        initViews();
        initRx();
        initDatas();
        initListeners();

        //加载层拦截触摸事件
        rlLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so while loading is shown
                // the content underneath gets no taps; once the overlay is GONE it receives no
                // touches at all.
                return true;
            }
        });
    }

    /**
     * Needs mContext set and the shell in place; attachToRoot true adds the subclass layout
     * directly under bf_child_container.
     */
    protected void prepareView() {
        childContainer = findView(R.id.bf_child_container);
        //通过LayoutInflater将子类的根布局填充到childContainer
        LayoutInflater.from(mContext).inflate(setLayoutId(), childContainer,true);
        rlErrorView = findView(R.id.error_layout);
        rlLoading = findView(R.id.rl_ht_loading_layout);

        btnRefresh = findView(R.id.btn_refresh);
        // On retry the error page is hidden and the loading overlay shown before requestData runs,
        // so an overriding requestData starts with the loading state already on screen.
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
     * Empty by default; a subclass overrides it to redo its request when the refresh button is
     * pressed.
     */
    protected void requestData() {
    }

    /**
     * Visibility is only set when it differs, so repeated show or hide calls leave the view as it
     * is.
     */
    protected void showErrorView() {
        if (rlErrorView.getVisibility() != View.VISIBLE){
            rlErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Private, so only the refresh button hides the error page.
     */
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
     * 设置沉浸式状态栏
     */
    public void setStartBar(){
        // Called from onCreate after the content view is set; the matching destroy call is made in
        // onDestroy.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)     //状态栏颜色
                .statusBarDarkFont(true)            //状态栏字体是深色
                .fitsSystemWindows(true)            //解决状态栏和布局重叠问题
                .fullScreen(false)                  //不全屏
                .navigationBarColor(R.color.black)  //导航栏颜色
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, the presenter's getView returns null, so callbacks that arrive after
        // the activity is gone find no view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ImmersionBar.with(this).destroy();
        this.clearDisposable();
        AppManager.getAppManager().finishActivity(this);
        LogUtils.iTag("NewBaseActivity", "AppManager.onDestroy"+AppManager.getAppManager().getActivitySize());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.iTag("SplashActivity", "onRestoreInstanceState");
        BaseMyApplication.getInstance().restApp();
    }

    /**
     * Layout resource that prepareView inflates into bf_child_container.
     */
    protected abstract int setLayoutId();

    protected void setUnKnowlegeView(){}

    protected void initIntentData(){}

    protected void initViews(){}

    protected void initRx(){};
    protected void initDatas(){};

    protected abstract void initListeners();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes this activity and is reported to analytics before the event is
        // consumed; any other item goes to the default handling and is reported afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this,item);
            return true;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    /**
     * Searches the activity's content; the cast to E is unchecked, so a mismatched type shows up
     * as a ClassCastException at the caller's assignment, not in this catch.
     */
    public final <E extends View> E findView(@IdRes int id) {
        try {
            return (E) findViewById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public int getNetMobile() {
        return netMobile;
    }

    //隐藏键盘
    public void hideSoftInputView() {
        // mContext is this activity once onCreate has run, so the cast to Activity holds.
        KeyboardUtils.hideSoftInput((Activity) mContext);
    }

    public void showSoftInputView() {
        KeyboardUtils.showSoftInput((Activity) mContext);
    }

    /**
     * Creates the composite on demand, although onCreate already sets one.
     */
    public void addDisposable(@NonNull Disposable disposable) {
        // 保证Activity结束时取消所有正在执行的订阅
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    //点击防抖，间隔时间内只响应第一次点击
    public Observable setOnClick(View view) {
        // throttleFirst passes the first click of each window of clickResponseTime milliseconds
        // and drops the rest; with a 500 ms window, clicks at 0, 200 and 600 ms emit at 0 and 600.
        // Nothing happens until the caller subscribes and binds or adds the disposable.
        Observable<Object> clickObserver = RxView.clicks(view).throttleFirst(BaseMyApplication.clickResponseTime, TimeUnit.MILLISECONDS);
        return clickObserver;
    }

    /**
     * clear disposes what is held but leaves the composite open, so disposables added afterwards
     * are kept rather than disposed at once.
     */
    public void clearDisposable() {// 保证Activity结束时取消所有正在执行的订阅
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
