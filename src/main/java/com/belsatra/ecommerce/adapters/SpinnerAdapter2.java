/*
 * Supplies rows for a Spinner from a list of strings, using one layout for both the closed view
 * and the dropdown. The closed view always uses defaultTextColor with the color strip hidden,
 * while dropdown rows highlight selectedPosition with a grey background and selectedTextColor. The
 * setters change this state and call notifyDataSetChanged so visible rows are rebuilt.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatra.ecommerce.R;

import java.util.List;

public class SpinnerAdapter2 extends ArrayAdapter<String> {

    /**
     * -1 matches no row, so no dropdown item is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private int defaultTextColor ;
    private int selectedTextColor ;

    private int maxHeight = 200;
    public SpinnerAdapter2(@NonNull Context context, List<String> strings, int defaultTextColor, int selectedTextColor) {
        // Resource id 0 is passed because initView inflates spinner_item2 itself.
        super(context, 0, strings);
        this.defaultTextColor = defaultTextColor;
        this.selectedTextColor = selectedTextColor;
    }

    private View initView(int position, View convertView, ViewGroup parent, boolean isMainView) {
        View rowView = convertView;
        // A recycled convertView is reused, so every visual property below has to be set on each
        // call.
        if (convertView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item2, parent, false);
        }
        TextView textView = (TextView) rowView.findViewById(R.id.spinnerTxt);
        if (convertView == null) {
            // Keep the layout's own text colors so unselected dropdown rows can be reset to them.
            textView.setTag(textView.getTextColors());
        }
        RelativeLayout spinnerLayout = (RelativeLayout) rowView.findViewById(R.id.spinner_layout);
        LinearLayout linColor = (LinearLayout) rowView.findViewById(R.id.linColor);

        textView.setText(getItem(position));
        if (isMainView) {
            // Set the main view with default text color
            textView.setTextColor(defaultTextColor);
            linColor.setVisibility(View.GONE);
        } else {
            // Highlight the selected dropdown item's background
            linColor.setVisibility(View.VISIBLE);
            // Background and text color are set for both selected and unselected rows, since a
            // recycled row may still show the last highlight.
            spinnerLayout.setBackgroundColor(position == selectedPosition ? Color.parseColor("#E1E1E1") : Color.WHITE);
            if (position == selectedPosition) {
                textView.setTextColor(selectedTextColor);
            } else if (textView.getTag() instanceof ColorStateList) {
                textView.setTextColor((ColorStateList) textView.getTag());
            }
        }

        return rowView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent, false);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent, true);
    }

    /**
     * Only moves the dropdown highlight; the Spinner's own selection is not touched here.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * selectedPosition is not reset, so the highlight stays on the same index even if that index
     * now holds a different string.
     */
    public void updateItems(List<String> newItems) {
        clear();
        addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Only the closed view uses defaultTextColor, so dropdown row colors are unaffected.
     */
    public void updateTextColor(int textColor) {
        defaultTextColor = textColor;
        notifyDataSetChanged(); // Refresh the view to reflect the new text color
    }

}
