/*
 * Binds patient rows in a list grouped by initial character, where a row shows its letter header
 * only when its initial differs from the row before it. For each row, convert reads the name, sex,
 * age and diagnosis list, and hides a view whenever the value is empty. getFirstPositionByChar
 * works from the same initials and returns a data index for a given letter.
 */
package com.ht.wanjiayunyi.module_core.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_core.R;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;

/**
 * desc: 患者列表
 */
public class PatientAdapter extends BaseQuickAdapter<PatientDoctorData, BaseViewHolder> {

    public PatientAdapter() {
        super(R.layout.item_user, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientDoctorData item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        View v_line = helper.getView(R.id.v_line);
        // Subtracting the header count turns the row's layout position into an index into
        // getData(), which the lookup of the previous item below depends on.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // With initials A, A, B: row 1 matches row 0, so its header is hidden and the divider line
        // shown; row 2 starts a new group and shows the header "B".
        if (position != 0) {
            char catalog = AppUtils.getHeadChar(item.getName());
            //取前一个数据，并取首字母
            char lastCatalog = AppUtils.getHeadChar(getData().get(position - 1).getName());
            if (catalog == lastCatalog) {
                tv_title.setVisibility(View.GONE);
                v_line.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                v_line.setVisibility(View.GONE);
                // Appending "" turns the char into a String, so it is set as text rather than
                // passed as a resource id.
                tv_title.setText(AppUtils.getHeadChar(item.getName()) + "");
            }
        } else {
            // The first data row always opens a group, so its header is shown and it is never
            // compared with a previous item.
            tv_title.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.GONE);
            tv_title.setText(AppUtils.getHeadChar(item.getName()) + "");
        }
        TextView tv_image = helper.getView(R.id.tv_image);
        tv_image.setText(AppUtils.UserName2ImageText(item.getName()));
        helper.setText(R.id.tv_userName, item.getName());
        ImageView ivSex = helper.getView(R.id.iv_sex);
        // An empty sex hides the icon, "男" gets the boys icon, and any other non-empty value gets
        // the girls icon.
        if (StringUtils.isEmpty(item.getSex())) {
            ivSex.setVisibility(View.GONE);
        } else if ("男".equals(item.getSex())) {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_boys);
        } else {
            ivSex.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.ic_girls);
        }
        TextView tvAge = helper.getView(R.id.tv_age);
        if (StringUtils.isEmpty(item.getAge())) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(item.getAge());
        }
        TextView tvDiagnoseInfo = helper.getView(R.id.tv_diagnose_info);

        // The diagnosis list is joined into one string, and the view is hidden when that string
        // comes out empty.
        String diagnoseStr = AppUtils.listToStrDiagnose(item.getDiagnoseInfo());
        if (StringUtils.isEmpty(diagnoseStr)) {
            tvDiagnoseInfo.setVisibility(View.GONE);
        } else {
            tvDiagnoseInfo.setText(diagnoseStr);
            tvDiagnoseInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * '↑' and '☆' return 0 at once; any other char returns the first data index whose initial
     * matches, or -1 if none does, so with initials A, A, B the char 'B' gives 2. The result does
     * not include the header count.
     */
    public int getFirstPositionByChar(char ch) {
        if (ch == '↑' || ch == '☆') {
            return 0;
        }
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (AppUtils.getHeadChar(getData().get(i).getName()) == ch) {
                position = i;
                break;
            }
        }
        return position;
    }


}
