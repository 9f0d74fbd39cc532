/*
 * Lists saved addresses for the user to pick from, marking the one that matches the stored
 * shipping address with a themed border. The caller supplies a listener and later the list through
 * setAddresses. Each bind formats two address lines, compares the row to six stored shipping
 * fields, and wires a tap that records the adapter position and passes the model to the listener.
 * moveSelectedItemToFirst reorders the caller's list in place and tells the RecyclerView about the
 * move. Every position has its own view type, so a holder styled for one row is not reused for
 * another position.
 */
package com.belsatra.ecommerce.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;

import java.util.List;

public class SelectAddressBookAdapter extends RecyclerView.Adapter<SelectAddressBookAdapter.AddressBookViewHolder> {

    /**
     * Null until setAddresses runs, and getItemCount and onBindViewHolder read it directly, so
     * setAddresses must be called before the list is laid out. It is the caller's list, and
     * moveSelectedItemToFirst reorders it in place.
     */
    List<AddressModel> addressModelList;
    ClickListenerAddress clickListenerAddress;
     /**
      * -1 means no position recorded yet. The field is set when the matching row is highlighted
      * and again when any row is tapped.
      */
     int selectedPosition=-1;
    /**
     * Latch set once a matching row has been highlighted. Nothing in this class sets it back to
     * false, so later matching binds skip the highlight block.
     */
    boolean address_pos=false;


