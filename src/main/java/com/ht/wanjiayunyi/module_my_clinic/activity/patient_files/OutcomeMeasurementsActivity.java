/*
 * Edits a set of vital-sign readings plus a free-text note, then returns them to the screen that
 * opened it. The caller passes the current values as six string extras. initIntentData reads them,
 * and initViews copies them into the input fields. On save, the trimmed text of every field goes
 * back under the same six keys with RESULT_OK. A live counter shows the note's length against 240.
 */
package com.ht.wanjiayunyi.module_my_clinic.activity.patient_files;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.base.BaseActivity;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.base.BaseView;
import com.ht.wanjiayunyi.module_common.utils.DecimalInputTextWatcher;
import com.ht.wanjiayunyi.module_common.view.itemview.MyTitleView;
import com.ht.wanjiayunyi.module_my_clinic.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OutcomeMeasurementsActivity extends BaseActivity<BasePresenter<BaseView>, BaseView> {
    private MyTitleView myTitleView;
    private EditText etTemperature, etWeight, etHeart, etUp, etdown, etMiaosu;
    /**
     * Hold the incoming extras first, then the values the user saved; the two sets share one group
     * of fields.
     */
    private String temperature, weight, heart, up, down, more;
    private TextView tvNum;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_outcome_measurements;
    }

    /**
     * The six keys here are the same keys read in initIntentData and written back in the save
     * handler. The caller's onActivityResult must use these names.
     */
    public static void startActivityForResult(Activity activity, String temperature, String weight,
                                              String heart, String up, String down,String more, int requestCode) {
        Intent intent = new Intent(activity, OutcomeMeasurementsActivity.class);
        intent.putExtra("temperature", temperature);
        intent.putExtra("weight", weight);
        intent.putExtra("heart", heart);
        intent.putExtra("up", up);
        intent.putExtra("down", down);
        intent.putExtra("more", more);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initIntentData() {
        // Each missing extra leaves its field null; initViews turns null into empty text.
        Intent intent = getIntent();
        if (intent != null) {
            temperature = intent.getStringExtra("temperature");
            weight = intent.getStringExtra("weight");
            heart = intent.getStringExtra("heart");
            up = intent.getStringExtra("up");
            down = intent.getStringExtra("down");
            more = intent.getStringExtra("more");
        }
    }

    @Override
    protected void initViews() {
        myTitleView = findView(R.id.myTitleView);
        etTemperature = findView(R.id.et_temperature);
        etWeight = findView(R.id.et_weight);
        etHeart = findView(R.id.et_heart);
        etdown = findView(R.id.et_down);
        etUp = findView(R.id.et_up);
        etMiaosu = findView(R.id.et_miaosu);
        tvNum = findView(R.id.tv_num);
        // The watchers are attached before the setText calls below, so preloaded values pass
        // through the same input filtering as typed text. Temperature is given 1 as the last
        // argument and the other numeric fields 2.
        etTemperature.addTextChangedListener(new DecimalInputTextWatcher(etTemperature, DecimalInputTextWatcher.Type.decimal, 1));
        etWeight.addTextChangedListener(new DecimalInputTextWatcher(etWeight, DecimalInputTextWatcher.Type.decimal, 2));
        etHeart.addTextChangedListener(new DecimalInputTextWatcher(etHeart, DecimalInputTextWatcher.Type.decimal, 2));
        etdown.addTextChangedListener(new DecimalInputTextWatcher(etdown, DecimalInputTextWatcher.Type.decimal, 2));
        etUp.addTextChangedListener(new DecimalInputTextWatcher(etUp, DecimalInputTextWatcher.Type.decimal, 2));
        // StringUtils.isEmpty covers both null and "", so an absent extra shows an empty field.
        etTemperature.setText(StringUtils.isEmpty(temperature) ? "" : temperature);
        etWeight.setText(StringUtils.isEmpty(weight) ? "" : weight);
        etHeart.setText(StringUtils.isEmpty(heart) ? "" : heart);
        etdown.setText(StringUtils.isEmpty(down) ? "" : down);
        etUp.setText(StringUtils.isEmpty(up) ? "" : up);
        // The note field gets no decimal watcher and accepts any text.
        etMiaosu.setText(StringUtils.isEmpty(more) ? "" : more);
        // The length watcher on the note is added only in initListeners, so it does not fire for
        // this preloaded text. This line sets the first count instead: a 30-character note shows
        // "30/240".
        tvNum.setText(etMiaosu.length() + "/240");
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        etMiaosu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length after each edit, for example "12/240" for 12
                // characters.
                tvNum.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Finishing without setResult gives the caller RESULT_CANCELED, so the old values stay
        // unchanged there.
        myTitleView.getIvback().setOnClickListener(view -> {
            hideSoftInputView();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        myTitleView.gettvright().setOnClickListener(view -> {
            // Every field is read and trimmed. A blank field goes back as "" rather than null.
            temperature=etTemperature.getText().toString().trim();
            weight=etWeight.getText().toString().trim();
            heart=etHeart.getText().toString().trim();
            up=etUp.getText().toString().trim();
            down=etdown.getText().toString().trim();
            more = etMiaosu.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("temperature",temperature);
            intent.putExtra("weight",weight);
            intent.putExtra("heart",heart);
            intent.putExtra("up",up);
            intent.putExtra("down",down);
            intent.putExtra("more",more);
            // The same six keys as the launcher, so the caller can read the result just as it
            // built the request.
            setResult(RESULT_OK,intent);
            // The keyboard is hidden while the window is still active, before finish.
            hideSoftInputView();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

}
