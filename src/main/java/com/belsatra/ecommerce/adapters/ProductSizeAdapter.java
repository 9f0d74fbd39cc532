/*
 * Shows the values of one product option (the strings in size) as tappable chips. Each chip is
 * drawn in one of four looks: selected, unavailable, greyed or plain, and a matched variant is
 * reported to a SizeClickListener. The chosen value for every option is kept in the static hashMap
 * and keyValuePairList of Product_varient_adapter, which addToHashMap updates. Each narrowing pass
 * walks that list in order, keeps the variants in productVariantoptionModel whose option values
 * contain each chosen value, and calls onSizeClick only when exactly one variant is left. Before
 * any accepted tap, binding follows the first and firstitem setup to preselect chips and to grey
 * values found only in unsellable variants. A tap records its value, sets clicked and row_index,
 * and rebinds every chip under the clicked rules.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.ProductVariantModel;
import com.belsatra.ecommerce.models.ProductVariantoptionModel;
import com.belsatra.ecommerce.models.SelectedOptionModel;
import com.belsatra.ecommerce.ui.activities.DiagonalLineShapeDrawable;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The selection pairs live in static fields of Product_varient_adapter. So any adapter instance
 * that calls addToHashMap changes the pairs that every instance narrows with on its next bind or
 * tap.
 */
public class ProductSizeAdapter extends RecyclerView.Adapter<ProductSizeAdapter.ProductSizeViewHolder> {

    /**
     * Used to build PrefManager for theme and border colors and to read color resources while
     * binding.
     */
    Context context;
    /**
     * One chip per entry. An adapter position indexes straight into this list, and getItemCount
     * returns its size.
     */
    List<String> size;
    SizeClickListener sizeClickListener;
    /**
     * Option name used as the key in the shared hashMap and keyValuePairList. In the not-first
     * bind path it is also compared with each pair's first element.
     */
    String name;
    /**
     * Variants searched by every narrowing pass. Only the values of getSelectedOptions are
     * compared. getId and getImageUrl of the single survivor go to the listener.
     */
    List<ProductVariantoptionModel>productVariantoptionModel;
    /**
     * Scratch list of candidate variants, shared by taps and binds. Each narrowing clears it
     * before seeding. In the tap path it can hold the same variant twice when that variant carries
     * the chosen value in two options.
     */
    List<ProductVariantoptionModel> check = new ArrayList<>();
    /**
     * Holds the survivors of one filter step. They are copied into check, then this list is
     * cleared, so it is empty between steps.
     */
    List<ProductVariantoptionModel> temp = new ArrayList<>();
    /**
     * Values drawn with the diagonal-line look. Taps on them are ignored. Membership is tested
     * with String.equals against the chip's value.
     */
    List<String> notavailableitem = new ArrayList<>();
    /**
     * In this class it is read only for its size in a log line.
     */
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    /**
     * Mode string for the pre-tap binding. When it equals "first", chips listed in firstitem are
     * preselected. Any other value is compared with option values as the anchor of the
     * greyed-value calculation.
     */
    String first;
    /**
     * Values preselected before any tap when first is "first". Its element at index 0 anchors the
     * greyed-value calculation for the other chips in that mode, so it must not be empty there.
     */
    List<String> firstitem = new ArrayList<>();
    /**
     * False until the first accepted tap. Nothing in this class sets it back, so from then on
     * every bind takes the clicked branch.
     */
    boolean clicked = false;
    /**
     * Adapter position of the chip drawn as selected once clicked is true. It starts at 0 and is
     * also written by the not-first bind path when a chip matches the stored pair.
     */
    int row_index = 0;
    /**
     * Unsellable variants. Their option values, for variants that contain the anchor value, become
     * candidates for the greyed look.
     */
    List<ProductVariantModel> notavailableforsalesss = new ArrayList<>();
    /**
     * Sellable variants. Their option values, for variants that contain the anchor value, are
     * removed from the greyed candidates. This field has no initializer, so it is set only by the
     * constructor.
     */
    List<ProductVariantModel> availableforsalesss ;
    List<Pair<String, String>> keyvalue = new ArrayList<>();
    /**
     * Passed as the size argument of onSizeClick by bind-time selections in the not-clicked
     * branch, in place of the chip's own value.
     */
    String firstvalue;

    /**
     * Stores each argument by reference, with no copy. The empty lists from the field initializers
     * are replaced, so a null argument leaves that field null.
     */
    public ProductSizeAdapter(List<String> size, String name,  Context context, List<ProductVariantoptionModel>productVariantoptionModel, SizeClickListener sizeClickListener, List<String> notavailableitem,List<SelectedOptionModel> notavailableforsale, String first, List<String> firstitem, List<ProductVariantModel> notavailableforsalesss, List<ProductVariantModel>availableforsalesss, String firstvalue) {

        this.size = size;
        this.context = context;
        this.name = name;
        this.productVariantoptionModel = productVariantoptionModel;
        this.sizeClickListener = sizeClickListener;
        this.notavailableitem = notavailableitem;
        this.notavailableforsale = notavailableforsale;
        this.first = first;
        this.firstitem = firstitem;
        this.notavailableforsalesss = notavailableforsalesss;
        this.availableforsalesss = availableforsalesss;
        this.firstvalue = firstvalue;

    }

