/*
 * Edits a group name and returns it to the calling activity. The current name arrives as the
 * "name" extra and is placed in the input with the cursor at its end. The confirm button sends the
 * trimmed text back under the same extra with RESULT_OK. A text watcher strips any character that
 * is not a letter, a digit or a CJK ideograph, and keeps the clear button visible only while text
 * remains.
 */
package com.ht.wanjiayunyi.module_patient_management.activity.patient_management;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.base.BaseView;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_patient_management.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 功能描述：修改分组名称
 */
public class ChangeGroupNameActivity extends BaseActivity<BasePresenter<BaseView>, BaseView> {

    private MyTitleView myTitleView;
    private EditText etInput;
    private ImageView ivDelete;
    /**
     * Initial name from the intent; it is null when the extra is absent, and the input then starts
     * empty.
     */
    private String name;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_group_name;
    }


    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter is created because this screen makes no requests.
        return null;
    }

    /**
     * The caller receives the edited name in onActivityResult under the "name" extra, matched by
     * the requestCode passed here.
     */
    public static void startActivityForResult(Activity activity, String name, int requestCode) {
        Intent intent = new Intent(activity, ChangeGroupNameActivity.class);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
        }
    }

    @Override
    protected void initViews() {
        myTitleView = findView(R.id.myTitleView);
        etInput = findView(R.id.et_inp);
        ivDelete = findView(R.id.iv_delete);
        if (!StringUtils.isEmpty(name)) {
            etInput.setText(name);
            // Moves the cursor past the last character so typing continues at the end of the
            // existing name.
            etInput.setSelection(name.length());
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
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
        myTitleView.gettvright().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and keeps the screen open with a toast.
                if (StringUtils.isEmpty(etInput.getText().toString().trim())) {
                    ToastUtils.showShort("组名不能为空");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", etInput.getText().toString().trim());
                    // The result is set before finish so the caller sees RESULT_OK; leaving with
                    // the back arrow sets no result, so the caller gets the default
                    // RESULT_CANCELED.
                    setResult(Activity.RESULT_OK, intent);
                    hideSoftInputView();
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through the text watcher, which hides this button again.
                etInput.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //正则表达式匹配是否为数字、汉字或字母
                String regEx = "^[a-zA-Z\\u4E00-\\u9FA5\\u0030-\\u0039]+$";
                String edt = s.toString();
                LogUtils.eTag("hthtth", edt.matches(regEx));
                if (edt.length() > 0) {
                    if (!edt.matches(regEx)) {
                        // Every disallowed character is dropped. Editing the Editable calls
                        // afterTextChanged again, which then finds the text matching.
                        // Pasting "a!b" leaves "ab".
                        s.replace(0, s.length(), edt.replaceAll("[^a-zA-Z\\u4E00-\\u9FA5\\u0030-\\u0039]", ""));//过滤
                    }
                }

                // Checked after filtering, so if every pasted character was rejected the text is
                // empty and the clear button is hidden.
                if (StringUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
