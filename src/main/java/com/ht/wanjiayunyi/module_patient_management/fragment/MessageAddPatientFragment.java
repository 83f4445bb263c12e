/*
 * Shows the doctor's patients in a list that can be searched, jumped through by letter, and
 * ticked, starting from a selection passed in the arguments. The initial load calls
 * PatientDetailsPresenter.patientGetFamilys with no argument, and the debounced search box calls
 * the overload that takes the trimmed text. Both answers arrive in getDataSuccess under the
 * patient-doctor-list tag. There the list is sorted and shown, and ticks are reapplied from
 * checkList by patient number. Each add or delete from the adapter updates checkList, refreshes
 * the flags and passes the whole selection to the host's CallBack, which must be set before the
 * user interacts.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.view.itemview.HintSideBar;
import com.ht.wanjiayunyi.module_common.view.itemview.MySideBar;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorData;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.GroupManagementAddAdapter;
import com.ht.wanjiayunyi.module_patient_management.presenter.PatientDetailsPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageAddPatientFragment extends BaseFragment<PatientDetailsPresenter, FinishAndErrorView> implements FinishAndErrorView {

      private RecyclerView recyclerView;
      private GroupManagementAddAdapter adapter;
      private EditText etInput;
      /**
       * Holds the selection shared with the host. Rows are matched to it by patient number, not by
       * object identity.
       */
      private List<PatientDoctorData> checkList = new ArrayList<>();
      private HintSideBar hintSideBar;
      private LinearLayoutManager manager;
      private CallBack callBack;

      @Override
      protected int setLayoutId() {
            return R.layout.fragment_message_add_patient;
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requires an arguments bundle with a list under "patientList". A missing bundle
            // throws NullPointerException, and so does a missing key, because addAll is then given
            // null.
            List<PatientDoctorData> checkedList = (List<PatientDoctorData>) getArguments().getSerializable("patientList");
            checkList.clear();
            checkList.addAll(checkedList);
      }

      @Override
      protected PatientDetailsPresenter createPresenter() {
            return new PatientDetailsPresenter(mContext);
      }

      @Override
      protected void initViews() {
            hintSideBar = findView(R.id.hintSideBar);
            recyclerView = findView(R.id.recycleView);
            etInput = findView(R.id.et_input);

            manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);

            adapter = new GroupManagementAddAdapter();
            adapter.bindToRecyclerView(recyclerView);
            adapter.setEmptyView(R.layout.empty_no_patient_view);
      }

      @Override
      protected void initDatas() {
            showLoadView();
            requestData();
      }

      @Override
      protected void requestData() {
            mPresenter.patientGetFamilys();
      }

      @Override
      protected void initListeners() {
            hintSideBar.setOnChooseLetterChangedListener(new MySideBar.OnChooseLetterChangedListener() {
                  @Override
                  public void onChooseLetter(String letter) {
                        // Only the first character of the chosen letter is used. A result of -1
                        // means no row starts with it, and the list stays where it is.
                        int position = adapter.getFirstPositionByChar(letter.charAt(0));
                        if (position == -1) {
                              return;
                        }
                        // Adapter data positions leave out header views, so the header count is
                        // added to get the row's place in the list. For example, with one header
                        // and the first 'C' at data index 4, the list scrolls to position 5 and
                        // pins that row at the top.
                        manager.scrollToPositionWithOffset(position + adapter.getHeaderLayoutCount(), 0);
                  }

                  @Override
                  public void onNoChooseLetter() {

                  }
            });

            adapter.setCallBack(new GroupManagementAddAdapter.CallBack() {
                  @Override
                  public void add(int position) {
                        // The adapter reports a data position. The row at that position is added
                        // to the selection, and the refresh then ticks every row with the same
                        // patient number.
                        checkList.add(adapter.getData().get(position));
                        refreshList();
                        callBack.patientChange(checkList);
                  }

                  @Override
                  public void delete(int position) {
                        // Removal uses List.remove with the row object, so it depends on
                        // PatientDoctorData's equals rather than on the patient number.
                        checkList.remove(adapter.getData().get(position));
                        refreshList();
                        callBack.patientChange(checkList);
                  }
            });

            // The query fires once typing has paused for 500 ms, with the text trimmed. The
            // subscription is disposed with the fragment's lifecycle. RxBinding emits the current
            // text on subscribe, so a query with the initial text also runs.
            RxTextView.textChanges(etInput)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<CharSequence, String>() {
                          @Override
                          public String apply(CharSequence charSequence) throws Exception {
                                return charSequence.toString().trim();
                          }
                    })
                    .as(bindLifecycle())
                    .subscribe(new Consumer<String>() {
                          @Override
                          public void accept(String s) throws Exception {
                                mPresenter.patientGetFamilys(s);
                          }
                    });
      }

      @Override
      public void getDataSuccess(Object result, String tag) {
            switch (tag) {
                  // The tag is compared case-sensitively, so it must match exactly what the
                  // presenter passes.
                  case "webapp/v1/Patient/getPatientDoctorList":
                        List<PatientDoctorData> data = (List<PatientDoctorData>) result;
                        // Only a non-null list is sorted, using PatientDoctorData's own ordering.
                        // The adapter is then given the list even when it is null.
                        if (data != null)
                              Collections.sort(data);
                        adapter.setNewData(data);
                        refreshList();
                        break;
            }
      }

      @Override
      public void onShowError() {
            showErrorView();
      }

      @Override
      public void finishRequest() {
            hidLoadView();
      }

      /**
       * Resets every row's flag, then sets it again when any selected patient has an equal patient
       * number. For example, selected [P1] and rows [P1, P2] tick only P1. Ends by redrawing the
       * whole list.
       */
      private void refreshList() {
            for (PatientDoctorData data : adapter.getData()) {
                  data.setCheck(false);
                  for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).getPatientNo().equals(data.getPatientNo())) {
                              data.setCheck(true);
                              break;
                        }
                  }
            }
            adapter.notifyDataSetChanged();
      }

      public interface CallBack {
            void patientChange(List<PatientDoctorData> checkList);
      }

      public void setCallBack(CallBack callBack) {
            this.callBack = callBack;
      }

      /**
       * Clears the selection and unticks all rows without notifying the host.
       */
      public void resetList(){
            checkList.clear();
            refreshList();
      }
}
