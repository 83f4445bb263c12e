/*
 * Lets the user pick patients out of a list handed in by the caller, then returns the picks. The
 * caller's list is copied into patientList with every check flag cleared. showList holds the
 * subset matching the search box and backs the main list, and headList holds the picks shown in a
 * horizontal strip above it. Adapter callbacks add or remove a pick and the search subscription
 * rebuilds showList; both paths end in refreshList, which recomputes the check marks from
 * headList. The title's right button returns headList under "listData" with RESULT_OK, while the
 * back button finishes without setting a result.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_management;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.GroupDeleteHeadAdapter;
import com.ht.wanjiayunyi.module_patient_management.adapter.GroupManagementDeleteAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupManagementDeleteActivity extends BaseActivity {

    private MyTitleView myTitleView;
    private EditText etSousuo;
    private RecyclerView recyclerView;
    private RecyclerView headRecycleView;

    /**
     * Handed to headAdapter in initViews. After that, the code edits this list directly and only
     * notifies the adapter.
     */
    private List<PatientDoctorData> headList = new ArrayList<PatientDoctorData>();//头部数据列表
    private List<PatientDoctorData> patientList = new ArrayList<PatientDoctorData>();//全部患者列表
    /**
     * Handed to deleteAdapter in initViews. The search code clears and refills this list and then
     * calls refreshList, which walks deleteAdapter.getData().
     */
    private List<PatientDoctorData> showList = new ArrayList<PatientDoctorData>();//展示患者列表
    private GroupDeleteHeadAdapter headAdapter;
    private GroupManagementDeleteAdapter deleteAdapter;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_group_management_delete;
    }

    /**
     * The cast throws ClassCastException if the caller's List implementation is not Serializable;
     * ArrayList is.
     */
    public static void startActivityForResult(Activity activity, List<PatientDoctorData> datas, int requestCode) {
        Intent intent = new Intent(activity, GroupManagementDeleteActivity.class);
        intent.putExtra("list", (Serializable) datas);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // Requires the "list" extra: if it is missing, getSerializableExtra gives null and
            // addAll throws, so launch this screen through startActivityForResult.
            patientList.addAll((List<PatientDoctorData>) getIntent().getSerializableExtra("list"));
            for (PatientDoctorData data : patientList) {
                // Clears flags that may arrive already set, so every patient starts unpicked.
                data.setCheck(false);
            }
            showList.addAll(patientList);

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen makes no requests and works only on the intent data.
        return null;
    }

    @Override
    protected void initViews() {
        myTitleView = (MyTitleView) findView(R.id.myTitleView);
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        headRecycleView = (RecyclerView) findView(R.id.recycleView_head);
        etSousuo = (EditText) findView(R.id.et_sousuo);
        headRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        headAdapter = new GroupDeleteHeadAdapter();
        headAdapter.bindToRecyclerView(headRecycleView);
        // headList starts empty, so the strip stays empty until the first pick.
        headAdapter.setNewData(headList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        deleteAdapter = new GroupManagementDeleteAdapter();
        deleteAdapter.bindToRecyclerView(recyclerView);
        deleteAdapter.setNewData(showList);
    }


    @Override
    protected void initListeners() {
        myTitleView.getIvback().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputView();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //主列表逻辑处理
        deleteAdapter.setCallBack(new GroupManagementDeleteAdapter.CallBack() {
            @Override
            public void add(int position) {
                // The position indexes deleteAdapter's current data, which is the filtered
                // showList. Its rows are the same instances held in patientList, so the pick
                // refers to the same object.
                headList.add(deleteAdapter.getData().get(position));
                refreshList();
            }

            @Override
            public void delete(int position) {
                // remove(Object) matches by equals; refreshList then re-derives the check marks
                // from whatever remains in headList.
                headList.remove(deleteAdapter.getData().get(position));
                refreshList();
            }
        });
        myTitleView.gettvright().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Picks are returned in the order they were tapped, because add always appends to
                // headList.
                intent.putExtra("listData", (Serializable) headList);
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //搜索逻辑处理
        addDisposable(RxTextView.textChanges(etSousuo).debounce(BaseMyApplication.responseTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence charSequence) throws Exception {
                        return charSequence.toString();
                    }
                }).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String keyword) throws Exception {
                        // StringUtils.isEmpty counts only null and "" as empty. The keyword is not
                        // trimmed, so a run of spaces is searched for literally.
                        if (StringUtils.isEmpty(keyword)) {
                            showList.clear();
                            showList.addAll(patientList);
                            refreshList();
                        } else {
                            showList.clear();
                            for (PatientDoctorData data : patientList) {
                                // A case-sensitive substring test: keyword "Li" matches "Li Wei"
                                // but not "li wei", and a patient with a null name never matches a
                                // non-empty keyword.
                                if (data.getName() != null && data.getName().contains(keyword)) {
                                    showList.add(data);
                                }
                            }
                            refreshList();
                        }

                    }
                }));
    }

    //刷新列表
    private void refreshList() {
        // Every visible row's check flag is recomputed from scratch by comparing patientNo with
        // each pick. A patient picked, filtered out, then shown again is therefore marked again.
        for (PatientDoctorData data : deleteAdapter.getData()) {
            data.setCheck(false);
            for (PatientDoctorData headData : headList) {
                if (headData.getPatientNo().equals(data.getPatientNo())) {
                    data.setCheck(true);
                    break;
                }
            }
        }
        deleteAdapter.notifyDataSetChanged();
        headAdapter.notifyDataSetChanged();
        // Keeps the newest pick in view at the end of the strip.
        headRecycleView.scrollToPosition(headAdapter.getData().size() - 1);
        // The title shows the pick count; for example, three picks give "完成(3)".
        myTitleView.gettvright().setText("完成(" + headList.size() + ")");
    }


}
