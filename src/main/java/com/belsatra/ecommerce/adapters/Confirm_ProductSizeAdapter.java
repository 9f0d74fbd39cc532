/*
 * Shows one product option's values as tappable chips in a RecyclerView and resolves the chosen
 * combination of options to a single variant. Selections for every option live in the static map
 * and ordered pair list owned by Confirm_Product_varient_adapter. Several instances of this
 * adapter, one per option name, write to and read from that shared state through addToHashMap. A
 * tap, or a bind of the selected row, records the value under this adapter's name and then narrows
 * productVariantoptionModel pair by pair, keeping variants that carry every selected value. When
 * exactly one variant remains, its id and image URL go to SelectClickListener. Before the first
 * tap, rows are styled from the constructor's initial-selection data and for-sale lists; after it,
 * the row at row_index is highlighted and the others are drawn as available or unavailable.
 */
package com.belsatra.ecommerce.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.graphql.AppUtils;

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

/**
 * Each instance serves one option name. The check and temp lists are scratch space reused by every
 * tap and every bind, so their contents only mean something right after a narrowing pass.
 */
public class Confirm_ProductSizeAdapter extends RecyclerView.Adapter<Confirm_ProductSizeAdapter.ProductSizeViewHolder> {

    /**
     * One value per row. getItemCount and every position lookup index into this list.
     */
    List<String> size;
    /**
     * Variants that the narrowing passes search. Each variant is matched by the values of its
     * selected options.
     */
    List<ProductVariantoptionModel> productVariantoptionModel;
    Context context;
    /**
     * Option name used as the key in the shared selection map. While binding, it is also compared
     * with pair keys to find this option's current choice.
     */
    String name;
    /**
     * Candidate variants left after narrowing. It is cleared at the start of each pass and in
     * several styling branches, so it carries nothing useful between binds.
     */
    List<ProductVariantoptionModel> check = new ArrayList<>();
    /**
     * Holding list for one narrowing step: matches are gathered here, moved back into check, then
     * cleared.
     */
    List<ProductVariantoptionModel> temp = new ArrayList<>();
    SelectClickListener SelectClickListener;
    /**
     * Values drawn with the diagonal-line background. Taps on them are ignored.
     */
    List<String> notavailableitem = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    /**
     * Compared with the literal "first" to choose the initial styling mode. When it differs, the
     * same string is matched against option values to find the variants that go with it.
     */
    String first;
    /**
     * Values highlighted before any tap when first equals "first". In that mode its element at
     * index 0 also seeds the grey-out computation, so it must hold at least one entry.
     */
    List<String> firstitem = new ArrayList<>();
    /**
     * Position of the row last tapped or matched as selected. It starts at 0, which only matters
     * once clicked is true.
     */
    int row_index = 0;
    /**
     * Becomes true on the first tap on an available value and is never reset. From then on
     * onBindViewHolder uses the row_index mode instead of the initial mode.
     */
    boolean clicked = false;
    /**
     * Variants not for sale. A value is greyed out when it appears alongside the reference value
     * here but not in any for-sale variant that has the reference value.
     */
    List<ProductVariantModel> notavailableforsalesss = new ArrayList<>();
    /**
     * Variants for sale. Their option values cancel entries gathered from the not-for-sale list.
     */
    List<ProductVariantModel> availableforsalesss;
    /**
     * Passed as the value argument of listener calls made in the initial mode.
     */
    String firstvalue;

    /**
     * Keeps the caller's lists by reference, so later changes the caller makes to them show up on
     * the next bind.
     */
    public Confirm_ProductSizeAdapter(List<String> size, String name, Context context, List<ProductVariantoptionModel> productVariantoptionModel, SelectClickListener SelectClickListener, List<String> notavailableitem, List<SelectedOptionModel> notavailableforsale, String first, List<String> firstitem, List<ProductVariantModel> notavailableforsalesss, List<ProductVariantModel> availableforsalesss, String firstvalue) {
        new ArrayList<>();
        this.size = size;
        this.context = context;
        this.name = name;
        this.productVariantoptionModel = productVariantoptionModel;
        this.SelectClickListener = SelectClickListener;
        this.notavailableitem = notavailableitem;
        this.notavailableforsale = notavailableforsale;
        this.first = first;
        this.firstitem = firstitem;
        this.notavailableforsalesss=notavailableforsalesss;
        this.availableforsalesss=availableforsalesss;
        this.firstvalue=firstvalue;

    }

