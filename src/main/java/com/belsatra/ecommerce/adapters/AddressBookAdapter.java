/*
 * Shows saved addresses as a RecyclerView list with one rounded card per address, in one of two
 * modes that setAddresses chooses. Browse mode shows a Home/Work/other type icon and delete and
 * edit buttons. Selection mode instead shows a filled or empty radio-style icon, depending on
 * whether the card matches the shipping-address fields stored in PrefManager. In both modes each
 * card is compared with the default-address fields in PrefManager to choose between a slanted
 * default label and a make-default text. Colours come from theme strings in PrefManager, and user
 * actions go out through ClickListenerAddress. setAddresses must run before the list is laid out,
 * because getItemCount reads the list directly.
 */
package com.belsatra.ecommerce.adapters;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;
import com.shopify.graphql.support.ID;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;
import com.haozhang.lib.SlantedTextView;

import java.util.List;

/**
 * Binds AddressModel items to cards and forwards taps to the ClickListenerAddress given to the
 * constructor; it keeps no copy of the data beyond the list reference it is handed.
 */
public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.AddressBookViewHolder> {
    /**
     * Holds the reference passed to setAddresses; it stays null until then, so getItemCount throws
     * a NullPointerException if the RecyclerView queries the adapter first.
     */
    List<AddressModel> addressModelList;
    ClickListenerAddress clickListenerAddress;
    /**
     * True in selection mode and false in browse mode; it is set only by setAddresses and read on
     * every bind and inside the card click handler.
     */
    boolean isSelection;
/**
 * Stays -1 until the first card that matches the stored shipping address binds while address_pos
 * is false; it then holds that holder's adapter position.
 */
int selectedPosition=-1;
/**
 * Starts false and becomes true on the first shipping-address match in selection mode; nothing
 * here resets it, so only that first match ever takes the primary-theme stroke branch.
 */
boolean address_pos=false;
    /**
     * Every holder is inflated from the same layout; the view type returned by getItemViewType
     * does not change which layout is used.
     */
    @NonNull
    @Override
    public AddressBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.addressbook_layout, parent, false);
        AddressBookViewHolder addBookVH = new AddressBookViewHolder(view);
        return addBookVH;
    }

    /**
     * The listener is required for every click path, because each handler calls it without a null
     * check.
     */
    public AddressBookAdapter(ClickListenerAddress clickListenerAddress) {
        this.clickListenerAddress = clickListenerAddress;
    }

    /**
     * Returns the live size of the list set by setAddresses, so the count follows any later change
     * to that list once notifyDataSetChanged runs again.
     */
    @Override
    public int getItemCount() {
        return addressModelList.size();
    }

    /**
     * Ids equal positions, so an address's id changes when items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position and never across different addresses' positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fills a card in a fixed order: text, then type icons (browse mode only), then the selection
     * or default markers and background, then fresh click listeners. Each handler captures this
     * bind's addressModel, and the next bind of the holder replaces it.
     */
    @Override
    public void onBindViewHolder(@NonNull final AddressBookViewHolder holder, final int position) {
        final AddressModel addressModel = addressModelList.get(position);
        // Logs the company field at error level on every bind.
        Log.e("Work-------------------",""+addressModel.getCompany());
        holder.txtName.setText(addressModel.getFirstName() + " " + addressModel.getLastName());
        // Address2 decides the layout of the text. Without it, the state is never shown, even when
        // it has a value. Example with address2 "Apt 4" and state "MH": "12 Main St, Apt 4,Pune ,
        // 411001 , MH , India". Without address2: "12 Main St,Pune,411001,India".
        if (addressModel.getAddress2()!=null&&!addressModel.getAddress2().isEmpty()){
            if (addressModel.getState()!=null&&!addressModel.getState().isEmpty()) {
                // String concatenation turns any null part into the text "null", so a missing city
                // or zip shows as that word.
                holder.txtAddress1.setText(addressModel.getAddress1() + ", " + addressModel.getAddress2()+ "," + addressModel.getCity() + " , " + addressModel.getZip() + " , " + addressModel.getState() + " , "
                        + addressModel.getCountry());
            }else {
                holder.txtAddress1.setText(addressModel.getAddress1() + ", " + addressModel.getAddress2()+ "," + addressModel.getCity() + " , " + addressModel.getZip() +  " , "
                        + addressModel.getCountry());

            }

        }else {
            holder.txtAddress1.setText(addressModel.getAddress1()
                    + "," + addressModel.getCity()
                     + "," + addressModel.getZip() + "," + addressModel.getCountry());
        }
        holder.txtPhone.setText("Phone:" + addressModel.getPhone());
        // The company field holds the address type label, such as Home or Work, and the icon
        // choice below reads the same value.
        holder.txtAddressType.setText(addressModel.getCompany());
        // Browse mode shows exactly one of three type icons. An exact, case-sensitive "Home" or
        // "Work" picks its icon, and any other value, such as "home" or "Office", picks the other
        // icon.
        if (!isSelection) {
            try {


                // If getCompany() returns null, equals throws here, and the empty catch ends the
                // block without changing any icon's visibility.
                if (addressModel.getCompany().equals("Home")) {
                    holder.type_img.setVisibility(View.VISIBLE);
                    holder.type_work.setVisibility(View.GONE);
                    holder.type_other.setVisibility(View.GONE);

                } else if (addressModel.getCompany().equals("Work")) {
                    holder.type_img.setVisibility(View.GONE);
                    holder.type_work.setVisibility(View.VISIBLE);
                    holder.type_other.setVisibility(View.GONE);

                } else {
                    holder.type_img.setVisibility(View.GONE);
                    holder.type_work.setVisibility(View.GONE);
                    holder.type_other.setVisibility(View.VISIBLE);

                }
            } catch (Exception es) {

            }
        }else {
            // Selection mode hides all three type icons so the radio-style icons take their place
            // in the row.
            holder.type_img.setVisibility(View.GONE);
            holder.type_work.setVisibility(View.GONE);
            holder.type_other.setVisibility(View.GONE);

        }
        // In selection mode the delete icon is hidden and the card tap becomes the selection
        // action; the edit icon and make-default text stay active.
        if (isSelection) {
            holder.imgDel.setVisibility(View.GONE);
            holder.radioDelAddress.setVisibility(View.GONE);

            // Matches the card against the stored shipping address on six fields: zip, address1,
            // address2, first name, state and company. String.equals returns false for a null
            // model field, so a model with null address2 never matches through this branch.
            if (new PrefManager(MyApplication.getContext()).getSPin().equals(addressModel.getZip()) && new PrefManager(MyApplication.getContext()).getSAddress1().equals(addressModel.getAddress1()) && new PrefManager(MyApplication.getContext()).getSAddress2().equals(addressModel.getAddress2()) && new PrefManager(MyApplication.getContext()).getSAddressFirstName().equals(addressModel.getFirstName()) && new PrefManager(MyApplication.getContext()).getSState().equals(addressModel.getState())&&
                    new PrefManager(MyApplication.getContext()).getScompany().equals(addressModel.getCompany())) {
                holder.type_radio_check.setVisibility(View.VISIBLE);
                holder.type_radio_un.setVisibility(View.GONE);

                // Only the first matching bind records selectedPosition and gets a primary-theme
                // stroke. Later matching binds get a stroke in the screen background colour, the
                // same colour as the fill.
                if (!address_pos){
                    selectedPosition =  holder.getAdapterPosition();
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    // Eight radii give an x and y radius for each corner, clockwise from top left,
                    // in pixels; 20 on all of them gives four equal rounded corners.
                    float[] array = new float[8];
                    array[0] = 20;
                    array[1] = 20;//top left
                    array[2] = 20;
                    array[3] = 20;//top right
                    array[4] = 20;
                    array[5] = 20;//bottom left
                    array[6] = 20;
                    array[7] = 20;//bottom right
                    myGrad.setCornerRadii(array);
                    // Color.parseColor throws IllegalArgumentException unless the stored string is
                    // a valid colour such as "#RRGGBB", so these preferences must hold parseable
                    // values before any card binds.
                    myGrad.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                    myGrad.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                    holder.address_layout.setBackground(myGrad);
                    address_pos=true;
                }else {
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    float[] array = new float[8];
                    array[0] = 20;
                    array[1] = 20;//top left
                    array[2] = 20;
                    array[3] = 20;//top right
                    array[4] = 20;
                    array[5] = 20;//bottom left
                    array[6] = 20;
                    array[7] = 20;//bottom right
                    myGrad.setCornerRadii(array);
                    myGrad.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                    myGrad.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                    holder.address_layout.setBackground(myGrad);
                }



                Log.e("my address","");
            }else if ((new PrefManager(MyApplication.getContext()).getSState()==null||new PrefManager(MyApplication.getContext()).getSState().isEmpty())&&  new PrefManager(MyApplication.getContext()).getSPin().equals(addressModel.getZip()) && new PrefManager(MyApplication.getContext()).getSAddress1().equals(addressModel.getAddress1()) && new PrefManager(MyApplication.getContext()).getSAddress2().equals(addressModel.getAddress2()) && new PrefManager(MyApplication.getContext()).getSAddressFirstName().equals(addressModel.getFirstName())){
                holder.type_radio_check.setVisibility(View.VISIBLE);
                holder.type_radio_un.setVisibility(View.GONE);
            } else {
                holder.type_radio_check.setVisibility(View.GONE);
                holder.type_radio_un.setVisibility(View.VISIBLE);
            }
            // Default-address test on four fields: address1, address2, company and state. Because
            // it runs after the shipping match, the background set here replaces the one set
            // above. In selection mode both branches use the screen background colour for the
            // stroke.
            if (new PrefManager(MyApplication.getContext()).getAddress1().equals(addressModel.getAddress1()) && new PrefManager(MyApplication.getContext()).getAddress2().equals(addressModel.getAddress2())&&new PrefManager(MyApplication.getContext()).getcompany2().equals(addressModel.getCompany())&&new PrefManager(MyApplication.getContext()).getState().equals(addressModel.getState())) {
                holder.isDefaultTxt.setVisibility(View.VISIBLE);
                holder.txtMakeDefault.setVisibility(View.GONE);
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setShape(GradientDrawable.RECTANGLE);
                float[] array = new float[8];
                array[0] = 20;
                array[1] = 20;//top left
                array[2] = 20;
                array[3] = 20;//top right
                array[4] = 20;
                array[5] = 20;//bottom left
                array[6] = 20;
                array[7] = 20;//bottom right
                myGrad.setCornerRadii(array);
                myGrad.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                myGrad.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                holder.address_layout.setBackground(myGrad);
            }else {
                // Non-default cards show the make-default text, whose click calls
                // setAsDefaultClick.
                holder.txtMakeDefault.setVisibility(View.VISIBLE);
                holder.isDefaultTxt.setVisibility(View.GONE);
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setShape(GradientDrawable.RECTANGLE);
                float[] array = new float[8];
                array[0] = 20;
                array[1] = 20;//top left
                array[2] = 20;
                array[3] = 20;//top right
                array[4] = 20;
                array[5] = 20;//bottom left
                array[6] = 20;
                array[7] = 20;//bottom right
                myGrad.setCornerRadii(array);
                myGrad.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                myGrad.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                holder.address_layout.setBackground(myGrad);
            }
        } else {
            // Browse mode shows the delete icon and keeps the radio button hidden, as selection
            // mode does.
            holder.imgDel.setVisibility(View.VISIBLE);
            holder.radioDelAddress.setVisibility(View.GONE);
            // Same four-field default test as in selection mode. Here the default card alone gets
            // a stroke in the primary theme colour, and the rest get a stroke matching their fill.
            if (new PrefManager(MyApplication.getContext()).getAddress1().equals(addressModel.getAddress1()) && new PrefManager(MyApplication.getContext()).getAddress2().equals(addressModel.getAddress2())&&new PrefManager(MyApplication.getContext()).getcompany2().equals(addressModel.getCompany())&&new PrefManager(MyApplication.getContext()).getState().equals(addressModel.getState())) {
                holder.isDefaultTxt.setVisibility(View.VISIBLE);
                holder.txtMakeDefault.setVisibility(View.GONE);
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setShape(GradientDrawable.RECTANGLE);
                float[] array = new float[8];
                array[0] = 20;
                array[1] = 20;//top left
                array[2] = 20;
                array[3] = 20;//top right
                array[4] = 20;
                array[5] = 20;//bottom left
                array[6] = 20;
                array[7] = 20;//bottom right
                myGrad.setCornerRadii(array);
                myGrad.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                myGrad.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                holder.address_layout.setBackground(myGrad);
            }else {
                holder.isDefaultTxt.setVisibility(View.GONE);
                holder.txtMakeDefault.setVisibility(View.VISIBLE);
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setShape(GradientDrawable.RECTANGLE);
                float[] array = new float[8];
                array[0] = 20;
                array[1] = 20;//top left
                array[2] = 20;
                array[3] = 20;//top right
                array[4] = 20;
                array[5] = 20;//bottom left
                array[6] = 20;
                array[7] = 20;//bottom right
                myGrad.setCornerRadii(array);
                myGrad.setColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                myGrad.setStroke(3, Color.parseColor(new PrefManager(MyApplication.getContext()).getScreenBg()));
                holder.address_layout.setBackground(myGrad);
            }
        }
        // The card tap does nothing in browse mode. isSelection is read when the tap happens, so
        // it reflects the latest setAddresses call, not the mode at bind time.
        holder.address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelection) {
                    clickListenerAddress.selectionClick(isSelection, addressModel);
                }
            }
        });

        // The access token is read from preferences at click time, not at bind time, so a token
        // stored after the list was drawn is still the one passed with the address gid.
        holder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefManager prefManager=new PrefManager(v.getContext());
                String mToken = prefManager.getAccessToken();
                clickListenerAddress.deleteAddress(mToken, addressModel.getGid());
            }
        });
        // Passes the whole model as well as the token and gid, so the listener has the current
        // field values to edit.
        holder.edtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefManager prefManager=new PrefManager(v.getContext());
                String mToken = prefManager.getAccessToken();
                clickListenerAddress.updateAddress(addressModel, mToken, addressModel.getGid());
            }
        });
        // The listener is set in both modes, but the text is visible only on non-default cards,
        // since the default test hides it on the default card.
        holder.txtMakeDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerAddress.setAsDefaultClick(addressModel);
            }
        });
    }

    /**
     * Stores the list reference and the mode, then rebinds every item. A mode change takes effect
     * only through this call, because the click handler and bind both read isSelection.
     */
    public void setAddresses(List<AddressModel> addressModelList, boolean isOrderSelection) {
        this.addressModelList = addressModelList;
        this.isSelection = isOrderSelection;
        notifyDataSetChanged();
    }

    /**
     * Looks up each card view once and applies fonts, dimension-based margins and theme colours.
     * Only content and visibility change on later binds.
     */
    public class AddressBookViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtAddress1, txtAddress2, txtCity, txtCountry, txtPin, txtPhone, txtAddressType,txtMakeDefault;
        TextView delete;
        ImageView edtImg, imgDel,type_img,type_work,type_other,type_radio_check,type_radio_un;
        LinearLayout address_txt_layout,lin1;
        RelativeLayout address_layout;
        RelativeLayout relAddressBookItem;
        SlantedTextView isDefaultTxt;
        RadioButton radioDelAddress;
        public AddressBookViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName =  itemView.findViewById(R.id.nameAB);
            // Font names come from string resources, and Utils applies them by name to each text
            // view.
            String fontMedium = AppUtils.getStringResource(R.string.inter_medium);
            String fontBold = AppUtils.getStringResource(R.string.inter_semibold);
            String fontReg = AppUtils.getStringResource(R.string.inter);

            Utils.setFontFamilyFromString(txtName.getContext(), txtName, fontBold);
            txtAddress1 =  itemView.findViewById(R.id.address1AB);
            Utils.setFontFamilyFromString(txtAddress1.getContext(), txtAddress1, fontReg);

            // Casting to LinearLayout.LayoutParams requires the view's parent in
            // addressbook_layout to be a LinearLayout; a different parent type would throw
            // ClassCastException here.
            LinearLayout.LayoutParams paramsTxt1 = (LinearLayout.LayoutParams) txtAddress1.getLayoutParams();
            paramsTxt1.topMargin = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.address1AB_margin_top);
            txtAddress1.setLayoutParams(paramsTxt1);
            lin1 = (LinearLayout) itemView.findViewById(R.id.lin1);
            RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) lin1.getLayoutParams();
            // Left and right are passed as 0, and the start and end margins set next apply in
            // their place on both left-to-right and right-to-left layouts.
            params5.setMargins(0,
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.lin1_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.lin1_margin_bottom));
            params5.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.lin1_margin_start));
            params5.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.lin1_margin_end));
            lin1.setLayoutParams(params5);

            txtPin = (TextView) itemView.findViewById(R.id.pinAB);
            Utils.setFontFamilyFromString(txtPin.getContext(), txtPin, fontReg);

            txtPhone = (TextView) itemView.findViewById(R.id.phoneAB);
            Utils.setFontFamilyFromString(txtPhone.getContext(), txtPhone, fontReg);
            LinearLayout.LayoutParams paramsTxtPhone = (LinearLayout.LayoutParams) txtPhone.getLayoutParams();
            paramsTxtPhone.topMargin = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.phoneAB_margin_top);
            paramsTxtPhone.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.phoneAB_margin_end));
            txtPhone.setLayoutParams(paramsTxtPhone);
            address_txt_layout = (LinearLayout) itemView.findViewById(R.id.address_txt_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) address_txt_layout.getLayoutParams();
            params.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.address_txt_layout_margin_start));
            address_txt_layout.setLayoutParams(params);
            txtMakeDefault=(TextView)itemView.findViewById(R.id.makeDefaultTxt);
            Utils.setFontFamilyFromString(txtMakeDefault.getContext(), txtMakeDefault, fontMedium);
            RelativeLayout.LayoutParams paramsTxt = (RelativeLayout.LayoutParams) txtMakeDefault.getLayoutParams();
            paramsTxt.topMargin = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.makeDefaultTxt_margin_top);
            paramsTxt.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.makeDefaultTxt_margin_start));
            paramsTxt.bottomMargin = MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.makeDefaultTxt_margin_bottom);
            txtMakeDefault.setLayoutParams(paramsTxt);
            // The slanted default label gets no font or margin changes here; only its background
            // colour is set further down.
            isDefaultTxt = (SlantedTextView) itemView.findViewById(R.id.addressDef);

            // The radio button is hidden on every bind in both modes; only its tint is configured
            // here.
            radioDelAddress = (RadioButton) itemView.findViewById(R.id.radDefault);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)radioDelAddress.getLayoutParams();
            params2.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radDefault_margin_top), 0, 0);
            params2.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radDefault_margin_start));
            radioDelAddress.setLayoutParams(params2);

            txtAddressType =  itemView.findViewById(R.id.addressTypeTxt);
            Utils.setFontFamilyFromString(txtAddressType.getContext(), txtAddressType, fontMedium);
            edtImg = (ImageView) itemView.findViewById(R.id.edtImg);
            // Edit and delete icons share the same bottom padding and end margin dimensions so
            // they line up in their row.
            edtImg.setPadding(0, 0, 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.edtImg_padding_bottom));
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) edtImg.getLayoutParams();
            params3.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.edtImg_margin_end));
            edtImg.setLayoutParams(params3);
            imgDel = (ImageView) itemView.findViewById(R.id.imgDel);
            imgDel.setPadding(0, 0, 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.edtImg_padding_bottom));
            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) imgDel.getLayoutParams();
            params4.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.edtImg_margin_end));
            imgDel.setLayoutParams(params4);

            // All five icon views get the same padding and margins from the radBtnfillIMG
            // dimensions, so the type icons and radio-style icons occupy the same slot in the row.
            type_img  =(ImageView) itemView.findViewById(R.id.addressTypeIMG);
            type_img.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) type_img.getLayoutParams();
            layoutParams.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_bottom));
            layoutParams.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_start));
            layoutParams.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_end));
            type_img.setLayoutParams(layoutParams);

            type_work  =(ImageView) itemView.findViewById(R.id.addressTypeIMG_work);
            type_work.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding));
            LinearLayout.LayoutParams layoutParamsWork = (LinearLayout.LayoutParams) type_work.getLayoutParams();
            layoutParamsWork.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_bottom));
            layoutParamsWork.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_start));
            layoutParamsWork.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_end));
            type_work.setLayoutParams(layoutParamsWork);


            type_other  =(ImageView) itemView.findViewById(R.id.addressTypeIMG_other);
            type_other.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding));

            LinearLayout.LayoutParams layoutParamsOther = (LinearLayout.LayoutParams) type_other.getLayoutParams();
            layoutParamsOther.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_bottom));
            layoutParamsOther.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_start));
            layoutParamsOther.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_end));
            type_other.setLayoutParams(layoutParamsOther);


            type_radio_un  =(ImageView) itemView.findViewById(R.id.radBtnunfillIMG);
            type_radio_un.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding));
            LinearLayout.LayoutParams layoutParamsRadBtn = (LinearLayout.LayoutParams) type_radio_un.getLayoutParams();
            layoutParamsRadBtn.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_bottom));
            layoutParamsRadBtn.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_start));
            layoutParamsRadBtn.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_end));
            type_radio_un.setLayoutParams(layoutParamsRadBtn);

            type_radio_check  =(ImageView) itemView.findViewById(R.id.radBtnfillIMG);
            type_radio_check.setPadding(
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding),
                    MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_padding));
            LinearLayout.LayoutParams layoutParamsRadBtnfill = (LinearLayout.LayoutParams) type_radio_check.getLayoutParams();
            layoutParamsRadBtnfill.setMargins(0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_top), 0, MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_bottom));
            layoutParamsRadBtnfill.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_start));
            layoutParamsRadBtnfill.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.radBtnfillIMG_margin_end));
            type_radio_check.setLayoutParams(layoutParamsRadBtnfill);

            relAddressBookItem = itemView.findViewById(R.id.relAddressBookItem);
            address_layout=(RelativeLayout)itemView.findViewById(R.id.address_layout);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) address_layout.getLayoutParams();
            params1.setMargins(0,MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.address_layout_margin_top),0,0);
            params1.setMarginStart(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.address_layout_margin_start));
            params1.setMarginEnd(MyApplication.getContext().getResources().getDimensionPixelSize(R.dimen.address_layout_margin_end));
            address_layout.setLayoutParams(params1);

            // Starting background: white fill and white 2px stroke with 25px corners. Every bind
            // replaces it with one of the 20px drawables, whichever mode and branch apply.
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setShape(GradientDrawable.RECTANGLE);
            float[] array = new float[8];
            array[0] = 25;
            array[1] = 25;//top left
            array[2] = 25;
            array[3] = 25;//top right
            array[4] = 25;
            array[5] = 25;//bottom left
            array[6] = 25;
            array[7] = 25;//bottom right
            myGrad.setCornerRadii(array);
            myGrad.setColor(Color.WHITE);
            myGrad.setStroke(2, Color.WHITE);
            address_layout.setBackground(myGrad);
            // Parsed once per holder, so a theme colour changed in preferences reaches existing
            // holders only when new ones are created.
            int color = Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme());

            // The tint applies to each icon's background drawable, not its image, so icon
            // backgrounds take the primary theme colour.
            type_img.setBackgroundTintList(ColorStateList.valueOf(color));
            type_work.setBackgroundTintList(ColorStateList.valueOf(color));
            type_other.setBackgroundTintList(ColorStateList.valueOf(color));
            type_radio_check.setBackgroundTintList(ColorStateList.valueOf(color));
            type_radio_un.setBackgroundTintList(ColorStateList.valueOf(color));

            // slanted label: store the background colour, paint it and redraw
            int slantColor = Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme());
            isDefaultTxt.setSlantedBackgroundColor(slantColor);
            txtAddressType.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
            relAddressBookItem.setBackgroundColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getSecondaryBg()));
            // A single enabled-state entry maps the enabled radio button to the primary theme
            // colour.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled} // enabled
                    },
                    new int[] {
                           Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()) // enabled
                    }
            );
            radioDelAddress.setButtonTintList(colorStateList);


        }
    }

    /**
     * Callbacks for the four user actions on a card. The adapter only reports the action;
     * deleting, editing, selecting and setting the default are left to the implementer, which must
     * then call setAddresses to show the new data.
     */
    public interface ClickListenerAddress {
        /**
         * Receives the access token read at click time and the address's gid.
         */
        void deleteAddress(String mToken, ID id);

        void updateAddress(AddressModel addressModl, String mToken, ID id);

        /**
         * Called only in selection mode, so the boolean argument is always true.
         */
        void selectionClick(boolean isOrderSelection, AddressModel addressModel);

        void setAsDefaultClick(AddressModel addressModel);
    }
}
