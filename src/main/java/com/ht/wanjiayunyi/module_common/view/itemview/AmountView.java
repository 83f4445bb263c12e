/*
 * A quantity picker built from a minus button, a number field and a plus button. At first only the
 * plus button shows; the minus button and the field appear once setAmount gets a non-negative
 * value. Clicks step the shared amount field, write it back into the field, and report it with the
 * stored position to the listener. Text changes in the field are parsed back into amount and
 * capped at the stock.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ht.wanjiayunyi.module_common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private static final String TAG = "AmountView";
    private EditText etInput;
    private ImageView tvMinus;
    private ImageView tvAdd;
    private int position = -1;
    /**
     * Defaults to 1, and the minus button never takes a positive amount below 1.
     */
    private int amount = 1;//购买数量

    /**
     * Upper bound for plus clicks and for text in the field; 10000 until setGoods_storage is
     * called.
     */
    private int goods_storage = 10000;//商品库存

    public AmountView(Context context) {
        this(context,null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etInput = (EditText) findViewById(R.id.et_input);
        tvMinus = (ImageView) findViewById(R.id.tv_minus);
        etInput.setVisibility(View.GONE);
        tvMinus.setVisibility(View.GONE);
        tvAdd = (ImageView) findViewById(R.id.tv_add);

        tvMinus.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        etInput.addTextChangedListener(this);
        // The field can't take focus, so its text changes only through setText calls in this
        // class.
        etInput.setFocusable(false);
    }

    public void setPosition(int position){
        this.position = position;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public int getAmount() {
        return amount;
    }


    public void setAmount(int amount) {
        this.amount = amount;
        // setText fires afterTextChanged, which parses the same number back into amount and caps
        // it at the stock.
        etInput.setText(this.amount+"");
        // A negative amount is still stored and shown as text, but the hidden controls stay
        // hidden.
        if(this.amount>=0){
            etInput.setVisibility(View.VISIBLE);
            tvMinus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_minus) {
            if(this.amount>0){
                this.amount--;
                // For example, amount 1 becomes 0 and is reset to 1, so minus at 1 leaves 1.
                if(this.amount==0){
                    this.amount = 1;
                }
                etInput.setText(this.amount+"");
            }
        } else if (id == R.id.tv_add) {
            // At the stock limit the plus button changes nothing.
            if (this.amount<goods_storage){
                this.amount++;
                etInput.setText(this.amount+"");
            }
        }
        etInput.clearFocus();
        // The listener is told after every click, even one that left amount unchanged.
        if (mListener != null) {
            mListener.onAmountChange(this, this.amount,position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text leaves amount as it was.
        if(editable.toString().isEmpty()){
            return;
        }
        // For example, "10005" with stock 10000 sets amount to 10005, then the text is rewritten
        // to "10000", which re-enters here and sets amount to 10000.
        this.amount = Integer.valueOf(editable.toString());
        if(this.amount>goods_storage){
            etInput.setText(goods_storage+"");
        }
    }

    public interface OnAmountChangeListener {
        public void onAmountChange(View view, int amount,int position);
    }

    private OnAmountChangeListener mListener;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }
}
