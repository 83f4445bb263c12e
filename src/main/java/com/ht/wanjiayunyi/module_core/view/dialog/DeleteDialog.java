/*
 * Alert dialog that shows the delete layout and can hold a confirm listener set through setLsn.
 * onCreate sets the content, then runs the view, data and listener setup hooks in that order.
 */
package com.ht.wanjiayunyi.module_core.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.ht.wanjiayunyi.module_core.R;

public class DeleteDialog extends AlertDialog {
    private onConfirmDialogListener lsn;

    public void setLsn(onConfirmDialogListener lsn) {
        this.lsn = lsn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        // AlertDialog sets this flag when no view takes text input. Clearing it lets views in the
        // custom layout bring up the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initViews();
        initData();
        initListener();
    }

    private void initData() {
    }

    private void initListener() {
    }

    private void initViews() {
    }

    public interface onConfirmDialogListener {
        void onConfirm(String confirm);
    }

    public DeleteDialog(Context context) {
        super(context);
    }
}
