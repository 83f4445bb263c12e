/*
 * Lists the patients already chosen for a new group, each row with a check icon, avatar text,
 * name, sex icon, age and diagnosis summary. Tapping a row reports its layout position to
 * CallBack.delete when the item is checked and to CallBack.add otherwise. The adapter never
 * changes the check flag itself, so the owner must update the item and refresh before the icon
 * changes.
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

//创建分组删除病人适配器
public class GroupManagementDeleteAdapter extends BaseQuickAdapter<PatientDoctorData, BaseViewHolder> {
    /**
     * Set through setCallBack before rows are tapped, because the click handler calls it
     * unconditionally.
     */
    private CallBack callBack;

    public GroupManagementDeleteAdapter() {
        super(R.layout.item_group_managent_delete, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientDoctorData item) {
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.rl_item);
        ImageView image = (ImageView) helper.getView(R.id.iv_check);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isCheck()) {
                    // Layout position counts any header views, so it equals the data index only
                    // when there are none.
                    callBack.delete(helper.getLayoutPosition());
                } else {
                    callBack.add(helper.getLayoutPosition());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The check icon is set on every bind, so recycled rows always reflect the item's current
        // flag.
        if (item.isCheck()) {
            image.setImageResource(R.mipmap.ic_add_check);
        } else {
            image.setImageResource(R.mipmap.ic_add_uncheck);
        }

        TextView textView = (TextView) helper.getView(R.id.tv_image);
        textView.setText(AppUtils.UserName2ImageText(item.getName()));

        helper.setText(R.id.tv_userName, item.getName());
        ImageView sex = (ImageView) helper.getView(R.id.iv_sex);
        // An empty sex hides the icon; "男" shows the boy icon, and any other non-empty value shows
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
        // An empty diagnosis string hides the view, so rows without diagnoses collapse that line.
        String patientInfoStr = AppUtils.listToStrDiagnose(item.getDiagnoseInfo());
        if (StringUtils.isEmpty(patientInfoStr)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(patientInfoStr);
            text.setVisibility(View.VISIBLE);
        }

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void add(int position);

        void delete(int position);
    }
}