    // Method to add key-value pairs to the HashMap and List
    public void addToHashMap(String key, String value) {
        // Keeps the map and the ordered pair list in step. An existing key is overwritten in
        // place, so its position in the list stays the same; a new key is appended. For example,
        // with pairs [(Color, Red), (Size, S)], adding (Color, Blue) gives [(Color, Blue), (Size,
        // S)], while adding (Fit, Slim) appends a third pair. Order matters because the narrowing
        // passes treat the first pair differently from the rest.
        if (Confirm_Product_varient_adapter.confirmhashMap.containsKey(key)) {
            // If the key (option name) already exists, update its value
            Confirm_Product_varient_adapter.confirmhashMap.put(key, value);

            // Update the corresponding value in keyValuePairList
            for (int i = 0; i < Confirm_Product_varient_adapter.confirmkeyValuePairList.size(); i++) {
                // Only the first pair with this key is replaced. Because android.util.Pair has
                // final fields, a new Pair is stored in its place rather than edited.
                Pair<String, String> pair = Confirm_Product_varient_adapter.confirmkeyValuePairList.get(i);
                if (pair.first.equals(key)) {
                    Confirm_Product_varient_adapter.confirmkeyValuePairList.set(i, new Pair<>(key, value));
                    break;
                }
            }
        } else {
            // If the key (option name) does not exist, add it to the HashMap and keyValuePairList
            Confirm_Product_varient_adapter.confirmhashMap.put(key, value);
            Confirm_Product_varient_adapter.confirmkeyValuePairList.add(new Pair<>(key, value));
        }
    }