    @NonNull
    @Override
    public SelectAddressBookAdapter.AddressBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.selectaddressbook_layout, parent, false);
        return new SelectAddressBookAdapter.AddressBookViewHolder(view);
    }

    public SelectAddressBookAdapter(ClickListenerAddress clickListenerAddress) {

        this.clickListenerAddress=clickListenerAddress;

    }


    @Override
    public int getItemCount() {
        return addressModelList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each row its own view type. RecyclerView only reuses holders
     * within a view type, so the highlighted background set in onBindViewHolder stays with that
     * position's holder.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Positions outside the list are ignored. For example, with [A, B, C] and position 2, C is
     * removed and reinserted at index 0, giving [C, A, B].
     */
    public void moveSelectedItemToFirst(int position) {

        if (position >= 0 && position < addressModelList.size()) {

            AddressModel selectedItem = addressModelList.remove(position);

            addressModelList.add(0, selectedItem);

            // The move notification animates the row to the top. Rows in between shift down by one
            // without being rebound by this call.
            notifyItemMoved(position, 0);

        }

    }


    @Override
    public void onBindViewHolder(SelectAddressBookAdapter.AddressBookViewHolder holder, int position) {
        AddressModel addressModel = addressModelList.get(position);

        Log.e("Work-------------------",""+addressModel.getCompany());

        holder.name.setText(addressModel.getFirstName()+" "+addressModel.getLastName());

        // Check if address lines or other data may be empty or null
        if (addressModel.getAddress2() == null || addressModel.getAddress2().isEmpty()) {

            holder.address1.setText(addressModel.getAddress1());
            // The second line is city, zip, optional state and country joined by commas with no
            // spaces. For example, "Springfield,12345,Country" when the state is null or empty, or
            // "Springfield,12345,State,Country" otherwise.
            if (addressModel.getState() == null || addressModel.getState().isEmpty()) {

                holder.address2.setText(addressModel.getCity() + "," + addressModel.getZip() + "," +addressModel.getCountry());
            } else {
                holder.address2.setText(addressModel.getCity() + "," + addressModel.getZip() + "," + addressModel.getState() + "," + addressModel.getCountry());
            }
        }
        else {

            holder.address1.setText(addressModel.getAddress1() +","+ addressModel.getAddress2());
            if (addressModel.getState() == null || addressModel.getState().isEmpty()) {

                holder.address2.setText(addressModel.getCity() + "," + addressModel.getZip() + "," +addressModel.getCountry());
            } else {
                holder.address2.setText(addressModel.getCity() + "," + addressModel.getZip() + "," + addressModel.getState() + "," + addressModel.getCountry());
            }
        }
        holder.phone.setText("Phone:"+addressModel.getPhone());
        holder.type.setText(addressModel.getCompany());

        // A row matches only when zip, both address lines, first name, company and state all equal
        // the stored shipping values, with the zip checked against the stored pin. A null field on
        // the model makes its equals call false, so such a row never matches.
        if (new PrefManager(MyApplication.getContext()).getSPin().equals(addressModel.getZip())&&
                new PrefManager(MyApplication.getContext()).getSAddress1().equals(addressModel.getAddress1())&&
                new PrefManager(MyApplication.getContext()).getSAddress2().equals(addressModel.getAddress2())&&
                new PrefManager(MyApplication.getContext()).getSAddressFirstName().equals(addressModel.getFirstName())
                &&new PrefManager(MyApplication.getContext()).getScompany().equals(addressModel.getCompany())
                &&new PrefManager(MyApplication.getContext()).getSState().equals(addressModel.getState())) {
            if (!address_pos)

            {
                 // Records the matching row's position, then replaces the holder's default grey
                 // card with a white card outlined in the primary theme colour.
                 selectedPosition = holder.getAdapterPosition();
                GradientDrawable bgShape = new GradientDrawable();
                bgShape.setShape(GradientDrawable.RECTANGLE);
                bgShape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
                bgShape.setColor(Color.WHITE);
                // A 3-pixel theme border replaces the 2-pixel grey one set in the holder
                // constructor.
                bgShape.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                holder.address_layout.setBackground(bgShape);
                address_pos=true;
            }

            Log.e("my address", "");
        }
        // The listener is rebuilt on each bind so it captures this row's model. getAdapterPosition
        // gives the row's current position, which can differ from the bound position after a move.
        holder.address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = holder.getAdapterPosition();
                clickListenerAddress.selectionClick(addressModel);
            }
        });
    }

    /**
     * Keeps the given list by reference and redraws every row, since any count or order may have
     * changed.
     */
    public void setAddresses (List<AddressModel> addressModelList) {
        this.addressModelList = addressModelList;
        notifyDataSetChanged();
    }
    /**
     * Fonts, text colours and the default card are set once per inflated view. onBindViewHolder
     * only fills text and, for a matching row, swaps the card background.
     */
    public class AddressBookViewHolder extends RecyclerView.ViewHolder {
        TextView name, type, address1, address2, phone;
        LinearLayout address_layout;
        public AddressBookViewHolder(@NonNull View itemView) {
            super(itemView);
            address_layout=itemView.findViewById(R.id.select_address_layout);
            name = itemView.findViewById(R.id.address_name);
            String fontType = AppUtils.getStringResource(R.string.inter_semibold);
            Utils.setFontFamilyFromString(name.getContext(),name,fontType);
            type = itemView.findViewById(R.id.address_type);
            Utils.setFontFamilyFromString(type.getContext(),type,fontType);
            address1 = itemView.findViewById(R.id.address_1);
            String fontType1= AppUtils.getStringResource(R.string.inter);
            Utils.setFontFamilyFromString(address1.getContext(),address1,fontType1);

            address2 = itemView.findViewById(R.id.address_2);
            Utils.setFontFamilyFromString(address2.getContext() ,address2,fontType1);

            phone = itemView.findViewById(R.id.address_phone);
            Utils.setFontFamilyFromString(phone.getContext(),phone,fontType1);
            name.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTextColor()));
            address1.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
            address2.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));

            phone.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryTextColor()));
            // Default card: white fill, 2-pixel grey border and 20-pixel corners. onBindViewHolder
            // overrides it for the matching address.
            GradientDrawable bgShape = new GradientDrawable();
            bgShape.setShape(GradientDrawable.RECTANGLE);
            bgShape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            bgShape.setColor(Color.WHITE);
            bgShape.setStroke(2, Color.GRAY);
            address_layout.setBackground(bgShape);
            type.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

        }
    }

    /**
     * Called with the tapped row's model. The adapter itself only records the position, and the
     * implementer decides what selecting an address does.
     */
    public interface ClickListenerAddress {

        void selectionClick(AddressModel addressModel);
    }

}
