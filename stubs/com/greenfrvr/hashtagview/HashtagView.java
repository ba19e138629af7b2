// Stand-in for greenfrvr's HashtagView (hashtag-view, not served): one tappable label per item;
// with selectionMode a tap toggles the item's selection.
package com.greenfrvr.hashtagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HashtagView extends LinearLayout {

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    private DataTransform transformer = item -> item.toString();
    private boolean selectionMode;
    private final List<Object> selected = new ArrayList<>();

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Labels stack one per row here, while the real HashtagView wraps several tags onto each
        // row.
        setOrientation(VERTICAL);
        int attr = context.getResources().getIdentifier("selectionMode", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            selectionMode = a.getBoolean(0, false);
            a.recycle();
        }
    }

    public void setTransformer(DataTransform transformer) {
        this.transformer = transformer;
    }

    public <T> void setData(List<T> list) {
        removeAllViews();
        selected.clear();
        for (T item : list) {
            TextView label = new TextView(getContext());
            label.setText(transformer.prepare(item));
            label.setPadding(24, 16, 24, 16);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.DKGRAY);
            label.setOnClickListener(v -> toggle(v, item));
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void toggle(View label, Object item) {
        if (!selectionMode) {
            return;
        }
        boolean nowSelected = !selected.remove(item);
        if (nowSelected) {
            selected.add(item);
        }
        label.setSelected(nowSelected);
        label.setBackgroundColor(nowSelected ? Color.rgb(0, 121, 107) : Color.DKGRAY);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedItems() {
        return new ArrayList<>((List<T>) (List<?>) selected);
    }
}
