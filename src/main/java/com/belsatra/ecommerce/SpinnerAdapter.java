/*
 * Shows a list of strings in a spinner using the spinner_item layout. The closed view and the
 * dropdown rows share initView, which reuses a recycled view or inflates a new one and then sets
 * its text. The closed view differs only in having its padding removed.
 */
package com.belsatra.ecommerce;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, List<String> spinnerItemList) {
        // The resource id is 0 because initView inflates spinner_item itself.
        super(context, 0, spinnerItemList);
    }

    private View initView(int position, View convertView, ViewGroup parent){
        if(convertView == null){
            // A recycled view is reused as is, so only the text is replaced for each position.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);
        }

        TextView tvTxt = convertView.findViewById(R.id.spinnerTxt);
        String txt = getItem(position);
        tvTxt.setText(txt);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position,convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initView(position,convertView, parent);
        // Only the closed spinner loses its padding; dropdown rows keep the padding from the
        // layout.
        view.setPadding(0, 0, 0, 0);
        return view;
    }
}
