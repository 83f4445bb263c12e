/*
 * Lets the doctor switch the image-text consultation service on or off and set its price per
 * visit. Values the server returned or last saved are kept in firstStatus and firstMoney. The
 * price dialog and the switch edit changeStatus and changeMoney instead. inputEnabledChanges
 * enables the submit button only while the two pairs differ. The load response fills both pairs
 * from the "image" entry and reads the private-doctor mode and status, which can block switching
 * the service off. A successful save copies the pending values into the saved ones and posts them
 * on RxBus.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.ToastUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.ht.wanjiayunyi.module_common.view.dialog.IntputDialog;
import com.ht.wanjiayunyi.module_common.view.dialog.OneBtnDialog;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_common.view.itemview.ShapeTextView;
import com.ht.wanjiayunyi.module_person_center.R;
import com.ht.wanjiayunyi.module_person_center.bean.ChangeServiceData;
import com.ht.wanjiayunyi.module_person_center.bean.ConsultingSettingBean;
import com.ht.wanjiayunyi.module_person_center.presenter.ByConsultingSettingPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 图文问诊服务设置
 */
public class ByConsultingSettingActivity extends BaseActivity<ByConsultingSettingPresenter, FinishAndErrorView> implements FinishAndErrorView {

    private String doctorId;

    private MyTitleView myTitleView; //标题栏

    private RelativeLayout rlPriceSetting;
    private TextView tvPrice;

    private SwitchView switchView;
    /**
     * Last saved switch state. 0 means off, and any other value is treated as on.
     */
    private int firstStatus = 0;//第一次请求的服务开关
    private String firstMoney = "0";
    /**
     * Pending switch state and price, compared with the saved pair to decide whether submitting is
     * allowed.
     */
    private int changeStatus = 0;//改变时的值
    private String changeMoney = "0";
    /**
     * Read from the "prvivateDoctor" entry. A status of 1 together with mode 1 or 3 blocks
     * switching the service off here.
     */
    private int privateDocMode = 0;//私人医生服务中的模式
    private int privateDocStatus = 0;//私人医生状态：1-正常使用中

