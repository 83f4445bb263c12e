/*
 * Lets a doctor view and edit video consultation settings: an on/off switch, a price per session
 * and a duration in seconds. On start it asks the presenter for the current settings of the stored
 * doctor id. getDataSuccess copies the video entry into two triples: first* holds the saved state
 * and change* the editable state. The dialogs and the switch only modify change*, and after each
 * edit inputEnabledChanges enables the submit button when the two triples differ. Submitting sends
 * change* through the presenter; on success change* becomes the new first* and the result is
 * posted on RxBus.
 */
package com.ht.wanjiayunyi.module_person_center.activity.serviceSetting;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
 * 视频咨询设置页面
 */
public class ByConsultingSettingVideoActivity extends BaseActivity<ByConsultingSettingPresenter, FinishAndErrorView> implements FinishAndErrorView {
    /**
     * Read from shared preferences in initViews and passed to getConsultation as the only request
     * parameter.
     */
    private String doctorId;
    private MyTitleView myTitleView;
    private RelativeLayout rlPriceSetting;
    private RelativeLayout rlVideoTime;
    private TextView tvPrice;
    private TextView tvVideoTime;
    private SwitchView switchView;
    private ShapeTextView stvInput;
    /**
     * The first* fields mirror the last state confirmed by the server and the change* fields the
     * pending edits; inputEnabledChanges compares the two triples field by field.
     */
    private int firstStatus = 0;        //第一次获取的视频咨询开关状态
    private String firstMoney = "0";    //第一次获取的视频咨询费用
    private int firstTime = 0;          //第一次获取的视频时长
    private int changeStatus = 0;        //修改后的开关状态
    private String changeMoney = "0";    //修改后的费用
    private int changeTime = 0;          //修改后的视频时长
    /**
     * Filled from the "prvivateDoctor" entry of the settings list and read only by toggleToOff, to
     * decide whether switching video off is allowed.
     */
    private int privateDocMode = 0;       //私人医生服务模式
    private int privateDocStatus = 0;     //私人医生服务状态

