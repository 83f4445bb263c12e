/*
 * Renders patients grouped by the head character of each name. A row shows a title with that
 * character when it starts a new group, and a divider line otherwise. Grouping compares each item
 * only with the item before it in getData(), so the list must already be ordered by head
 * character, as PatientDoctorData.compareTo orders it. Each row also shows avatar text, name, sex
 * icon, age and joined diagnoses. getFirstPositionByChar finds where a group starts.
 */
package com.ht.wanjiayunyi.module_common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;

public class PatientAdapter extends BaseQuickAdapter<PatientDoctorData, BaseViewHolder> {

    public PatientAdapter() {

        super(R.layout.item_user, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, PatientDoctorData item) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        View vLine = (View) helper.getView(R.id.v_line);
        // Turns the layout position into an index into getData() by removing header rows; with one
        // header, layout position 3 becomes data index 2.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (position == 0) {
            tvTitle.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.GONE);
            tvTitle.setText(AppUtils.getHeadChar(item.getName()) + "");
        } else {
            // A shared head character means the same group. If items 0 and 1 share it and item 2
            // differs, titles appear at 0 and 2 and a line appears at 1.
            if (AppUtils.getHeadChar(item.getName()) == AppUtils.getHeadChar(getData().get(position - 1).getName())) {
                tvTitle.setVisibility(View.GONE);
                vLine.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.GONE);
                tvTitle.setText(AppUtils.getHeadChar(item.getName()) + "");
            }
        }
        TextView tv_text = (TextView) helper.getView(R.id.tv_image);
        String str = AppUtils.UserName2ImageText(item.getName());
        tv_text.setText(str);
        helper.setText(R.id.tv_userName, item.getName());
        ImageView iv_sex = (ImageView) helper.getView(R.id.iv_sex);
        // An empty sex hides the icon. "男" picks ic_boys, and any other non-empty value picks
        // ic_girls.
        if (StringUtils.isEmpty(item.getSex())) {
            iv_sex.setVisibility(View.GONE);
        } else {
            if ("男".equals(item.getSex())) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setImageResource(R.mipmap.ic_boys);
            } else {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setImageResource(R.mipmap.ic_girls);
            }
        }
        TextView tv_age = (TextView) helper.getView(R.id.tv_age);
        // An empty age hides the label; otherwise the age text gets the 岁 suffix.
        if (StringUtils.isEmpty(item.getAge())){
            tv_age.setVisibility(View.GONE);
        }else {
            tv_age.setVisibility(View.VISIBLE);
            tv_age.setText(item.getAge() + "岁");
        }
        TextView tv_info = (TextView) helper.getView(R.id.tv_diagnose_info);
        // Diagnoses are joined with " | "; when the joined text is empty, the line is hidden
        // instead of showing a blank row.
        String diaStr = AppUtils.listToStr(item.getDiagnoseInfo(), " | ");
        if (StringUtils.isEmpty(diaStr)){
            tv_info.setVisibility(View.GONE);
        }else {
            tv_info.setText(diaStr);
            tv_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get the position of the first item in the group where charater a is
     *
     * @param a the head character of the group
     * @return the position of the first item, or -1 if there is none
     */
    public int getFirstPositionByChar(char a) {
        // These two characters return 0 at once, without searching the data.
        if (a == '↑' || a == '☆') {
            return 0;
        }
        // The result is a data index, not a layout position, so headers must be added back before
        // using it to scroll.
        for (int i = 0; i < getData().size(); i++) {
            if (AppUtils.getHeadChar(getData().get(i).getName()) == a) {
                return i;
            }
        }
        return -1;
    }
}
