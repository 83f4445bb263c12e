/*
 * Shows a list of strings in a bottom-anchored dialog and reports which row was tapped. Callers
 * fill the list with setListData and register a listener before the dialog is first shown.
 * onCreate then styles the window, builds the RecyclerView adapter over the copied list and wires
 * the clicks. A row tap passes its index to the listener and closes the dialog, while the footer
 * row only closes it.
 */
package com.ht.wanjiayunyi.module_common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ht.wanjiayunyi.module_common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTypeBottomDialog extends AlertDialog {
    private Context mContext;
    private RecyclerView recyclerView;
    private ChoiceBottomAdapter choiceBottomAdapter;
    private View footerView;
    /**
     * Owned copy of the caller's strings; this same list instance is handed to the adapter in
     * initViews.
     */
    private List<String> stringList = new ArrayList<>();
    private onChoiceTypeBottomListener listener;

    /**
     * Replaces the contents rather than the reference, so later edits to the caller's list do not
     * reach the dialog, and null leaves it empty. Nothing here notifies the adapter, so call this
     * before the first show.
     */
    public void setListData(List<String> stringList) {
        this.stringList.clear();
        if (stringList != null) {
            this.stringList.addAll(stringList);
        }
    }

    public ChoiceTypeBottomDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_type_bottom);
        // Touching outside does not close the dialog.
        setCanceledOnTouchOutside(false);
        // The window is pinned to the bottom edge with no background drawable, and its attributes
        // get the display's full width with no horizontal margin.
        getWindow().setBackgroundDrawable(null);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth();
        p.horizontalMargin = 0f;
        initViews();
        initListener();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        choiceBottomAdapter = new ChoiceBottomAdapter(R.layout.item_dialog_choice_type_bottom);
        choiceBottomAdapter.bindToRecyclerView(recyclerView);
        choiceBottomAdapter.setNewData(stringList);
        footerView = View.inflate(mContext, R.layout.footer_dialog_choice_type_bottom, null);
        // The footer is added after the rows, so item positions still start at 0 and match indices
        // into stringList.
        choiceBottomAdapter.addFooterView(footerView);
    }

    private void initListener() {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        choiceBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped row's index in stringList, and the listener runs before
                // dismiss.
                listener.adapterClick(position);
                dismiss();
            }
        });
    }

    public void setOnChoiceTypeBottomListener(onChoiceTypeBottomListener listener) {
        this.listener = listener;
    }

    public interface onChoiceTypeBottomListener {
        void adapterClick(int type);
    }

    public static class ChoiceBottomAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ChoiceBottomAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final String item) {
            helper.setText(R.id.tv_content, item);
        }
    }
}