    @Override
    protected int setLayoutId() {
        return R.layout.activity_by_consulting_setting_video;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ByConsultingSettingVideoActivity.class));
    }

    @Override
    protected ByConsultingSettingPresenter createPresenter() {
        return new ByConsultingSettingPresenter(mContext);
    }

    @Override
    protected void initViews() {
        // Must run before initDatas, because requestData sends this id.
        doctorId = AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_id");
        myTitleView = findView(R.id.myTitleView);
        rlPriceSetting = findView(R.id.rl_price_setting);
        rlVideoTime = findView(R.id.rl_video_time);
        tvVideoTime = findView(R.id.tv_video_time);
        tvPrice = findView(R.id.tv_price);
        switchView = findView(R.id.switchView);
        stvInput = findView(R.id.stv_input);
        // Styles whatever text the layout gives tvPrice. All change* and first* values still hold
        // their equal defaults (0, "0", 0), so the following call leaves submit disabled.
        setPriceTextStyle(tvPrice);
        inputEnabledChanges();
    }

    @Override
    protected void initDatas() {
        // The loading view is hidden again in finishRequest.
        showLoadView();
        requestData();
    }

    @Override
    protected void requestData() {
        mPresenter.getConsultation(doctorId);
    }

    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 设置视频咨询价格
         */
        rlPriceSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntputDialog inputDialog = new IntputDialog(mContext);
                inputDialog.setTitle("设置视频咨询价格");
                inputDialog.setInpiutHint("请输入您要设定的价格");
                // A price of "0" means free, so the dialog shows only the hint instead of
                // prefilling 0.
                if (!"0".equals(changeMoney)) {
                    inputDialog.setMessageStr(changeMoney);
                }
                inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Five digits cap the price at 99999, which always fits in an int for the parse
                // below.
                inputDialog.setMaxInputNum(5);
                inputDialog.setLsn(new IntputDialog.onConfirmDialogListener() {
                    @Override
                    public void onConfirm(String inputValue) {
                        // Parsing and re-concatenating normalises the input, so "007" becomes "7"
                        // and "000" becomes "0", which then shows as free.
                        changeMoney = "" + Integer.parseInt(inputValue);
                        if ("0".equals(changeMoney)) {
                            tvPrice.setText("免费");
                            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE));
                        } else {
                            tvPrice.setText(changeMoney + "元/次");
                            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D));
                            setPriceTextStyle(tvPrice);
                        }
                        // Re-evaluates the submit button, so typing back the saved price, e.g.
                        // "30" when firstMoney is "30", leaves it disabled.
                        inputEnabledChanges();
                        inputDialog.dismiss();
                    }
                });
                inputDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 设置开关
         */
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The new status is derived from the state before the flip, e.g. a closed switch
                // gives changeStatus 1, and the switch is then set to the opposite state
                // explicitly.
                if (view.isOpened()) {
                    changeStatus = 0;
                } else {
                    changeStatus = 1;
                }
                switchView.setOpened(!view.isOpened());
                inputEnabledChanges();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Video cannot be turned off here while the private doctor service is active
                // (status 1) in mode 2 or 3. The prompt is shown and the switch is toggled back
                // on, so changeStatus stays unchanged.
                if (privateDocStatus == 1 && (privateDocMode == 2 || privateDocMode == 3)) {
                    OneBtnDialog dialog = new OneBtnDialog(mContext);
                    dialog.setTitleStr("操作提示");
                    dialog.setMessageStr("您已开通私人医生服务中的视频咨询，需要在该服务中取消视频咨询后才能在本页面停用");
                    dialog.setBtnStr("关闭提示");
                    dialog.show();
                    view.toggleSwitch(true);
                } else {
                    if (view.isOpened()) {
                        changeStatus = 0;
                    } else {
                        changeStatus = 1;
                    }
                    switchView.setOpened(!view.isOpened());
                    inputEnabledChanges();
                }
            }
        });


        /**
         * 视频时长设置
         */
        rlVideoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntputDialog inputDialog = new IntputDialog(mContext);
                inputDialog.setTitle("请输入视频时长(单位：秒)");
                inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The duration is always prefilled, including 0, unlike the price dialog.
                inputDialog.setMessageStr(changeTime + "");
                // Nine digits allow at most 999999999, below Integer.MAX_VALUE, so the value below
                // always fits.
                inputDialog.setMaxInputNum(9);
                inputDialog.setLsn(new IntputDialog.onConfirmDialogListener() {
                    @Override
                    public void onConfirm(String inputValue) {
                        changeTime = Integer.valueOf(inputValue);
                        tvVideoTime.setText(changeTime + "秒");
                        inputEnabledChanges();
                        inputDialog.dismiss();
                    }
                });
                inputDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 提交数据
         */
        stvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the pending triple whether or not each field changed; the button is only
                // enabled when at least one differs.
                changeSetting(changeStatus, changeMoney, changeTime);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 将价格文字末尾两个字设为灰色
     */
    private void setPriceTextStyle(TextView textView) {
        // Example: "30元/次" has length 5, so characters 3 to 5 ("/次") turn grey. Texts of two
        // characters or fewer, such as "免费", stay unstyled.
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(textView.getText().toString().trim());
        if (textView.getText().toString().length() > 2) {
            spannableStringBuilder1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_666666))
                    , textView.getText().toString().trim().length() - 2, textView.getText().toString().trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableStringBuilder1);
    }

    private void changeSetting(int status, String money, int time) {
        showLoadView();
        // The first argument is always 1 for this screen; status, money and time come straight
        // from the change* fields.
        mPresenter.upConsultationSet(1, status, money, time);
    }

    @Override
    public void getDataSuccess(Object o, String apiPath) {
        switch (apiPath) {
            /**
             * 获取咨询服务相关设置
             */
            case "webapp/v1/Personalcenter/getConsultation":
                // Relies on the presenter delivering a list of DataBean for this api path.
                List<ConsultingSettingBean.DataBean> list = (List<ConsultingSettingBean.DataBean>) o;
                for (ConsultingSettingBean.DataBean dataBean : list) {
                    if ("video".equals(dataBean.getTag())) {
                        firstStatus = dataBean.getStatus();
                        firstMoney = dataBean.getMoney();
                        firstTime = dataBean.getInquiry_time();

                        // Seeding change* with the same values as first* makes the freshly loaded
                        // state count as unedited.
                        changeStatus = dataBean.getStatus();
                        changeMoney = dataBean.getMoney();
                        changeTime = dataBean.getInquiry_time();
                        // Any nonzero status is shown as open.
                        switchView.setOpened(firstStatus == 0 ? false : true);
                        if ("0".equals(firstMoney)) {
                            tvPrice.setText("免费");
                            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C6AE));
                        } else {
                            tvPrice.setText(firstMoney + "元/次");
                            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_F5222D));
                            setPriceTextStyle(tvPrice);
                        }
                        // An entry without the "video" tag leaves these views unchanged.
                        tvVideoTime.setText(firstTime + "秒");
                    } else if ("prvivateDoctor".equals(dataBean.getTag())) {
                        privateDocMode = dataBean.getMode();
                        privateDocStatus = dataBean.getStatus();
                    }
                }
                break;
            /**
             * 提交 修改后的数据
             */
            case "webapp/v1/Personalcenter/upConsultationSet":
                ToastUtils.showShort("修改成功");
                // Committing change* into first* makes the two triples equal, so the following
                // call disables submit until the next edit.
                firstStatus = changeStatus;
                firstMoney = changeMoney;
                firstTime = changeTime;
                inputEnabledChanges();
                // The price and open state are broadcast under the key "ByConsultingVideoIsOpen"
                // for subscribers elsewhere; the duration is not included.
                RxBus.getInstance().post(new RxBean(new ChangeServiceData(changeMoney, firstStatus == 0 ? false : true), "ByConsultingVideoIsOpen"));
                break;

            default:
                break;
        }
    }

    @Override
    public void finishRequest() {
        // Called after a request ends and hides the loading view shown in initDatas or
        // changeSetting.
        hidLoadView();
    }

    @Override
    public void onShowError() {
        showErrorView();
    }

    /**
     * 根据开关、价格、时长是否有修改更新提交按钮状态
     */
    private void inputEnabledChanges() {
        // The money values are compared as strings, which works because the price dialog
        // normalises input through integer parsing.
        if (changeStatus == firstStatus && changeMoney.equals(firstMoney) && changeTime == firstTime) {
            stvInput.setEnabled(false);
            stvInput.setBackgroundResource(R.drawable.shap_doctor_certified_enable);
        } else {
            stvInput.setEnabled(true);
            stvInput.setBackgroundResource(R.drawable.shap_doctor_certified);
        }
    }
}