    @NonNull
    @Override
    public Confirm_ProductSizeAdapter.ProductSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates size_layout; the holder then looks up the value text and the two layouts that
        // take backgrounds.
        View view = AppUtils.inflateView(parent, R.layout.size_layout, parent, false);
        return new ProductSizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSizeViewHolder holder, int position) {
        // Binding sets the text first, then installs the tap handler, then picks one of the
        // styling branches below.
        String sizeName = size.get(position);
        holder.textView.setText(sizeName);

        // The handler reads the holder's position at tap time instead of capturing position, since
        // the item may have moved after this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                String sizeName = size.get(adapterPosition);
                boolean flaga = false;
                // Taps on values listed in notavailableitem only log and change nothing.
                for (int r = 0; r < notavailableitem.size(); r++) {

                    if (sizeName.equals(notavailableitem.get(r))) {


                        flaga = true;
                        break;
                    }
                }
                if (!flaga) {
                    // Setting clicked before notifyDataSetChanged makes every later bind use the
                    // row_index mode.
                    clicked = true;
                    row_index = holder.getAdapterPosition();
                    // The choice is written to the shared state before narrowing, so the new value
                    // takes part in the pass.
                    addToHashMap(name, sizeName);
                    // The first pair adds every variant that has an option with its value, and
                    // each later pair keeps only candidates that also carry its value. With pairs
                    // [(Color, Red), (Size, M)] and variants A{Red, S}, B{Red, M}, C{Blue, M}, the
                    // first pair gives [A, B] and the second leaves [B].
                    check.clear();

                    temp.clear();
                    Log.e("keyValuePairList size", String.valueOf(getKeyValuePairList().size()));
                    for (int i = 0; i < getKeyValuePairList().size(); i++) {
                        Pair<String, String> entry = getKeyValuePairList().get(i);
                        Log.e("keyValuePairList: ", entry.first);
                        Log.e("keyValuePairList: ", entry.second);
                        for (int j = 0; j < productVariantoptionModel.size(); j++) {

                            for (int k = 0; k < productVariantoptionModel.get(j).getSelectedOptions().size(); k++) {
                                // For the first pair a variant is added once for each of its
                                // options whose value matches, not once overall.
                                if (i == 0) {
                                    if (entry.second.equals(productVariantoptionModel.get(j).getSelectedOptions().get(k).getValue())) {

                                        check.add(productVariantoptionModel.get(j));
                                    }

                                } else {
                                    // For later pairs this filter sits inside the loops over
                                    // variants and options, so it runs again at every such step,
                                    // each time over the list it already filtered.
                                    for (int l = 0; l < check.size(); l++) {
                                        for (int m = 0; m < check.get(l).getSelectedOptions().size(); m++) {
                                            if (entry.second.equals(check.get(l).getSelectedOptions().get(m).getValue())) {
                                                temp.add(check.get(l));
                                            }
                                        }

                                    }


                                    // Survivors are copied back into check so the next pair
                                    // filters the reduced list.
                                    check.clear();
                                    for (int n = 0; n < temp.size(); n++) {

                                        check.add(temp.get(n));

                                    }
                                    temp.clear();
                                }


                            }


                        }
                    }
                    // The listener fires only when the selection pins down exactly one variant;
                    // zero or several candidates send nothing. Type "second" marks a call that
                    // came from a tap.
                    if (check.size() == 1) {
                        for (int g = 0; g < check.size(); g++) {
                            Log.e("id_check", check.get(g).getId());
                            SelectClickListener.onselectClick(check.get(g).getId(), check.get(g).getImageUrl(), sizeName, "second");
                        }
                    }


                    // Rebinds every row so the tapped one is highlighted and the rest are
                    // restyled. When the rebind reaches the selected row it narrows again and
                    // sends another callback, of type "first".
                    notifyDataSetChanged();
                } else {
                    Log.e("robin: ", "white");

                }


            }
        });


        // flag records whether this row's value is unavailable. Only the clicked-mode branch reads
        // it.
        boolean flag = false;
        for (int j = 0; j < notavailableitem.size(); j++) {
            Log.e("alex not", notavailableitem.get(j) + "  " + sizeName);
            if (notavailableitem.get(j).equals(sizeName)) {

                flag = true;
                break;
            }
        }

        Log.e("row_index: ", row_index + "position " + position + " name " + name);
        // Initial mode: nothing has been tapped yet in this adapter.
        if (!clicked) {
            Log.e("Don't enter: ", first);
            Log.e("mydear: ", "not clicked");
            // A preselected value is highlighted with the theme colour, and then the shared
            // selection is resolved to a variant. Color.parseColor throws IllegalArgumentException
            // if the stored theme string is not a colour it accepts.
            if (firstitem.contains(sizeName) && first.equals("first")) {
                Log.e("Don't enter: ", sizeName);
                Log.e("mydear: ", "first item");
                ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                // Two drawables are built with the same corner radii, one for each layout, both
                // filled with the theme colour.
                ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                shapeDrawableblack.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                holder.relativeLayout_m.setBackground(shapeDrawable1);
                holder.relativeLayout.setBackground(shapeDrawableblack);
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                Log.e("alex sam", name + " " + sizeName);
                check.clear();
                temp.clear();
                // Same narrowing as on a tap, but the break after the first matching option means
                // each variant is added or kept at most once per pair.
                for (int i = 0; i < Confirm_Product_varient_adapter.confirmkeyValuePairList.size(); i++) {
                    Pair<String, String> entry = Confirm_Product_varient_adapter.confirmkeyValuePairList.get(i);
                    String valueToCompare = entry.second;
                    for (int j = 0; j < productVariantoptionModel.size(); j++) {
                        List<SelectedOptionModel> selectedOptions = productVariantoptionModel.get(j).getSelectedOptions();

                        if (i == 0) {
                            for (SelectedOptionModel selectedOptionNew : selectedOptions) {
                                if (valueToCompare.equals(selectedOptionNew.getValue())) {
                                    check.add(productVariantoptionModel.get(j));

                                    break; // No need to continue checking further for this option
                                }
                            }
                        } else {
                            for (int m = 0; m < check.size(); m++) {

                                for (SelectedOptionModel selectedOptionNew : check.get(m).getSelectedOptions()) {
                                    if (valueToCompare.equals(selectedOptionNew.getValue())) {
                                        temp.add(check.get(m));

                                        break; // No need to continue checking further for this option
                                    }
                                }


                            }
                            check.clear();

                            for (int n = 0; n < temp.size(); n++) {

                                check.add(temp.get(n));

                            }

                            temp.clear();
                        }


                    }
                }
                // The match is reported with firstvalue and type "first", so the receiver can tell
                // it came from binding rather than a tap.
                if (check.size() == 1) {
                    Log.e("mine get", check.get(0).getId());
                    SelectClickListener.onselectClick(check.get(0).getId(), check.get(0).getImageUrl(), firstvalue, "first");
                } else {
                    Log.e("mine not get", String.valueOf(check.size()));
                }

            } else {
                Log.e("mydear: ", "not first item");
                // When first is not the literal "first", the row's state comes from the shared
                // pairs. The pair whose key equals this adapter's name decides whether this row
                // holds the selected value. If no pair has that key, this branch applies no
                // styling to the row.
                if (!first.equals("first")) {
                    Log.e("mydear: ", "not first item inside if");
                    for (int i = 0; i < Confirm_Product_varient_adapter.confirmkeyValuePairList.size(); i++) {
                        Pair<String, String> entry = Confirm_Product_varient_adapter.confirmkeyValuePairList.get(i);

                        if (name.equals(entry.first)) {
                            // This row holds the selected value: it is highlighted, its position
                            // is kept in row_index, and the selection is resolved the same way as
                            // in the preselected case.
                            if (sizeName.equals(entry.second)) {
                                Log.e("mydear: ", "not first item inside if second");
                                ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                                ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                                shapeDrawableblack.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                                holder.relativeLayout_m.setBackground(shapeDrawable1);
                                holder.relativeLayout.setBackground(shapeDrawableblack);
                                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                                row_index = holder.getAdapterPosition();
                                int adapterPosition = holder.getAdapterPosition();
                                String selectedSize = size.get(adapterPosition);
                                check.clear();
                                temp.clear();
                                for (int i1 = 0; i1 < Confirm_Product_varient_adapter.confirmkeyValuePairList.size(); i1++) {
                                    Pair<String, String> entry1 = Confirm_Product_varient_adapter.confirmkeyValuePairList.get(i1);
                                    String valueToCompare = entry1.second;
                                    for (int j = 0; j < productVariantoptionModel.size(); j++) {
                                        List<SelectedOptionModel> selectedOptions = productVariantoptionModel.get(j).getSelectedOptions();

                                        if (i1 == 0) {
                                            for (SelectedOptionModel selectedOptionNew : selectedOptions) {
                                                if (valueToCompare.equals(selectedOptionNew.getValue())) {
                                                    check.add(productVariantoptionModel.get(j));

                                                    break; // No need to continue checking further for this option
                                                }
                                            }
                                        } else {
                                            for (int m = 0; m < check.size(); m++) {

                                                for (SelectedOptionModel selectedOptionNew : check.get(m).getSelectedOptions()) {
                                                    if (valueToCompare.equals(selectedOptionNew.getValue())) {
                                                        temp.add(check.get(m));

                                                        break; // No need to continue checking further for this option
                                                    }
                                                }


                                            }
                                            check.clear();

                                            // addAll moves the survivors back into check, the same
                                            // step as the index loop used elsewhere.
                                            check.addAll(temp);


                                            temp.clear();
                                        }


                                    }
                                }
                                // As in the other passes, a callback is sent only for a single
                                // match, here with firstvalue and type "first".
                                if (check.size() == 1) {
                                    Log.e("mine 2 get", check.get(0).getId());

                                    SelectClickListener.onselectClick(check.get(0).getId(), check.get(0).getImageUrl(), firstvalue, "first");
                                } else {
                                    Log.e("mine not 2 get", String.valueOf(check.size()));

                                }

                            } else {
                                // This row is not the selected value for this option, so it is
                                // drawn as unavailable, greyed out, or normal.
                                Log.e("mydear: ", "first cut out");
                                boolean fa = false;
                                Log.e("alex ", String.valueOf(notavailableitem.size()));
                                for (int k = 0; k < notavailableitem.size(); k++) {
                                    if (notavailableitem.get(k).equals(sizeName)) {
                                        Log.e("alex not sam", notavailableitem.get(k) + "  " + sizeName);
                                        fa = true;
                                        break;
                                    }
                                }
                                if (fa) {
                                    Log.e("mydear: ", "first cut out");
                                    // Unavailable values get the diagonal-line drawable on one
                                    // layout and a plain rounded shape on the other, with the text
                                    // in the same fixed colour as that shape.
                                    ShapeDrawable dashdrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                                    ShapeDrawable shapeDrawable1 = new ShapeDrawable();
                                    shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                    shapeDrawable1.getPaint().setColor(Color.parseColor("#E2E2E2"));

                                    dashdrawable.getPaint().setColor(Color.WHITE);
                                    holder.relativeLayout.setBackground(dashdrawable);
                                    holder.relativeLayout_m.setBackground(shapeDrawable1);
                                    holder.textView.setTextColor(Color.parseColor("#E2E2E2"));
                                } else {
                                    Log.e("mydear: ", "first grey out");
                                    // Grey-out computation: collect every option value of
                                    // not-for-sale variants that contain first, then drop any
                                    // value also found in for-sale variants that contain first.
                                    // With first = Red, not-for-sale {Red, XL} and for-sale {Red,
                                    // M}, disable starts as [Red, XL], availablevalue is [Red, M],
                                    // and XL alone remains, so only the XL row is greyed.
                                    List<ProductVariantModel> noavailableforsaletemp = new ArrayList<>();
                                    ArrayList<ProductVariantModel> availablefirst = new ArrayList<>();
                                    ArrayList<String> disable = new ArrayList<>();
                                    ArrayList<String> availablevalue = new ArrayList<>();
                                    //noavailable
                                    for (int g = 0; g < notavailableforsalesss.size(); g++) {
                                        for (int y = 0; y < notavailableforsalesss.get(g).getSelectedOptions().size(); y++) {
                                            // A variant is added once per option whose value
                                            // equals first. Repeats collapse later when disable is
                                            // deduplicated.
                                            if (first.equals(notavailableforsalesss.get(g).getSelectedOptions().get(y).getValue())) {
                                                noavailableforsaletemp.add(notavailableforsalesss.get(g));
                                            }
                                        }


                                    }
                                    //available
                                    for (int g = 0; g < availableforsalesss.size(); g++) {
                                        for (int y = 0; y < availableforsalesss.get(g).getSelectedOptions().size(); y++) {
                                            if (first.equals(availableforsalesss.get(g).getSelectedOptions().get(y).getValue())) {
                                                availablefirst.add(availableforsalesss.get(g));
                                            }
                                        }


                                    }

                                    //noavailable
                                    for (int g = 0; g < noavailableforsaletemp.size(); g++) {
                                        for (int y = 0; y < noavailableforsaletemp.get(g).getSelectedOptions().size(); y++) {
                                            Log.e("valuewithfirstitem: ", noavailableforsaletemp.get(g).getSelectedOptions().get(y).getValue());
                                            disable.add(noavailableforsaletemp.get(g).getSelectedOptions().get(y).getValue());
                                        }


                                    }

                                    //available
                                    for (int g = 0; g < availablefirst.size(); g++) {
                                        for (int y = 0; y < availablefirst.get(g).getSelectedOptions().size(); y++) {
                                            availablevalue.add(availablefirst.get(g).getSelectedOptions().get(y).getValue());
                                        }


                                    }

                                    // A HashSet gives constant-time lookups for the removeIf test.
                                    HashSet<String> availablevalue1 = new HashSet<>(availablevalue);
                                    // removeIf exists only from API 24. Below that level disable
                                    // keeps values that are also for sale, so more rows end up
                                    // greyed.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                        disable.removeIf(availablevalue1::contains);


                                    }
                                    // Removes duplicate values while keeping first-seen order.
                                    // Only contains is used afterward, so the order does not
                                    // change the outcome.
                                    LinkedHashSet<String> disabledItems = new LinkedHashSet<>(disable);
                                    disable.clear();
                                    disable.addAll(disabledItems);
                                    // Greyed rows get a flat fixed-colour fill on both layouts and
                                    // darker text. They stay tappable, because the tap handler
                                    // checks only notavailableitem.
                                    if (disable.contains(sizeName)) {
                                        Log.e("mydear: ", "first grey out yes");
                                        check.clear();
                                        ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                                        ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                        shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                        shapeDrawable1.getPaint().setColor(Color.parseColor("#EBEBEB"));
                                        shapeDrawableblack.getPaint().setColor(Color.parseColor("#EBEBEB"));

                                        holder.relativeLayout.setBackground(shapeDrawableblack);
                                        holder.relativeLayout_m.setBackground(shapeDrawable1);

                                        holder.textView.setTextColor(Color.parseColor("#666666"));
                                    } else {
                                        Log.e("mydear: ", "first grey out else");
                                        check.clear();
                                        ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                                        ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                        shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                        // Normal rows get a white fill, the preference border
                                        // colour on the other layout, and theme-coloured text.
                                        // Both preference strings must parse as colours.
                                        shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                                        shapeDrawableblack.getPaint().setColor(context.getResources().getColor(R.color.white));
                                        holder.relativeLayout.setBackground(shapeDrawableblack);
                                        holder.relativeLayout_m.setBackground(shapeDrawable1);
                                        holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // first is "first" but this value is not preselected. The same unavailable and
                    // grey-out rules apply, with firstitem's element at index 0 as the reference
                    // value.
                    Log.e("mydear: ", "donot enter ");
                    boolean flag1 = false;
                    for (int j = 0; j < notavailableitem.size(); j++) {
                        if (notavailableitem.get(j).equals(sizeName)) {
                            Log.e("alex not sam", notavailableitem.get(j) + "  " + sizeName);
                            flag1 = true;
                            break;
                        }
                    }
                    if (flag1) {
                        check.clear();
                        Log.e("mydear: ", "donot enter yes");
                        ShapeDrawable dashdrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                        ShapeDrawable shapeDrawable1 = new ShapeDrawable();
                        shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                        shapeDrawable1.getPaint().setColor(Color.parseColor("#E2E2E2"));

                        dashdrawable.getPaint().setColor(Color.WHITE);
                        holder.relativeLayout.setBackground(dashdrawable);
                        holder.relativeLayout_m.setBackground(shapeDrawable1);
                        holder.textView.setTextColor(Color.parseColor("#E2E2E2"));
                    } else {
                        Log.e("mydear: ", "grey out");
                        List<ProductVariantModel> noavailableforsaletemp = new ArrayList<>();
                        ArrayList<ProductVariantModel> availablefirst = new ArrayList<>();
                        ArrayList<String> disable = new ArrayList<>();
                        ArrayList<String> availablevalue = new ArrayList<>();
                        //noavailable
                        for (int g = 0; g < notavailableforsalesss.size(); g++) {
                            for (int y = 0; y < notavailableforsalesss.get(g).getSelectedOptions().size(); y++) {
                                // Reading index 0 requires firstitem to hold at least one element
                                // in this mode.
                                if (firstitem.get(0).equals(notavailableforsalesss.get(g).getSelectedOptions().get(y).getValue())) {
                                    noavailableforsaletemp.add(notavailableforsalesss.get(g));
                                }
                            }


                        }
                        //available
                        for (int g = 0; g < availableforsalesss.size(); g++) {
                            for (int y = 0; y < availableforsalesss.get(g).getSelectedOptions().size(); y++) {
                                if (firstitem.get(0).equals(availableforsalesss.get(g).getSelectedOptions().get(y).getValue())) {
                                    availablefirst.add(availableforsalesss.get(g));
                                }
                            }


                        }

                        //noavailable
                        for (int g = 0; g < noavailableforsaletemp.size(); g++) {
                            for (int y = 0; y < noavailableforsaletemp.get(g).getSelectedOptions().size(); y++) {
                                Log.e("valuewithfirstitem: ", noavailableforsaletemp.get(g).getSelectedOptions().get(y).getValue());
                                disable.add(noavailableforsaletemp.get(g).getSelectedOptions().get(y).getValue());
                            }


                        }

                        //available
                        for (int g = 0; g < availablefirst.size(); g++) {
                            for (int y = 0; y < availablefirst.get(g).getSelectedOptions().size(); y++) {
                                availablevalue.add(availablefirst.get(g).getSelectedOptions().get(y).getValue());
                            }


                        }

                        HashSet<String> availablevalue1 = new HashSet<>(availablevalue);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            disable.removeIf(availablevalue1::contains);


                        }
                        LinkedHashSet<String> disabledItems = new LinkedHashSet<>(disable);
                        disable.clear();
                        disable.addAll(disabledItems);
                        // As in the other mode, only values left in disable after removal and
                        // deduplication are greyed; every other available value is drawn normally.
                        if (disable.contains(sizeName)) {
                            Log.e("mydear: ", "grey out yes");
                            check.clear();
                            ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                            ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                            shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                            shapeDrawable1.getPaint().setColor(Color.parseColor("#EBEBEB"));
                            shapeDrawableblack.getPaint().setColor(Color.parseColor("#EBEBEB"));

                            holder.relativeLayout.setBackground(shapeDrawableblack);
                            holder.relativeLayout_m.setBackground(shapeDrawable1);

                            holder.textView.setTextColor(Color.parseColor("#666666"));
                        } else {
                            Log.e("mydear: ", "else grey ");
                            check.clear();
                            ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                            ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                            shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                            shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                            shapeDrawableblack.getPaint().setColor(context.getResources().getColor(R.color.white));
                            holder.relativeLayout.setBackground(shapeDrawableblack);
                            holder.relativeLayout_m.setBackground(shapeDrawable1);
                            holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                        }
                    }

                }
            }
        } else {
            // Clicked mode: only the row at row_index is highlighted. Other rows are styled from
            // notavailableitem alone, without the grey-out computation.
            Log.e("Don't enter: ", "true");
            if (row_index == position && !flag) {
                boolean flag1 = false;
                for (int j = 0; j < notavailableitem.size(); j++) {
                    Log.e("alex not", notavailableitem.get(j) + "  " + sizeName);
                    if (notavailableitem.get(j).equals(sizeName)) {
                        flag1 = true;
                        break;
                    }
                }

                Log.e("row_index: m", row_index + "position " + position + " name " + name);
                if (!flag1) {
                    ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                    ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                    shapeDrawableblack.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                    holder.relativeLayout_m.setBackground(shapeDrawable1);
                    holder.relativeLayout.setBackground(shapeDrawableblack);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.white));

                    // row_index equals position here, so sizeName1 is this row's value. It is
                    // written to the shared state again before narrowing.
                    int position1 = row_index;
                    String sizeName1 = size.get(position1);

                    addToHashMap(name, sizeName1);
                    check.clear();
                    temp.clear();
                    Log.e("keyValuePairList size", String.valueOf(getKeyValuePairListSize()));
                    // Same narrowing as the tap handler, including one addition per matching
                    // option for the first pair.
                    for (int i = 0; i < getKeyValuePairList().size(); i++) {
                        Pair<String, String> entry = getKeyValuePairList().get(i);
                        Log.e("keyValuePairList: ", entry.first);
                        Log.e("keyValuePairList: ", entry.second);
                        for (int j = 0; j < productVariantoptionModel.size(); j++) {

                            for (int k = 0; k < productVariantoptionModel.get(j).getSelectedOptions().size(); k++) {
                                if (i == 0) {
                                    if (entry.second.equals(productVariantoptionModel.get(j).getSelectedOptions().get(k).getValue())) {

                                        check.add(productVariantoptionModel.get(j));

                                    }

                                } else {
                                    for (int l = 0; l < check.size(); l++) {
                                        for (int m = 0; m < check.get(l).getSelectedOptions().size(); m++) {
                                            if (entry.second.equals(check.get(l).getSelectedOptions().get(m).getValue())) {
                                                temp.add(check.get(l));
                                            }
                                        }
                                    }
                                    check.clear();
                                    for (int n = 0; n < temp.size(); n++) {

                                        check.add(temp.get(n));

                                    }
                                    temp.clear();


                                }


                            }


                        }
                    }
                    // Called on each bind of the selected row, so scrolling it back into view can
                    // report the same variant again, with type "first".
                    if (check.size() == 1) {
                        for (int g = 0; g < check.size(); g++) {
                            Log.e("id_check 1", check.get(g).getId());
                            SelectClickListener.onselectClick(check.get(g).getId(), check.get(g).getImageUrl(), sizeName1, "first");
                        }
                    } else {
                        Log.e("id_check 1", String.valueOf(check.size()));
                    }
                    return;


                } else {
                    ShapeDrawable dashdrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                    ShapeDrawable shapeDrawable1 = new ShapeDrawable();
                    shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.getPaint().setColor(Color.parseColor("#E2E2E2"));

                    dashdrawable.getPaint().setColor(Color.WHITE);
                    holder.relativeLayout.setBackground(dashdrawable);
                    holder.relativeLayout_m.setBackground(shapeDrawable1);
                    holder.textView.setTextColor(Color.parseColor("#E2E2E2"));
                }
            } else {
                // Rows other than the selected one are either unavailable or drawn in the normal
                // style.
                Log.e("Don't enter: ", "false");
                Log.e("alex ", String.valueOf(notavailableitem.size()));
                boolean flag1 = false;
                for (int j = 0; j < notavailableitem.size(); j++) {
                    Log.e("alex not", notavailableitem.get(j) + "  " + sizeName);
                    if (notavailableitem.get(j).equals(sizeName)) {
                        flag1 = true;
                        break;
                    }
                }
                if (flag1) {
                    Log.e("alex ", "yes");
                    ShapeDrawable dashdrawable = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                    ShapeDrawable shapeDrawable1 = new ShapeDrawable();
                    shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.getPaint().setColor(Color.parseColor("#E2E2E2"));

                    dashdrawable.getPaint().setColor(Color.WHITE);
                    holder.relativeLayout.setBackground(dashdrawable);
                    holder.relativeLayout_m.setBackground(shapeDrawable1);
                    holder.textView.setTextColor(Color.parseColor("#E2E2E2"));
                } else {
                    Log.e("alex ", "no");
                    check.clear();
                    ShapeDrawable shapeDrawableblack = new ShapeDrawable();
                    ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawableblack, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                    shapeDrawableblack.getPaint().setColor(context.getResources().getColor(R.color.white));
                    holder.relativeLayout.setBackground(shapeDrawableblack);
                    holder.relativeLayout_m.setBackground(shapeDrawable1);
                    holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // One row per value in size.
        return size.size();
    }

    /**
     * Holds the value text and the two layouts that take separate backgrounds. The font is applied
     * once when the holder is created, not on every bind.
     */
    public class ProductSizeViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayout_m;

        public ProductSizeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txtSize);
            String fontfamily = AppUtils.getStringResource(R.string.inter_semibold);
            Utils.setFontFamilyFromString(textView.getContext(), textView, fontfamily);
            relativeLayout = itemView.findViewById(R.id.sizeLayout);
            relativeLayout_m = itemView.findViewById(R.id.sizeLayout_m);
        }
    }

    public Pair<String, String> getKeyValuePairAtPosition(int position) {
        // Returns the shared pair at this index, or null outside 0 to size minus 1. With two
        // pairs, positions 0 and 1 return pairs, while 2 and -1 return null.
        if (position >= 0 && position < Confirm_Product_varient_adapter.confirmkeyValuePairList.size()) {
            return Confirm_Product_varient_adapter.confirmkeyValuePairList.get(position);
        }
        return null; // Return null for invalid positions
    }

    // Method to get the entire List of key-value pairs
    public List<Pair<String, String>> getKeyValuePairList() {
        // Returns the shared list itself, so changes made through it are seen by every adapter
        // instance.
        return Confirm_Product_varient_adapter.confirmkeyValuePairList;
    }

    // Method to get the size of the key-value pair list
    public int getKeyValuePairListSize() {
        return Confirm_Product_varient_adapter.confirmkeyValuePairList.size();
    }

    /**
     * Receives the resolved variant's id and image URL, the value that led to it, and "second"
     * when a tap produced the call or "first" when a bind did.
     */
    public interface SelectClickListener {

        void onselectClick(String id, String url, String value, String type);


    }

}
