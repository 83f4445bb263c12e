/*
 * Builds an AlertDialog that replaces the standard content with the dialog_delete layout when it
 * is created. It looks up the image view, and it stores a confirm listener passed to setLsn.
 */
package com.ht.wanjiayunyi.module_common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ht.wanjiayunyi.module_common.R;

public class DeleteDialog extends AlertDialog {
    public DeleteDialog(Context context) {
        super(context);
    }

    private onConfirmDialogListener lsn;

    public void setLsn(onConfirmDialogListener lsn) {
        this.lsn = lsn;
    }

    private ImageView ivImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initViews runs, or findViewById cannot find iv_image.
        setContentView(R.layout.dialog_delete);
        // AlertDialog sets this flag by default; clearing it lets the soft keyboard appear for
        // input fields in the custom layout.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {

        ivImage=(ImageView)findViewById(R.id.iv_image);
    }

    private void initData() {

    }

    private void initListener() {

    }

    public interface onConfirmDialogListener{
        void onConfirm(String ss);
    }
}
