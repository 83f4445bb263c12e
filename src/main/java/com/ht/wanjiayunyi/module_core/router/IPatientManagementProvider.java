/*
 * Declares the navigation entry points the patient-management module offers through router
 * provider lookup. Each takes the Context to start from, and health files also accept ids.
 */
package com.ht.wanjiayunyi.module_core.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPatientManagementProvider extends IProvider {

    void goToPatientFollowUpListActivity(Context cxt);

    void goToGroupManagementActivity(Context cxt);

    void goToSearchHomePatientActivity(Context cxt);

    void goToHealthFilesActivity(Context cxt, String hospID);

    void goToHealthFilesActivity(Context cxt, String groupId, String hospId);

    void goToMessageGroupActivity(Context cxt);

    void goToPrivateDocOrderListActivity(Context cxt);
}
