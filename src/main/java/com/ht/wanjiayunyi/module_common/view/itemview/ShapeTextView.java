package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text button at the foot of form screens ("提交", "发送"). Its look comes from the shape
 * drawable or colour the screen sets as background, switched with its enabled state (e.g.
 * shap_doctor_certified and shap_doctor_certified_enable).
 */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
