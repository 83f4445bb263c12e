/*
 * Sets up process-wide state when the app starts: routing, utilities, shared lookup lists and the
 * server URLs chosen from a saved preference. Other code reaches it through static fields and
 * getInstance, which only works once onCreate has run. It also keeps login, restart and exit flows
 * that first close every activity through AppManager and then act. The static block runs when the
 * class loads, so the SmartRefreshLayout default header and footer are registered before any
 * layout is built.
 */
package com.ht.wanjiayunyi.module_common.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.org.bjca.sdk.core.kit.BJCASDK;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.ht.wanjiayunyi.module_common.BuildConfig;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean;
import com.ht.wanjiayunyi.module_common.constant.URLString;
import com.ht.wanjiayunyi.module_common.router.IMainProvider;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.utils.FileUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class BaseMyApplication extends Application {

    /**
     * Set in init; stays null until onCreate has run.
     */
    private static BaseMyApplication app;
    public static long clickResponseTime = 500; // 防重复点击的频率
    public static long responseTime = 300; // 防重复点击的频率
    /**
     * Filled once in initData and shared by all screens; as a static list it is kept for the whole
     * process.
     */
    public static List<ChoiceTypeBean> doctorType = new ArrayList<>();
    public static List<Integer> charLineColorList = new ArrayList<>();
    /**
     * Both chat fields start null and change only through setNowTalkData.
     */
    public static String faimyStaticName = null;
    public static String sessionStaticId = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs first so app, ARouter and Utils are ready before the lists are built and the
        // preference is read.
        init();
        initData();
        //动态修改baseUrl
        changeHostUrl();
    }

    /**
     * Maps the saved "hostUrl" value to a matching pair of API and hybrid URLs; any other value
     * leaves the URLString defaults in place. For example "test" sets both to their test variants.
     */
    private void changeHostUrl() {
        String str = AsShardPreUtils.getInstant().getStrPreferenceByParamName("hostUrl");
        if (str.equals("dev")) {
            URLString.hostUrl = URLString.devHostUrl;
            URLString.hostHybridUrl = URLString.devHybridUrl;
        } else if (str.equals("test")) {
            URLString.hostUrl = URLString.testHostUrl;
            URLString.hostHybridUrl = URLString.testHybridUrl;
        } else if (str.equals("pre")) {
            URLString.hostUrl = URLString.preHostUrl;
            URLString.hostHybridUrl = URLString.preHybridUrl;
        } else if (str.equals("prod")) {
            URLString.hostUrl = URLString.prodHostUrl;
            URLString.hostHybridUrl = URLString.prodHybridUrl;
        }
    }


    private void init() {
        app = this;
        //初始化ARouter
        ARouter.init(this);
        //初始化Utils
        Utils.init(this);
        // Release builds turn off LogUtils output; other builds keep logging and turn on ARouter
        // logging and debug mode.
        if (isApkRelease()) {
            LogUtils.getConfig().setLogSwitch(false);
        } else {
            ARouter.openLog(); // 打印日志
            ARouter.openDebug(); // 调试模式
        }
    }


    /**
     * Not called from onCreate, so file watching and Bugly crash reporting start only when a
     * caller invokes this.
     */
    public void initSdk() {
        // 文件目录监听
        FileUtils.initFileManage(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    // 静态块通用刷新样式，全局统一
    static {
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Header layout defaults: text sizes 12 and 10, a 50 header height, and auto
                // load-more and overscroll drag turned on for each layout that uses this creator.
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);//圆圈是否跟随内容  跟随则不显示圆圈
                classicsHeader.setTextSizeTitle(12f); // 标题文本大小
                classicsHeader.setTextSizeTime(10f);// 时间字体大小
                classicsHeader.setDrawableMarginRight(10f);//设置图片右边距
                layout.setHeaderHeight(50f);//设置header高度
                layout.setEnableAutoLoadMore(true);//是否开启自动加载
                layout.setEnableOverScrollDrag(true);//是否启用越界拖动
                return classicsHeader;
            }
        });
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                classicsFooter.setSpinnerStyle(SpinnerStyle.Translate); // 是否跟随上拉动画
                classicsFooter.setTextSizeTitle(12); // 标题字体大小
                classicsFooter.setDrawableMarginRight(10); //设置图片距离左边文字的距离
                layout.setFooterHeight(38f); //设置底部的高度
                return classicsFooter;
            }
        });
    }


    /**
     * The first membership card, the 7-day week card, is the only one created as selected, so it
     * is the default choice.
     */
    private void initData() {
        // 会员卡类型
        doctorType.add(new ChoiceTypeBean("周卡/7天", true));
        doctorType.add(new ChoiceTypeBean("月卡/30天", false));
        doctorType.add(new ChoiceTypeBean("季卡/90天", false));
        doctorType.add(new ChoiceTypeBean("半年卡/180天", false));
        doctorType.add(new ChoiceTypeBean("年卡/365天", false));

        // Chart line colours by index; index 0 and index 2 use the same colour.
        charLineColorList.add(ContextCompat.getColor(this, R.color.color_0ED3BC));
        charLineColorList.add(ContextCompat.getColor(this, R.color.color_FA605D));
        charLineColorList.add(ContextCompat.getColor(this, R.color.color_0ED3BC));
        charLineColorList.add(ContextCompat.getColor(this, R.color.color_F49B2C));

    }


    public static BaseMyApplication getInstance() {
        return app;
    }


    // 重启程序
    public void restApp() {
        AppManager.getAppManager().finishAllActivity();
        // Relaunches the package's own launcher activity after every open activity has been
        // finished.
        Intent restartIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);
    }

    // 应用终止时退出程序
    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, not on production
        // devices.
        super.onTerminate();
        exit();
    }

    // 直接退出程序
    private void exit() {
        AppManager.getAppManager().finishAllActivity();
        // Ends the whole process with status 0 once the activities are closed.
        System.exit(0);
    }

    /**
     * 退出当前登录
     */
    public void setLoginOut() {
        //关闭所有activity
        AppManager.getAppManager().finishAllActivity();
        // 清空token
        AsShardPreUtils.getInstant().removeSharedPreferenceByKey("token");
        // 云信token
        AsShardPreUtils.getInstant().removeSharedPreferenceByKey("yx_token");
        //1.去登陆页面
        IMainProvider provider = (IMainProvider) ARouter.getInstance()
                .build("/main/provider").navigation();
        //清空签名认证
        BJCASDK.getInstance().clearCert(this);
        // The tokens and signing certificate are already cleared at this point, so if no provider
        // is found at "/main/provider" the user ends up logged out with every activity closed and
        // no login screen.
        if (provider != null) {
            provider.gotoLoginActivity(BaseMyApplication.getInstance());
        }
    }

    /**
     * 记录当前聊天人员id和会话id
     */
    public static void setNowTalkData(String userId, String sessionId) {
        // Records which chat user and session are open; both values are kept as passed, including
        // null.
        BaseMyApplication.faimyStaticName = userId;
        BaseMyApplication.sessionStaticId = sessionId;
    }

    // 是否为release版本
    private boolean isApkRelease() {
        // Returns the inverse of BuildConfig.DEBUG, which is false in the shown config, so init
        // takes the release branch.
        if (BuildConfig.DEBUG) {
            return false;
        } else {
            return true;
        }
    }

}