    private ShapeTextView stvInput;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_by_consulting_setting;
    }

    /**
     * 启动Activity
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ByConsultingSettingActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected ByConsultingSettingPresenter createPresenter() {
        return new ByConsultingSettingPresenter(mContext);
    }

    @Override
    protected void initViews() {
        doctorId = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id");

        myTitleView = findView(R.id.myTitleView); //标题栏
        rlPriceSetting = findView(R.id.rl_price_setting);
        tvPrice = findView(R.id.tv_price);

        switchView = findView(R.id.switchView);

        stvInput = findView(R.id.stv_input);

        // Both pairs start as 0 and "0", so the submit button starts disabled.
        setPriceTextStyle(tvPrice);
        inputEnabledChanges();
    }

    @Override
    protected void initDatas() {
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        mPresenter.getConsultation(doctorId);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rlPriceSetting.setOnClickListener(v -> {
            IntputDialog inputDialog = new IntputDialog(mContext);
            inputDialog.setTitle("设置图文咨询价格");
            inputDialog.setInpiutHint("请输入您要设定的价格");
            inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
            inputDialog.setMaxInputNum(5);
            // Only a non-zero pending price is prefilled, so the input starts empty when the price
            // is free.
            if (!"0".equals(changeMoney)) {
                inputDialog.setMessageStr(changeMoney);
            }
            inputDialog.setLsn(new IntputDialog.onConfirmDialogListener() {
                @Override
                public void onConfirm(String result) {

                    // parseInt normalises the digits, so "007" becomes "7" and "000" becomes "0".
                    // An empty or non-numeric result throws NumberFormatException, and the
                    // five-digit limit keeps the value within int range.
                    changeMoney = Integer.parseInt(result) + "";
                    if ("0".equals(changeMoney)) {
                        tvPrice.setText("免费");

                        tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE));
                    } else {
                        tvPrice.setText(changeMoney + "元/次");

                        tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D));
                        // The price text is restyled after it is set, because the span is built
                        // from the text the view currently shows.
                        setPriceTextStyle(tvPrice);
                    }
                    inputEnabledChanges();
                    inputDialog.dismiss();
                }
            });

            inputDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The new state is the opposite of the one the view reports now. For a closed
                // switch, changeStatus becomes 1 and the switch is then opened.
                if (view.isOpened() == true) {
                    changeStatus = 0;
                } else {
                    changeStatus = 1;
                }
                switchView.setOpened(!view.isOpened());
                inputEnabledChanges();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                //私人医生服务正常使用中且包含图文咨询时，不允许在本页面停用
                if (privateDocStatus == 1 && (privateDocMode == 1 || privateDocMode == 3)) {

                    OneBtnDialog dialog = new OneBtnDialog(mContext);
                    dialog.setTitleStr("操作提示");
                    dialog.setMessageStr("您已开通私人医生服务中的图文咨询，需要在该服务中取消图文咨询后才能在本页面停用");
                    dialog.setBtnStr("关闭提示");
                    dialog.show();
                    view.toggleSwitch(true);
                } else {
                    if (view.isOpened() == true) {
                        changeStatus = 0;
                    } else {
                        changeStatus = 1;
                    }
                    switchView.setOpened(!view.isOpened());
                    inputEnabledChanges();
                }
            }
        });

        stvInput.setOnClickListener(v -> {
            // The pending pair is sent as it is. The button is only enabled when it differs from
            // the saved pair.
            changeSetting(changeStatus, changeMoney);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    /**
     * Greys the last two characters of the trimmed text when the untrimmed text is longer than two
     * characters. For "30元/次" (length 5) the span covers positions 3 to 5, which is "/次". "免费"
     * (length 2) gets no span.
     */
    private void setPriceTextStyle(TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tv.getText().toString().trim());
        if (tv.getText().toString().length() > 2) {
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666));
            builder.setSpan(redSpan, tv.getText().toString().trim().length() - 2, tv.getText().toString().trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

    private void changeSetting(int status, String money) {
        showLoadView();
        // The first and last arguments are always 0 from this screen. Only status and money vary.
        mPresenter.upConsultationSet(0, status, money, 0);
    }

    @Override
    public void getDataSuccess(Object response, String apiPath) {
        switch (apiPath) {
            case "webapp/v1/Personalcenter/upConsultationSet":
                ToastUtils.showShort("修改成功");

                // The saved pair becomes the pending pair, so the next inputEnabledChanges call
                // disables the button again.
                firstStatus = changeStatus;
                firstMoney = changeMoney;

                inputEnabledChanges();
                // Subscribers to "ByConsultingIsOpen" receive the saved price and a flag that is
                // true for any non-zero status.
                RxBus.getInstance().post(new RxBean(new ChangeServiceData(firstMoney, firstStatus != 0), "ByConsultingIsOpen"));
                break;
            case "webapp/v1/Personalcenter/getConsultation":

                // If several entries are tagged "image", the last one wins. If none is, both pairs
                // keep their previous values.
                List<ConsultingSettingBean.DataBean> b = (List<ConsultingSettingBean.DataBean>) response;
                for (ConsultingSettingBean.DataBean bean : b) {
                    if ("image".equals(bean.getTag())) {
                        firstStatus = bean.getStatus();
                        firstMoney = bean.getMoney();
                        changeStatus = bean.getStatus();
                        changeMoney = bean.getMoney();
                        // The switch mirrors the server status, with any non-zero value shown as
                        // on.
                        switchView.setOpened(firstStatus != 0);
                        if ("0".equals(firstMoney)) {
                            tvPrice.setText("免费");

                            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE));
                        } else {
                            tvPrice.setText(firstMoney + "元/次");

                            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D));
                            setPriceTextStyle(tvPrice);
                        }

                    } else if ("prvivateDoctor".equals(bean.getTag())) {
                        privateDocMode = bean.getMode();
                        privateDocStatus = bean.getStatus();
                    }
                }
                break;
        }
    }

    @Override
    public void finishRequest() {
        hidLoadView();
    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    private void inputEnabledChanges() {
        // Prices are compared as strings, so they count as equal only when the text matches
        // exactly.
        if (changeStatus == firstStatus && changeMoney.equals(firstMoney)) {
            stvInput.setEnabled(false);
            stvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable);
        } else {
            stvInput.setEnabled(true);
            stvInput.setBackgroundResource(R.drawable.shap_doctor_certified);
        }
    }

}
