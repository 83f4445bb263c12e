// Stand-in for the FlowView library (com.liyi.flow), written from the app's calls.
package com.liyi.flow.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Holds one item view of a FlowView and caches the child views looked up in it. */
public class BaseFlowHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseFlowHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (T) view;
    }

    public TextView getTextView(int id) {
        return findViewById(id);
    }

    public ImageView getImageView(int id) {
        return findViewById(id);
    }
}
