/*
 * Builds the patient picker of the create-group screen. Each row shows an initial title or a
 * divider, avatar text, name, sex icon, age, diagnosis summary and a check icon. Taps on rows not
 * flagged noUse report the row's layout position to CallBack.delete if the row is checked and to
 * CallBack.add if not. The adapter never changes the flags itself, so the owner updates them and
 * refreshes. getFirstPositionByChar lets a letter index bar find the first row with a given
 * initial.
 */
package com.ht.wanjiayunyi.module_patient_management.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

//创建分组界面添加病人适配器
public class GroupManagementAddAdapter extends BaseQuickAdapter<PatientDoctorData, BaseViewHolder> {
    /**
     * Set through setCallBack before any row is tapped, because the click handler calls it without
     * a null check.
     */
    private CallBack callBack;

    public GroupManagementAddAdapter() {
        super(R.layout.item_group_managent_add, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientDoctorData item) {
        LinearLayout layout = (LinearLayout)helper.getView(R.id.rl_item);
        ImageView image = (ImageView)helper.getView(R.id.iv_check);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on noUse rows are ignored except for the tracking call below.
                if(!item.isNoUse()){
                    if(item.isCheck()){
                        callBack.delete(helper.getLayoutPosition());
                    }else{
                        callBack.add(helper.getLayoutPosition());
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView textTitle = (TextView) helper.getView(R.id.tv_title);
        View line = helper.getView(R.id.v_line);

       //控制展示首字母
        int layoutPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        if(layoutPosition == 0){
            textTitle.setVisibility(View.VISIBLE);
            line .setVisibility(View.GONE);
            textTitle.setText(""+ AppUtils.getHeadChar(item.getName()));
        }else{
            List<PatientDoctorData> data = getData();
            if(AppUtils.getHeadChar(item.getName()) == AppUtils.getHeadChar(data.get(layoutPosition - 1).getName())){
                textTitle.setVisibility(View.GONE);
                line .setVisibility(View.VISIBLE);
            }else{
                textTitle.setVisibility(View.VISIBLE);
                line .setVisibility(View.GONE);
                textTitle.setText(""+AppUtils.getHeadChar(item.getName()));
            }
        }

        TextView textView = (TextView) helper.getView(R.id.tv_image);
        textView.setText(AppUtils.UserName2ImageText(item.getName()));

        helper.setText(R.id.tv_userName, item.getName());
        ImageView sex = (ImageView) helper.getView(R.id.iv_sex);
        // An empty sex hides the icon; "男" picks the boy icon, and any other non-empty value picks
        // the girl icon.
        if (StringUtils.isEmpty(item.getSex())) {

            sex.setVisibility(View.GONE);
        } else {
            if ("男".equals(item.getSex())) {
                sex.setVisibility(View.VISIBLE);
                sex.setImageResource(R.mipmap.ic_boys);
            } else {
                sex.setVisibility(View.VISIBLE);
                sex.setImageResource(R.mipmap.ic_girls);
            }
        }

        TextView age = (TextView) helper.getView(R.id.tv_age);
        if (StringUtils.isEmpty(item.getAge())) {
            age.setVisibility(View.GONE);
        } else {
            age.setVisibility(View.VISIBLE);
            age.setText(item.getAge());
        }
        TextView text = (TextView) helper.getView(R.id.tv_diagnose_info);
        String patientInfoStr = AppUtils.listToStrDiagnose(item.getDiagnoseInfo());
        if (StringUtils.isEmpty(patientInfoStr)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(patientInfoStr);
            text.setVisibility(View.VISIBLE);
        }

       //控制状态
        if(item.isNoUse()){
            image.setImageResource(R.mipmap.ic_add_no_check);
            helper.getView(R.id.v_shade).setVisibility(View.VISIBLE);
        }else {
            if(item.isCheck()){
                helper.getView(R.id.v_shade).setVisibility(View.GONE);
                image.setImageResource(R.mipmap.ic_add_check);
            }else{
                helper.getView(R.id.v_shade).setVisibility(View.GONE);
                image.setImageResource(R.mipmap.ic_add_uncheck);
            }
        }
    }

    //根据字母定位数据位置
    public int getFirstPositionByChar(char c) {
        // The arrow and star index symbols jump to the top.
        if(c == '↑' || c == '☆'){
            return 0;
        }
        // Returns the first data index whose name initial equals c, or -1 if none matches. This
        // index follows getData(), not the layout positions, once headers exist.
        for (int i = 0; i < getData().size(); i++) {
            if(AppUtils.getHeadChar(getData().get(i).getName()) == c ){
                return i ;
            }
        }
        return -1;
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void add(int position);
        void delete(int position);
    }
}