    @Override
    public ProductSizeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
        // parent is still passed so the layout's own layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_layout,parent,false);
        return new ProductSizeViewHolder(view);
    }

    /**
     * Sets the chip text, attaches the tap handler, and picks one of four looks by walking the
     * clicked, first and notavailableitem state. Some branches also narrow the variants and may
     * call the listener during binding, so a bind can report a selection without any tap.
     */
    @Override
    public void onBindViewHolder(ProductSizeViewHolder holder, final int position) {

        // The label is the raw option value. That same string is what gets stored and matched
        // against variant option values.
        holder.textView.setText(size.get(position));


        // A new handler is attached on every bind. It reads the position from the holder when
        // tapped instead of capturing position, because the bound position can shift before the
        // tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // clicked and row_index change only for an available chip. An unavailable chip
                // gets no notifyDataSetChanged, so nothing is redrawn until the next rebind.

                int rowIndex = holder.getAdapterPosition();

                // getAdapterPosition returns RecyclerView.NO_POSITION when the holder has no
                // current position. Otherwise it returns the index of the tapped value in size.
                String colorName = size.get(rowIndex);

                // Set true when the tapped value appears in notavailableitem. That case only logs.
                boolean isNameAvailable = false;
                for (int i = 0; i < notavailableitem.size(); i++) {
                    if (colorName.equals(notavailableitem.get(i))) {
                        isNameAvailable = true;
                        break;
                    }
                }

                if (isNameAvailable) {

                    Log.e("robin: ", "white");

                } else {

                    clicked=true;

                    // Stored so that the rebind below draws this row selected in the clicked
                    // branch.
                    row_index = holder.getAdapterPosition();

                    // Recorded before narrowing so the new value is among the pairs walked.
                    // Example: with pairs [(Color,Red)], tapping M in the adapter named Size
                    // appends (Size,M). Tapping L later replaces it in place.
                    addToHashMap(name, colorName);

                    check.clear();
                    temp.clear();
                    // This is the same static list addToHashMap just changed, read directly with
                    // no copy. Matching below compares values only, never the option name in each
                    // pair.
                    List<Pair<String, String>> keyValuePairList = Product_varient_adapter.keyValuePairList;
                    Log.e("keyValuePairList size", String.valueOf(keyValuePairList.size()));

                    // Narrow the variants down to those matching every selected option value
                    for (int i = 0; i < keyValuePairList.size(); i++) {
                        Pair<String, String> keyValuePair = keyValuePairList.get(i);

                        Log.e("keyValuePairList: ", keyValuePairList.get(i).first);
                        Log.e("keyValuePairList: ", keyValuePairList.get(i).second);

                        for (int j = 0; j < productVariantoptionModel.size(); j++) {
                            for (int k = 0; k < productVariantoptionModel.get(j).getSelectedOptions().size(); k++) {

                                // The first pair seeds check. There is no break, so a variant
                                // holding the value in two options is added once per matching
                                // option.
                                if (i == 0) {
                                    if (keyValuePairList.get(i).second.equals(productVariantoptionModel.get(j).getSelectedOptions().get(k).getValue())) {
                                        check.add(productVariantoptionModel.get(j));
                                    }
                                } else {
                                    // This filter sits inside the j and k loops, so for each later
                                    // pair it runs once per variant-option step. Repeating it
                                    // keeps the same entries, because a variant that matched once
                                    // matches again. Example: pairs [(Color,Red),(Size,M)] with
                                    // variants A[Red,S], B[Red,M], C[Blue,M]. The seed gives
                                    // [A,B], and the filter on M leaves [B].
                                    for (int l = 0; l < check.size(); l++) {
                                        for (int m = 0; m < check.get(l).getSelectedOptions().size(); m++) {
                                            if (keyValuePairList.get(i).second.equals(check.get(l).getSelectedOptions().get(m).getValue())) {
                                                temp.add(check.get(l));
                                            }
                                        }
                                    }
                                    // Copies the survivors back, so the next pair filters only
                                    // what is left.
                                    check.clear();
                                    for (int n = 0; n < temp.size(); n++) {
                                        check.add(temp.get(n));
                                    }
                                    temp.clear();
                                }
                            }
                        }
                    }

                    // Zero or several survivors mean no report. With exactly one, the loop body
                    // runs once. In the example above, B's id and image URL are sent.
                    if (check.size() == 1) {
                        for (int i = 0; i < check.size(); i++) {
                            Log.e("id_check", check.get(i).getId());
                            // The tapped value and "second" mark a report caused by a tap.
                            // Bind-time reports in this class pass "first".
                            sizeClickListener.onSizeClick(check.get(i).getId(), check.get(i).getImageUrl(), colorName, "second");
                        }

                    }


                    // Rebinds every chip under the clicked rules. The tapped row is rebound
                    // through the clicked branch, which records and narrows again and can call the
                    // listener a second time, with "first".
                    notifyDataSetChanged();
                }
            }

        });

        // Value shown by this row. Every look decision below compares this string.
        String selectedSize = size.get(position);

        Log.e("alex size 1", String.valueOf(notavailableforsale.size()));


        // True when this value is listed in notavailableitem. Only the clicked branch reads it.
        boolean abc = false;

        for(int m = 0; m<notavailableitem.size();m++){
            Log.e("alex not",notavailableitem.get(m)+ "  "+selectedSize);
            if(notavailableitem.get(m).equals(selectedSize)){
                abc = true;
                break;
            }
        }

        Log.e("row_index: ", row_index+"position "+position+" name "+name);

        // No tap has been accepted yet. Looks come from first, firstitem and the stored pairs.
        if(!clicked){
            Log.e("Don't enter: ", first);

            Log.e("mydear: ", "not clicked");

            // Preselect path for chips listed in firstitem. When first is "first" but the chip is
            // not in firstitem, control falls to the last else of this block. Calling equals on
            // first requires it to be non-null.
            if(firstitem.contains(selectedSize)&&first.equals("first")){
                Log.e("Don't enter: ", selectedSize);

                Log.e("mydear: ", "first item");

                ShapeDrawable mDrawable = new ShapeDrawable();
                // RoundRectShape takes eight radii, an x and y radius for each corner, in pixels.
                // A null inset and null inner radii give a solid rounded rectangle.
                float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                RectF inset = null;
                float[] innerR = null;
                mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                ShapeDrawable mLayoutBackground = new ShapeDrawable();


                mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                // Color.parseColor throws IllegalArgumentException if the stored theme string is
                // not a color it can parse.
                mLayoutBackground.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                mDrawable.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));

                holder.relativeLayout_m.setBackground(mLayoutBackground);
                holder.relativeLayout.setBackground(mDrawable);
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));



                Log.e("alex sam",name+" "+selectedSize);

                // Same narrowing as the tap path, but here each variant is added at most once per
                // value thanks to the break. check and temp are cleared before seeding.
                check.clear();
                temp.clear();
                List<Pair<String, String>> keyValuePairList = Product_varient_adapter.keyValuePairList;
                // Walks every stored pair, including pairs saved by adapters for other option
                // names. This preselected chip's own value only counts if it has already been
                // stored.
                for (int i = 0; i < keyValuePairList.size(); i++) {
                    Pair<String, String> keyValuePair = keyValuePairList.get(i);

                    String value = keyValuePair.second;

                    for (int j = 0; j < productVariantoptionModel.size(); j++) {
                        List<SelectedOptionModel> selectedOptions = productVariantoptionModel.get(j).getSelectedOptions();

                        if (i == 0) {
                            for (SelectedOptionModel selectedOption : selectedOptions) {
                                if (value.equals(selectedOption.getValue())) {
                                    check.add(productVariantoptionModel.get(j));
                                    break;
                                }
                            }
                        } else {
                            // This filter runs once per variant j for each later pair. Repeating
                            // it leaves check unchanged after the first pass.
                            for (int l = 0; l < check.size(); l++) {
                                for (SelectedOptionModel checkSelectedOption : check.get(l).getSelectedOptions()) {
                                    if (value.equals(checkSelectedOption.getValue())) {
                                        temp.add(check.get(l));
                                        break;
                                    }
                                }
                            }

                            check.clear();
                            check.addAll(temp);
                            temp.clear();
                        }
                    }
                }

                // Reports firstvalue rather than selectedSize. Each bind of a preselected chip can
                // call the listener again, for example when it scrolls back into view.
                if (check.size() == 1) {
                    Log.e("mine get",check.get(0).getId());
                    sizeClickListener.onSizeClick(check.get(0).getId(),check.get(0).getImageUrl(),firstvalue,"first");
                }else{
                    Log.e("mine not get", String.valueOf(check.size()));

                }


            }else{

                Log.e("alex not sam: ", first);

                // Reached when first holds anything other than "first". The else at the end of
                // this block handles "first" for chips not listed in firstitem.
                if (!first.equals("first")) {

                    Log.e("mydear: ", "not first item inside if");


                    List<Pair<String, String>> keyValuePairList = Product_varient_adapter.keyValuePairList;

                    // Looks for the pair stored under this adapter's name. If no pair carries that
                    // name, this loop styles nothing for the chip.
                    for (int i = 0; i < keyValuePairList.size(); i++) {
                        if (name.equals(keyValuePairList.get(i).first)) {

                            // The stored value for this option equals this chip, so it is drawn
                            // selected.
                            if (selectedSize.equals(keyValuePairList.get(i).second)) {
                                Log.e("mydear: ", "not first item inside if second");

                                ShapeDrawable mDrawable = new ShapeDrawable();
                                float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                                RectF inset = null;
                                float[] innerR = null;
                                mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                                ShapeDrawable mLayoutBackground = new ShapeDrawable();


                                mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                                mLayoutBackground.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                                mDrawable.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));


                                holder.relativeLayout_m.setBackground(mLayoutBackground);
                                holder.relativeLayout.setBackground(mDrawable);
                                holder.textView.setTextColor(context.getResources().getColor(R.color.white));

                                // Records the stored selection's position. A later tap overwrites
                                // it.
                                row_index = holder.getAdapterPosition();

                                int rowIndex = holder.getAdapterPosition();

                                String colorName = size.get(rowIndex);

                                // Same narrowing as the preselect path, run over every stored
                                // pair.
                                check.clear();
                                temp.clear();
                                for (int i2 = 0; i2 < keyValuePairList.size(); i2++) {
                                    Pair<String, String> keyValuePair_1 = keyValuePairList.get(i2);

                                    String value_1 = keyValuePair_1.second;

                                    for (int j = 0; j < productVariantoptionModel.size(); j++) {
                                        List<SelectedOptionModel> selectedOptions = productVariantoptionModel.get(j).getSelectedOptions();
                                        if (i2 == 0) {
                                            for (SelectedOptionModel selectedOption : selectedOptions) {
                                                if (value_1.equals(selectedOption.getValue())) {
                                                    check.add(productVariantoptionModel.get(j));
                                                    break;
                                                }
                                            }
                                        } else {
                                            for (int l = 0; l < check.size(); l++) {
                                                for (SelectedOptionModel checkSelectedOption : check.get(l).getSelectedOptions()) {
                                                    if (value_1.equals(checkSelectedOption.getValue())) {
                                                        temp.add(check.get(l));
                                                        break;
                                                    }
                                                }
                                            }
                                            check.clear();
                                            check.addAll(temp);
                                            temp.clear();
                                        }
                                    }
                                }

                                if (check.size() == 1) {
                                    Log.e("mine 2 get",check.get(0).getId());

                                    // Like the preselect path, this reports firstvalue with
                                    // "first", not the chip's value.
                                    sizeClickListener.onSizeClick(check.get(0).getId(), check.get(0).getImageUrl(), firstvalue, "first");
                                } else {
                                    Log.e("mine not 2 get", String.valueOf(check.size()));
                                }
                            } else {
                                Log.e("mydear: ", "first cut out");


                                Log.e("alex ", String.valueOf(notavailableitem.size()));


                                // Set when this chip's value is listed in notavailableitem.
                                boolean no = false;

                                for (int m = 0; m < notavailableitem.size(); m++) {
                                    if (notavailableitem.get(m).equals(selectedSize)) {
                                        Log.e("alex not", notavailableitem.get(m) + "  " + selectedSize);
                                        no = true;
                                        break;
                                    }
                                }


                                if (no) {

                                    Log.e("mydear: ", "first cut out");


                                    // Unavailable look. A white-painted DiagonalLineShapeDrawable
                                    // fills relativeLayout, a fixed grey rounded rectangle backs
                                    // relativeLayout_m, and the text takes the same grey. The same
                                    // look appears in the other unavailable branches.
                                    ShapeDrawable mDrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                                    ShapeDrawable mTheme = new ShapeDrawable();




                                    mTheme.setShape(new RoundRectShape(
                                            new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                    mTheme.getPaint().setColor(Color.parseColor("#E2E2E2"));

                                    mDrawable.getPaint().setColor(Color.WHITE);


                                    holder.relativeLayout.setBackground(mDrawable);
                                    holder.relativeLayout_m.setBackground(mTheme);
                                    holder.textView.setTextColor(Color.parseColor("#E2E2E2"));



                                } else {
                                    Log.e("mydear: ", "first grey out");


                                    // filteredItems and filteredItems_2 collect the unsellable and
                                    // sellable variants that contain first. filteredItems_3 and
                                    // filteredItems_4 then hold all option values of those two
                                    // groups.
                                    List<ProductVariantModel> filteredItems = new ArrayList<>();
                                    List<ProductVariantModel> filteredItems_2 = new ArrayList<>();
                                    List<String> filteredItems_3 = new ArrayList<>();
                                    List<String> filteredItems_4 = new ArrayList<>();

                                    for(int i_1 = 0; i_1<notavailableforsalesss.size(); i_1++){
                                        for (int j = 0; j<notavailableforsalesss.get(i_1).getSelectedOptions().size();j++){
                                            // A variant is added once per option whose value
                                            // equals first. Repeats are harmless because the value
                                            // list is deduplicated later.
                                            if(first.equals(notavailableforsalesss.get(i_1).getSelectedOptions().get(j).getValue())){
                                                filteredItems.add(notavailableforsalesss.get(i_1));
                                            }
                                        }
                                    }

                                    for(int i_1 =0; i_1<availableforsalesss.size();i_1++){
                                        for (int j = 0; j<availableforsalesss.get(i_1).getSelectedOptions().size();j++){
                                            if(first.equals(availableforsalesss.get(i_1).getSelectedOptions().get(j).getValue())){
                                                filteredItems_2.add(availableforsalesss.get(i_1));
                                            }
                                        }
                                    }

                                    for(int i1 = 0; i1<filteredItems.size(); i1++){
                                        for (int j1 = 0; j1<filteredItems.get(i1).getSelectedOptions().size();j1++){
                                            Log.e("valuewithfirstitem: ",filteredItems.get(i1).getSelectedOptions().get(j1).getValue());
                                            filteredItems_3.add(filteredItems.get(i1).getSelectedOptions().get(j1).getValue());
                                        }
                                    }

                                    for(int i3 =0; i3<filteredItems_2.size();i3++){
                                        for (int j3 = 0; j3<filteredItems_2.get(i3).getSelectedOptions().size();j3++){
                                            filteredItems_4.add(filteredItems_2.get(i3).getSelectedOptions().get(j3).getValue());
                                        }
                                    }

                                    // A HashSet gives constant-time contains checks for the
                                    // removeIf below.
                                    HashSet<String> filteredItems_6 = new HashSet<>(filteredItems_4);

                                    // Below API 24 (N) the subtraction is skipped. The list then
                                    // keeps every value of the unsellable variants, first itself
                                    // included.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // Example: first = "Red", unavailable variants [Red,S] and
                                        // [Red,M], available [Red,M] and [Red,L]. The list
                                        // [Red,S,Red,M] minus {Red,M,L} leaves [S].
                                        filteredItems_3.removeIf(i_1 -> filteredItems_6.contains(i_1)); // Remove elements contained in filteredItems_6
                                    }

                                    // LinkedHashSet drops duplicates and keeps first-seen order.
                                    // In the example [S] stays [S].
                                    Set<String> filteredItems_5 = new LinkedHashSet<>(filteredItems_3);

                                    // Puts the deduplicated values back into the same list that
                                    // the contains check below reads.
                                    filteredItems_3.clear();
                                    filteredItems_3.addAll(filteredItems_5);

                                    // A value found only in unavailable variants that share
                                    // first is drawn greyed but stays tappable.
                                    if(filteredItems_3.contains(selectedSize)){
                                        Log.e("mydear: ", "first grey out yes");


                                        check.clear();

                                        ShapeDrawable mDrawable = new ShapeDrawable();
                                        float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                                        RectF inset = null;
                                        float[] innerR = null;
                                        mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                                        ShapeDrawable mLayoutBackground = new ShapeDrawable();


                                        mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                                        // Greyed look: the same fixed color for fill and backing,
                                        // with darker text. Unlike the unavailable look, taps on
                                        // such chips are still handled.
                                        mLayoutBackground.getPaint().setColor(Color.parseColor("#EBEBEB"));
                                        mDrawable.getPaint().setColor(Color.parseColor("#EBEBEB"));


                                        holder.relativeLayout.setBackground(mDrawable);
                                        holder.relativeLayout_m.setBackground(mLayoutBackground);
                                        holder.textView.setTextColor(Color.parseColor("#666666"));



                                    }else{
                                        Log.e("mydear: ", "first grey out else");


                                        check.clear();

                                        ShapeDrawable mDrawable = new ShapeDrawable();
                                        float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                                        RectF inset = null;
                                        float[] innerR = null;
                                        mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                                        ShapeDrawable mLayoutBackground = new ShapeDrawable();


                                        mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                                        // Plain look: a white fill inside a backing in the stored
                                        // border color, with text in the primary theme color.
                                        mLayoutBackground.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                                        mDrawable.getPaint().setColor(context.getResources().getColor(R.color.white));

                                        holder.relativeLayout.setBackground(mDrawable);
                                        holder.relativeLayout_m.setBackground(mLayoutBackground);
                                        // The text color reads preferences through the application
                                        // context, not the adapter's context.
                                        holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));


                                    }

                                    }
                            }

                        }

                    }
                }else{
                    // Reached when first is "first" and firstitem lacks this chip's value. The
                    // chip is unavailable, greyed or plain, decided as in the not-first path.
                    Log.e("mydear: ", "donot enter ");

                    // Same membership test against notavailableitem as above.
                    boolean no = false;

                    for (int m = 0; m < notavailableitem.size(); m++) {
                        if (notavailableitem.get(m).equals(selectedSize)) {
                            Log.e("alex not sam", notavailableitem.get(m) + "  " + selectedSize);
                            no = true;
                            break;
                        }
                    }

                    if(no){

                        // check is cleared here, but nothing later in this bind reads it.
                        check.clear();

                        Log.e("mydear: ", "donot enter yes");


                        ShapeDrawable mDrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                        ShapeDrawable mTheme = new ShapeDrawable();




                        mTheme.setShape(new RoundRectShape(
                                new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                        mTheme.getPaint().setColor(Color.parseColor("#E2E2E2"));

                        mDrawable.getPaint().setColor(Color.WHITE);


                        holder.relativeLayout.setBackground(mDrawable);
                        holder.relativeLayout_m.setBackground(mTheme);
                        holder.textView.setTextColor(Color.parseColor("#E2E2E2"));

                    }else{
                        Log.e("mydear: ", "first grey out");


                        // Same calculation as the not-first path, but anchored on
                        // firstitem.get(0). That call throws IndexOutOfBoundsException when
                        // firstitem is empty.
                        List<ProductVariantModel> filteredItems = new ArrayList<>();
                        List<ProductVariantModel> filteredItems_2 = new ArrayList<>();
                        List<String> filteredItems_3 = new ArrayList<>();
                        List<String> filteredItems_4 = new ArrayList<>();

                        for(int i_1 = 0; i_1<notavailableforsalesss.size(); i_1++){
                            for (int j = 0; j<notavailableforsalesss.get(i_1).getSelectedOptions().size();j++){
                                if(firstitem.get(0).equals(notavailableforsalesss.get(i_1).getSelectedOptions().get(j).getValue())){
                                    filteredItems.add(notavailableforsalesss.get(i_1));
                                }
                            }
                        }

                        for(int i_1 =0; i_1<availableforsalesss.size();i_1++){
                            for (int j = 0; j<availableforsalesss.get(i_1).getSelectedOptions().size();j++){
                                if(firstitem.get(0).equals(availableforsalesss.get(i_1).getSelectedOptions().get(j).getValue())){
                                    filteredItems_2.add(availableforsalesss.get(i_1));
                                }
                            }
                        }

                        for(int i1 = 0; i1<filteredItems.size(); i1++){
                            for (int j1 = 0; j1<filteredItems.get(i1).getSelectedOptions().size();j1++){
                                Log.e("valuewithfirstitem: ",filteredItems.get(i1).getSelectedOptions().get(j1).getValue());
                                filteredItems_3.add(filteredItems.get(i1).getSelectedOptions().get(j1).getValue());
                            }
                        }

                        for(int i3 =0; i3<filteredItems_2.size();i3++){
                            for (int j3 = 0; j3<filteredItems_2.get(i3).getSelectedOptions().size();j3++){
                                filteredItems_4.add(filteredItems_2.get(i3).getSelectedOptions().get(j3).getValue());
                            }
                        }

                        // Example: anchor Blue, unsellable [Blue,S] and [Blue,L], sellable
                        // [Blue,L]. On API 24 and up, [Blue,S,Blue,L] minus {Blue,L} leaves [S],
                        // so only S is greyed.
                        HashSet<String> filteredItems_6 = new HashSet<>(filteredItems_4);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            filteredItems_3.removeIf(i_1 -> filteredItems_6.contains(i_1)); // Remove elements contained in filteredItems_6
                        }

                        Set<String> filteredItems_5 = new LinkedHashSet<>(filteredItems_3);

                        filteredItems_3.clear();
                        filteredItems_3.addAll(filteredItems_5);

                        // Chips whose value survives the subtraction get the greyed look. All
                        // others that are not unavailable are plain.
                        if(filteredItems_3.contains(selectedSize)){

                            Log.e("mydear: ", "grey out yes");


                            check.clear();

                            ShapeDrawable mDrawable = new ShapeDrawable();
                            float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                            RectF inset = null;
                            float[] innerR = null;
                            mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                            ShapeDrawable mLayoutBackground = new ShapeDrawable();


                            mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                            mLayoutBackground.getPaint().setColor(Color.parseColor("#EBEBEB"));
                            mDrawable.getPaint().setColor(Color.parseColor("#EBEBEB"));


                            holder.relativeLayout.setBackground(mDrawable);
                            holder.relativeLayout_m.setBackground(mLayoutBackground);
                            holder.textView.setTextColor(Color.parseColor("#666666"));

                        }else{
                            Log.e("mydear: ", "else grey ");


                            check.clear();

                            ShapeDrawable mDrawable = new ShapeDrawable();
                            float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                            RectF inset = null;
                            float[] innerR = null;
                            mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                            ShapeDrawable mLayoutBackground = new ShapeDrawable();


                            mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                            mLayoutBackground.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                            mDrawable.getPaint().setColor(context.getResources().getColor(R.color.white));

                            holder.relativeLayout.setBackground(mDrawable);
                            holder.relativeLayout_m.setBackground(mLayoutBackground);
                            holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));

                        }



                    }


                }

            }

        }else{
            // After any accepted tap, only three looks occur: selected for row_index, unavailable,
            // and plain. The greyed calculation is not run in this branch.
            Log.e("Don't enter: ", "true");

            // The tapped row, provided its value is not listed as unavailable.
            if(row_index==position && !abc){

                boolean no = false;

                for (int m = 0; m < notavailableitem.size(); m++) {
                    Log.e("alex not", notavailableitem.get(m) + "  " + selectedSize);
                    if (notavailableitem.get(m).equals(selectedSize)) {
                        no = true;
                        break;
                    }
                }

                Log.e("row_index: m", row_index+"position "+position+" name "+name);

                if(no){

                    ShapeDrawable mDrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                    ShapeDrawable mTheme = new ShapeDrawable();

                    mTheme.setShape(new RoundRectShape(
                            new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    mTheme.getPaint().setColor(Color.parseColor("#E2E2E2"));

                    mDrawable.getPaint().setColor(Color.WHITE);


                    holder.relativeLayout.setBackground(mDrawable);
                    holder.relativeLayout_m.setBackground(mTheme);
                    holder.textView.setTextColor(Color.parseColor("#E2E2E2"));

                }else{

                    ShapeDrawable mDrawable = new ShapeDrawable();
                    float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                    RectF inset = null;
                    float[] innerR = null;
                    mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                    ShapeDrawable mLayoutBackground = new ShapeDrawable();


                    mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                    mLayoutBackground.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                    mDrawable.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));

                    holder.relativeLayout_m.setBackground(mLayoutBackground);
                    holder.relativeLayout.setBackground(mDrawable);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.white));

                    // Because row_index equals position here, this is the chip's own value.
                    // Storing it again replaces the pair in place, so the pair order is unchanged.
                    String colorName = size.get(row_index);

                    addToHashMap(name, colorName);

                    check.clear();
                    temp.clear();

                    // Reads the same count as Product_varient_adapter.keyValuePairList.size(),
                    // through the helper.
                    Log.e("keyValuePairList size", String.valueOf(getKeyValuePairListSize()));

                    List<Pair<String, String>> keyValuePairList = Product_varient_adapter.keyValuePairList;
                    for (int i = 0; i < keyValuePairList.size(); i++) {
                        Pair<String, String> keyValuePair = keyValuePairList.get(i);

                        Log.e("keyValuePairList: ", keyValuePairList.get(i).first);
                        Log.e("keyValuePairList: ", keyValuePairList.get(i).second);

                        // Same narrowing as the tap handler, including the repeated filter and
                        // possible duplicate seeds.
                        for (int j = 0; j < productVariantoptionModel.size(); j++) {
                            for (int k = 0; k < productVariantoptionModel.get(j).getSelectedOptions().size(); k++) {

                                if (i == 0) {
                                    if (keyValuePairList.get(i).second.equals(productVariantoptionModel.get(j).getSelectedOptions().get(k).getValue())) {
                                        check.add(productVariantoptionModel.get(j));
                                    }
                                } else {
                                    for (int l = 0; l < check.size(); l++) {
                                        for (int m = 0; m < check.get(l).getSelectedOptions().size(); m++) {
                                            if (keyValuePairList.get(i).second.equals(check.get(l).getSelectedOptions().get(m).getValue())) {
                                                temp.add(check.get(l));
                                            }
                                        }
                                    }
                                    // This clear-and-refill runs once the loop over check has
                                    // finished walking it.
                                    check.clear();
                                    for (int n = 0; n < temp.size(); n++) {
                                        check.add(temp.get(n));
                                    }
                                    temp.clear();
                                }
                            }
                        }
                    }

                    // Reports the chip's value with "first". Combined with the tap's own "second"
                    // report, one tap can reach the listener twice.
                    if (check.size() == 1) {
                        for (int i = 0; i < check.size(); i++) {
                            Log.e("id_check 1", check.get(i).getId());
                            sizeClickListener.onSizeClick(check.get(i).getId(), check.get(i).getImageUrl(), colorName, "first");
                        }
                    } else {
                        Log.e("id_check 1", String.valueOf(check.size()));
                    }
                }

            }else{
                // Every row other than the tapped one, and the tapped row if its value is
                // unavailable.
                Log.e("Don't enter: ", "false");

                Log.e("alex ", String.valueOf(notavailableitem.size()));

                boolean no = false;

                for (int m = 0; m < notavailableitem.size(); m++) {
                    Log.e("alex not", notavailableitem.get(m) + "  " + selectedSize);
                    if (notavailableitem.get(m).equals(selectedSize)) {
                        no = true;
                        break;
                    }
                }

                if(no){
                    Log.e("alex ", "yes");


                    ShapeDrawable mDrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                    ShapeDrawable mTheme = new ShapeDrawable();




                    mTheme.setShape(new RoundRectShape(
                            new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    mTheme.getPaint().setColor(Color.parseColor("#E2E2E2"));

                    mDrawable.getPaint().setColor(Color.WHITE);


                    holder.relativeLayout.setBackground(mDrawable);
                    holder.relativeLayout_m.setBackground(mTheme);
                    holder.textView.setTextColor(Color.parseColor("#E2E2E2"));




                }else{
                    Log.e("alex ", "no");

                    // check is cleared on every plain bind, so a later reader sees an empty list
                    // until the next narrowing.
                    check.clear();

                    ShapeDrawable mDrawable = new ShapeDrawable();
                    float[] outerR = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
                    RectF inset = null;
                    float[] innerR = null;
                    mDrawable.setShape(new RoundRectShape(outerR, inset, innerR));
                    ShapeDrawable mLayoutBackground = new ShapeDrawable();


                    mLayoutBackground.setShape(new RoundRectShape(outerR, inset, innerR));
                    mLayoutBackground.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                    mDrawable.getPaint().setColor(context.getResources().getColor(R.color.white));

                    holder.relativeLayout.setBackground(mDrawable);
                    holder.relativeLayout_m.setBackground(mLayoutBackground);
                    holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                }
            }
        }
    }






    /**
     * Counts only the entries of size. The other lists do not affect how many chips are shown.
     */
    @Override
    public int getItemCount() {
        return size.size();
    }
    /**
     * Keeps the static hashMap and keyValuePairList in step for one option. Example: with pairs
     * [(Color,Red),(Size,S)], calling addToHashMap("Color","Blue") gives [(Color,Blue),(Size,S)],
     * keeping Color first.
     */
    public void addToHashMap(String key, String value) {
        // A known key keeps its list position, so the pair that seeds each narrowing does not
        // move.
        if (Product_varient_adapter.hashMap.containsKey(key)) {
            Product_varient_adapter.hashMap.put(key, value);

            // Replaces the first pair whose name equals key, then stops. A new Pair is built
            // because Pair's fields are final.
            for (int i = 0; i < Product_varient_adapter.keyValuePairList.size(); i++) {
                if (Product_varient_adapter.keyValuePairList.get(i).first.equals(key)) {
                    Product_varient_adapter.keyValuePairList.set(i, new Pair<>(key, value));
                    break;
                }
            }
        } else {
            // A new name is appended at the end. So the list order is the order in which each
            // option was first chosen, and its first entry seeds every narrowing.
            Product_varient_adapter.hashMap.put(key, value);
            Product_varient_adapter.keyValuePairList.add(new Pair<>(key, value));
        }
    }

    /**
     * Returns the pair at that index of the shared list. Returns null for any negative or
     * too-large position instead of throwing.
     */
    public Pair<String, String> getKeyValuePairAtPosition(int position) {
        if (position >= 0 && position < Product_varient_adapter.keyValuePairList.size()) {
            return Product_varient_adapter.keyValuePairList.get(position);
        }
        return null;
    }

    /**
     * Returns the shared static list itself, so changes made through it are seen by every adapter
     * that narrows with it.
     */
    public List<Pair<String, String>> getKeyValuePairList() {
        return Product_varient_adapter.keyValuePairList;
    }

    /**
     * Used for logging the number of stored pairs before narrowing.
     */
    public int getKeyValuePairListSize() {
        return Product_varient_adapter.keyValuePairList.size();
    }

    /**
     * Caches the label and the two chip layouts. During binding, relativeLayout_m gets the theme,
     * border or grey backing, and relativeLayout gets the fill or the diagonal-line drawable.
     */
    public class ProductSizeViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RelativeLayout relativeLayout,relativeLayout_m;

        public ProductSizeViewHolder(View itemView) {

            super(itemView);
            // These ids must exist in the size_layout inflated by onCreateViewHolder.
            textView = itemView.findViewById(R.id.txtSize);
            // The font is applied once, when the holder is created. Recycled holders keep it
            // without rebinding it.
            String semiBold = MyApplication.getContext().getString(R.string.inter_semibold);
            Utils.setFontFamilyFromString(textView.getContext(),textView,semiBold);
            relativeLayout = itemView.findViewById(R.id.sizeLayout);
            relativeLayout_m = itemView.findViewById(R.id.sizeLayout_m);
        }
    }

    /**
     * id and imageUrl come from the single variant left after narrowing, and size is the value
     * chosen to report. In this class, selectionType is "second" from taps and "first" from
     * selections made during binding.
     */
    public interface SizeClickListener {
        void onSizeClick(String id,String imageUrl,String size,String selectionType);
    }
}
