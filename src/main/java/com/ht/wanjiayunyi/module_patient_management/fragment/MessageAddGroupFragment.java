/*
 * Provides a searchable list of patient groups from which the user can tick several, starting from
 * a selection passed in through the fragment arguments. A debounced search box and the initial
 * load both call MessageAddGroupPresenter.patientGroupList, and the result arrives in
 * getDataSuccess under the group-list tag. The checkList field holds the selection; refreshList
 * copies it onto each row's check flag by comparing group tags. After every toggle the host is
 * sent the whole selection through CallBack.patientChange, so setCallBack must be called before
 * the user can click a row.
 */
package com.ht.wanjiayunyi.module_patient_management.fragment;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.wanjiayunyi.module_common.base.BaseFragment;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.MessageAddGroupAdapter;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;
import com.ht.wanjiayunyi.module_patient_management.presenter.MessageAddGroupPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageAddGroupFragment extends BaseFragment<MessageAddGroupPresenter, FinishAndErrorView> implements FinishAndErrorView {
      private MessageAddGroupAdapter groupAdapter;
      private RecyclerView recyclerView;
      private EditText etInput;
      /**
       * Holds the current selection. Rows are matched to it by group tag in refreshList, so a row
       * from a fresh search shows as ticked if its tag is already here.
       */
      private List<GroupManagementBean.GroupManagementData> checkList = new ArrayList<>();
      private LinearLayoutManager manager;
      /**
       * No shown code assigns this field, so the first request sends an empty group tag. Later
       * requests come from the search box.
       */
      private String inputGroupName = "";
      private CallBack callBack;

      @Override
      protected int setLayoutId() {
            return R.layout.fragment_message_add_group;
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requires an arguments bundle with a list under "groupList". A missing bundle throws
            // NullPointerException, and so does a missing key, because addAll is then given null.
            List<GroupManagementBean.GroupManagementData> checkedList = (List<GroupManagementBean.GroupManagementData>) getArguments().getSerializable("groupList");
            checkList.clear();
            checkList.addAll(checkedList);
      }

      @Override
      protected MessageAddGroupPresenter createPresenter() {
            return new MessageAddGroupPresenter(mContext);
      }

      @Override
      protected void initViews() {
            recyclerView = findView(R.id.recycleView);
            etInput = findView(R.id.et_input);
            manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);

            groupAdapter = new MessageAddGroupAdapter();
            groupAdapter.bindToRecyclerView(recyclerView);
            groupAdapter.setEmptyView(R.layout.empty_view);
      }

      @Override
      protected void initDatas() {
            showLoadView();
            requestData();
      }

      @Override
      protected void requestData() {
            mPresenter.patientGroupList(inputGroupName);
      }

      @Override
      protected void initListeners() {
            // The query is sent only after typing has paused for 500 ms, with the text trimmed.
            // The subscription is tied to the fragment's lifecycle. RxBinding also emits the
            // current text when it subscribes, so one query follows shortly after setup.
            RxTextView.textChanges(etInput)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(charSequence -> charSequence.toString().trim())
                    .as(bindLifecycle())
                    .subscribe(inputText -> {
                          mPresenter.patientGroupList(inputText);
                    });

            // The row's check flag, which refreshList sets, decides whether the click adds or
            // removes. Removal uses List.remove with the row object, so it depends on that class's
            // equals.
            groupAdapter.setOnItemClickListener((adapter, view, position) -> {
                  if (groupAdapter.getData().get(position).isCheck()) {
                        checkList.remove(groupAdapter.getData().get(position));
                  } else {
                        checkList.add(groupAdapter.getData().get(position));
                  }
                  // The check flags are rebuilt before the host is notified, so the list and the
                  // host see the same selection.
                  refreshList();
                  callBack.patientChange(checkList);
            });
      }

      @Override
      public void getDataSuccess(Object result, String tag) {
            switch (tag) {
                  case "webapp/v1/patient/groupList":
                        GroupManagementBean groupManagementBean = (GroupManagementBean) result;
                        if (groupManagementBean != null) {
                              // Fresh beans carry no selection, so refreshList reapplies ticks
                              // from checkList after the rows are replaced.
                              groupAdapter.setNewData(groupManagementBean.getData());
                              refreshList();
                        }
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
       * Clears every row's flag, then sets it again when any selected item has an equal group tag.
       * For example, with selection tags [A] and rows [A, B], A ends up ticked and B unticked. The
       * cost grows with rows times selected items.
       */
      private void refreshList() {
            for (GroupManagementBean.GroupManagementData data : groupAdapter.getData()) {
                  data.setCheck(false);
                  for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).getGroupTag().equals(data.getGroupTag())) {
                              data.setCheck(true);
                              break;
                        }
                  }
            }
            groupAdapter.notifyDataSetChanged();
      }

      public interface CallBack {
            void patientChange(List<GroupManagementBean.GroupManagementData> checkList);
      }

      public void setCallBack(CallBack callBack) {
            this.callBack = callBack;
      }

      /**
       * Empties the selection and unticks every row without calling the host's callback.
       */
      public void resetList() {
            checkList.clear();
            refreshList();
      }
}
