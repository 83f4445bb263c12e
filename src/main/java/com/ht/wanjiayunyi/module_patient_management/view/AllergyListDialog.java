/*
 * Dialog that shows a list of strings as wrapped tags in a flow layout, with a close button.
 * Callers fill it with setListData before showing it. onCreate then inflates the layout, binds the
 * held list to a new adapter and wires the close button.
 */
package com.ht.wanjiayunyi.module_patient_management.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ht.wanjiayunyi.module_patient_management.R;
import com.ht.wanjiayunyi.module_patient_management.adapter.AllergListDialogAdapter;
import com.liyi.flow.FlowView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 过敏原列表dialog
 */

public class AllergyListDialog extends AlertDialog {
    private FlowView flowView;
    private ImageView ivclose;
    private AllergListDialogAdapter flowAdapter;
    private List<String> stringList = new ArrayList<>();

    public AllergyListDialog(Context context) {
        super(context);
    }

    /**
     * Replaces the held strings with a copy of the given list; null leaves the list empty. The
     * list reaches the adapter only in onCreate, and nothing here refreshes an adapter that is
     * already bound.
     */
    public void  setListData(List<String> list){
        stringList.clear();
        if (list!=null){
            stringList.addAll(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_allergy_list);
        // A color of 0 is fully transparent, so only the layout's own background shows around the
        // content.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initViews();
        initListener();
    }

    private void initViews() {
        ivclose = (ImageView) findViewById(R.id.iv_close);
        flowView=findViewById(R.id.flowView);

        flowAdapter=new AllergListDialogAdapter();
        flowAdapter.setData(stringList);
        flowView.setAdapter(flowAdapter);

    }

    private void initListener() {
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
