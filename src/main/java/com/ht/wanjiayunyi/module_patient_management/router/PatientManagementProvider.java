/*
 * Routing service registered at "/patient_management/provider" that implements the core module's
 * provider interface by forwarding each navigation call to a static start method on the matching
 * screen of this module. It keeps no state, and every method passes the caller's Context straight
 * through, so other modules can open these screens without a compile-time dependency on them.
 */
package com.ht.wanjiayunyi.module_patient_management.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.ht.wanjiayunyi.module_core.router.IPatientManagementProvider;
import com.ht.wanjiayunyi.module_patient_management.activity.follow_up.PatientFollowUpListActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.health_file.HealthFilesActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_details.SearchHomePatientActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_management.GroupManagementActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.patient_message.MessageGroupActivity;
import com.ht.wanjiayunyi.module_patient_management.activity.private_doc.PrivateDocOrderListActivity;

/**
 * 患者管理模块路由
 */

@Route(path = "/patient_management/provider")
public class PatientManagementProvider implements IPatientManagementProvider {

    /**
     * 跳转分组管理界面
     *
     * @param context
     */
    @Override
    public void goToGroupManagementActivity(Context context) {
        GroupManagementActivity.startActivity(context);
    }

    /**
     * 通知
     *
     * @param context
     */
    @Override
    public void goToMessageGroupActivity(Context context) {
        MessageGroupActivity.startActivity(context);
    }

    /**
     * 健康档案
     *
     * @param context
     * @param id
     */
    @Override
    public void goToHealthFilesActivity(Context context, String id) {
        // Only the record id is passed, so the screen gets no title from this overload.
        HealthFilesActivity.Companion.startActivity(context, id);
    }

    /**
     * Overload that also carries a title. The target start method takes the title before the id,
     * the reverse of this method's parameter order.
     */
    @Override
    public void goToHealthFilesActivity(Context context, String id, String title) {
        HealthFilesActivity.Companion.startActivity(context, title, id);
    }

    /**
     * 私订医生（医生）列表
     *
     * @param context
     */
    @Override
    public void goToPrivateDocOrderListActivity(Context context) {
        PrivateDocOrderListActivity.Companion.startActivity(context);
    }

    /**
     * 随访计划列表
     *
     * @param context
     */
    @Override
    public void goToPatientFollowUpListActivity(Context context) {
        PatientFollowUpListActivity.Companion.startActivity(context);
    }

    /**
     * 首页搜索
     *
     * @param context
     */
    @Override
    public void goToSearchHomePatientActivity(Context context) {
        SearchHomePatientActivity.startActivity(context);
    }

    /**
     * Nothing needs setting up, because every method above resolves its target at call time; this
     * initialization hook is left empty.
     */
    @Override
    public void init(Context context) {

    }
}
