/*
 * Binds routine prescription entries to rows showing the diagnosis names joined as the title, the
 * creation time, a drug count with the joined drug names, and a bracketed sex/age note that is
 * hidden when it would be empty.
 */
package com.ht.wanjiayunyi.module_my_clinic.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ht.wanjiayunyi.module_common.utils.AppUtils
import com.ht.wanjiayunyi.module_my_clinic.R
import com.ht.wanjiayunyi.module_my_clinic.bean.RoutinePrescriptionBean

class RoutinePrescriptionAdapter :
    BaseQuickAdapter<RoutinePrescriptionBean.ListBean, BaseViewHolder>(R.layout.item_routine_prescription) {
    override fun convert(helper: BaseViewHolder, item: RoutinePrescriptionBean.ListBean?) {
        helper.setText(
            R.id.tv_name,
            AppUtils.listToStrDiagnose(item?.diagnoseList?.map { it.name } ?: ArrayList<String>())
        ).setText(R.id.tv_time, item?.createdTime)
            .setText(
                R.id.tv_drugs,
                "共${item?.drugList?.size}种药品：${
                    AppUtils.listToStr(
                        item?.drugList?.map { it.drugName }
                    )
                }"
            )
        // An empty age is replaced by "0" on the item itself, so the change stays in the list data
        // after this bind.
        if (StringUtils.isEmpty(item?.age)) {
            item?.apply {
                age = "0"
            }
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("（")
        // An empty sex or "不限" is left out, and so is an age of "不限"; for example, sex 男 with age
        // 30 gives "（男  30）", and an empty sex with age 0 gives "（0）".
        if (StringUtils.isEmpty(item?.sex) || "不限" == item?.sex) {
            if (!StringUtils.isEmpty(item?.age) && "不限" != item?.age)
                stringBuilder.append(item?.age)
        } else {
            stringBuilder.append(item?.sex)
            if (!StringUtils.isEmpty(item?.age) && "不限" != item?.age) {
                stringBuilder.append("  ")
                stringBuilder.append(item?.age)
            }
        }
        stringBuilder.append("）")
        // A length of 2 means only the two brackets were appended, as with sex 不限 and age 不限, so
        // the label is cleared instead of showing "（）".
        if (stringBuilder.toString().length == 2) {
            helper.setText(R.id.tv_age_sex, "")
        } else {
            helper.setText(R.id.tv_age_sex, stringBuilder.toString())
        }
    }
}
