/*
 * Shows the values of one product option as selectable chips in a RecyclerView. Each row's style
 * depends on the current selection and on the lists of unavailable variants passed to the
 * constructor. The selection lives in two static structures owned by Wishlist_varient_adapter,
 * wishhashMap and the ordered wishkeyValuePairList, and every adapter using them reads and writes
 * the same state through addToHashMap. A click on a value not listed in notavailableitem stores it
 * under this adapter's option name. It then narrows productVariantoptionModel to the variants that
 * carry every stored value, in list order. When exactly one variant remains, its id, options,
 * price, compare-at price and stock go to SizeClickListener and all rows are rebound. Binding
 * repeats that narrowing for the row that counts as selected, so a rebind can call the listener
 * again, tagged "first".
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.AppUtils;
import app.graphql.Storefront;

import android.annotation.SuppressLint;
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

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.ProductModel;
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

public class Wishlist_Size_adapter extends RecyclerView.Adapter<Wishlist_Size_adapter.wishlistSizeViewHolder> {


    /**
     * Used for PrefManager lookups and for reading colour resources while styling rows.
     */
    Context context;
    /**
     * The values shown, one row per entry. This is the caller's own list object, so
     * resetRecyclerView empties it for the caller as well.
     */
    List<String> sizes;
    /**
     * Working list of candidate variants during narrowing. It is a field shared by every row, so
     * each narrowing clears it first, and its contents last only until the next bind or click.
     */
    List<ProductVariantoptionModel> check = new ArrayList<>();
    /**
     * Collects the variants that survive one filtering pass before they replace the contents of
     * check.
     */
    List<ProductVariantoptionModel> temp = new ArrayList<>();
    /**
     * The variants whose selected options are matched against the stored values; narrowing always
     * starts from this list.
     */
    List<ProductVariantoptionModel> productVariantoptionModel;
    /**
     * Set by clicks. It starts at 0.
     */
    int row_index = 0;
    /**
     * Looked up by variant id after narrowing, to read price, compare-at price and quantity
     * available.
     */
    ProductModel productModel;
    /**
     * Key under which this adapter's chosen value is stored in the shared map and list. Binding
     * also matches it against each pair's first element.
     */
    String name;
    SizeClickListener sizeClickListener;
    /**
     * Values that ignore clicks and are drawn with the DiagonalLineShapeDrawable style. Matching
     * uses String.equals, so case and spacing must agree exactly.
     */
    List<String> notavailableitem = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    /**
     * Compared with the literal "first" to choose how rows are bound. In the other mode it is also
     * matched against variant option values, and it must not be null because equals is called on
     * it.
     */
    String first;

    /**
     * In "first" mode, a row whose value is in this list is drawn as selected. Element 0 is the
     * value that availability is measured against.
     */
    List<String> firstitem = new ArrayList<>();
    /**
     * Variants whose option values are gathered to decide which rows are greyed out; compared
     * against availableforsalesss.
     */
    List<ProductVariantModel> notavailableforsalesss = new ArrayList<>();
    List<ProductVariantModel> availableforsalesss;
    /**
     * Passed as the firstval argument whenever binding, rather than a click, triggers the
     * listener.
     */
    String firstvalue;

    /**
     * Receives the single matching variant. firstcheck is "second" when a click produced the call
     * and "first" when binding did. variantsCompareAtPrice is 0.00 when the variant has no
     * compare-at price.
     */
    public interface SizeClickListener {
        void onSizeClick(String sizeId, List<SelectedOptionModel> selectedOptions, Double variantsPrice, Double variantsCompareAtPrice, String firstval, String firstcheck, int quantityAvailable);
    }

    @NonNull
    @Override
    public wishlistSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.wish_size_layout, parent, false);
        return new wishlistSizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final wishlistSizeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The value for this row; it is both the chip text and the value matched against
        // notavailableitem, firstitem and the stored pairs.
        final String size = sizes.get(position);
        holder.textView.setText(size);

        // A new listener is attached on every bind, replacing the one set by the earlier bind of
        // this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = holder.getAdapterPosition();
                // The position is read again at click time instead of using the bound position,
                // because items can shift between bind and click.
                int position = holder.getAdapterPosition();
                String sometext = sizes.get(position);
                boolean sizeExists = false;
                // Linear scan. A value found here makes the click do nothing apart from the log
                // line below.
                for (int i = 0; i < notavailableitem.size(); i++) {
                    if (sometext.equals(notavailableitem.get(i))) {
                        sizeExists = true;
                        break; // Exit the loop if the item is found
                    }
                }
                Log.e("wishlist click: ", "true");
                if (!sizeExists) {
                    Log.e(" wishlist click: ", "true");
                    // The value is stored before narrowing because the narrowing loop reads the
                    // shared pair list, which must already include this choice.
                    addToHashMap(name, sometext);
                    // Both working lists are cleared so that candidates left over from an earlier
                    // row or click cannot leak into this narrowing.
                    check.clear();

                    temp.clear();
                    Log.e("keyValuePairList size", String.valueOf(Wishlist_varient_adapter.wishkeyValuePairList.size()));
                    // Pairs are processed in list order: pair 0 seeds check, and each later pair
                    // filters it. Example: variants V1{Red,M}, V2{Red,L}, V3{Blue,M} with pairs
                    // [(Color,Red),(Size,M)] give check=[V1,V2] after pair 0, then [V1] after pair
                    // 1.
                    for (int i = 0; i < Wishlist_varient_adapter.wishkeyValuePairList.size(); i++) {
                        Pair<String, String> currentPair = Wishlist_varient_adapter.wishkeyValuePairList.get(i);

                        Log.e("keyValuePairList: ", Wishlist_varient_adapter.wishkeyValuePairList.get(i).first);
                        Log.e("keyValuePairList: ", Wishlist_varient_adapter.wishkeyValuePairList.get(i).second);

                        for (int j = 0; j < productVariantoptionModel.size(); j++) {
                            for (int k = 0; k < productVariantoptionModel.get(j).getSelectedOptions().size(); k++) {
                                // For the first pair, every variant that has some option equal to
                                // the pair's value is added as a candidate.
                                if (i == 0) {


                                    if (Wishlist_varient_adapter.wishkeyValuePairList.get(i).second.equals(productVariantoptionModel.get(j).getSelectedOptions().get(k).getValue())) {
                                        check.add(productVariantoptionModel.get(j));
                                    }

                                } else {
                                    // For later pairs, only candidates with an option equal to
                                    // this pair's value are kept. This filter sits inside the j
                                    // and k loops, so for each pair it runs once per option of
                                    // every variant.
                                    for (int l = 0; l < check.size(); l++) {

                                        for (int m = 0; m < check.get(l).getSelectedOptions().size(); m++) {
                                            if (Wishlist_varient_adapter.wishkeyValuePairList.get(i).second.equals(check.get(l).getSelectedOptions().get(m).getValue())) {
                                                temp.add(check.get(l));
                                            }

                                        }
                                    }
                                    // The survivors replace check, and temp is emptied so the next
                                    // pass starts with no leftovers.
                                    check.clear();
                                    for (int a = 0; a < temp.size(); a++) {

                                        check.add(temp.get(a));

                                    }
                                    temp.clear();
                                }
                            }
                        }

                    }
                    // Exactly one survivor means the stored values identify one variant. With zero
                    // or several survivors no callback is made, for example while an option is
                    // still unchosen.
                    if (check.size() == 1) {
                        for (int i = 0; i < check.size(); i++) {
                            Log.e("id_check 1 click", check.get(i).getId());
                            // The narrowed variant carries only id and options, so price,
                            // compare-at price and stock are read from the productModel variant
                            // with the same id.
                            for (int j = 0; j < productModel.getVariantBySelectedOptions().size(); j++) {

                                // Compare the IDs
                                if (check.get(i).getId().equals(productModel.getVariantBySelectedOptions().get(j).getId())) {

                                    Storefront.MoneyV2 variantCompareAtPrice = productModel.getVariantBySelectedOptions().get(j).getCompareAtPrice();
                                    int quantityAvailable = productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable();

                                    // A missing compare-at price is reported as 0.00 rather than
                                    // null.
                                    Double variantsCompareAtPrice = variantCompareAtPrice != null ? Double.valueOf(variantCompareAtPrice.getAmount()) : 0.00;
                                    // On a click, the clicked value is passed as firstval and the
                                    // tag is "second".
                                    sizeClickListener.onSizeClick(check.get(i).getId(), check.get(i).getSelectedOptions(),
                                            Double.valueOf(productModel.getVariantBySelectedOptions().get(j).getPrice().getAmount()),
                                            variantsCompareAtPrice, sometext, "second", quantityAvailable);
                                }
                            }

                        }
                    }
                    // Rebinds every row so that the selected, greyed and crossed-out styles follow
                    // the updated shared selection; this also re-runs the bind-time narrowing
                    // below.
                    notifyDataSetChanged();
                } else {
                    Log.e(" wishlist click: ", "false");
                }
            }


        });

        Log.e("row_index: ", row_index + "" + "position " + position);





        // In "first" mode, a value listed in firstitem is drawn as selected and stored as the
        // current choice, without any click.
        if (firstitem.contains(size) && first.equals("first")) {
            ShapeDrawable drawable = new ShapeDrawable();

            // RoundRectShape takes eight radii, an x and y pair for each corner, so every corner
            // here is rounded by 15 px.
            ShapeDrawable drawablemid = AppUtils.applyShape(drawable, new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
            drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
            // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
            // valid colour.
            drawablemid.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
            drawable.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
            holder.relativeLayout_m.setBackground(drawablemid);
            holder.relativeLayout.setBackground(drawable);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));




            // Stores the size bound here under name.
            String sometext = size;
            // Binding writes the value into the shared selection, so simply displaying this row
            // makes it part of the pairs that every adapter narrows with.
            addToHashMap(name, sometext);
            check.clear();
            temp.clear();
            Log.e("keyValuePairList size", String.valueOf(getKeyValuePairListSize()));
            // Same narrowing as the click handler, except that the break keeps each variant from
            // being added more than once per pass.
            for (int i = 0; i < Wishlist_varient_adapter.wishkeyValuePairList.size(); i++) {
                String valuepair = Wishlist_varient_adapter.wishkeyValuePairList.get(i).second;
                for (int j = 0; j < productVariantoptionModel.size(); j++) {

                    List<SelectedOptionModel> selectedOptionModels = productVariantoptionModel.get(j).getSelectedOptions();

                    if (i == 0) {
                        for (SelectedOptionModel model : selectedOptionModels) {

                            if (valuepair.equals(model.getValue())) {
                                check.add(productVariantoptionModel.get(j));

                                break;
                            }
                        }

                    } else {
                        for (int l = 0; l < check.size(); l++) {
                            List<SelectedOptionModel> nselectedOptionModels = check.get(l).getSelectedOptions();
                            for (SelectedOptionModel models : nselectedOptionModels) {

                                if (valuepair.equals(models.getValue())) {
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
            // This runs during binding, so every rebind of this row can call the listener again,
            // with firstvalue and the tag "first".
            if (check.size() == 1) {
                for (int i = 0; i < check.size(); i++) {
                    Log.e("id_check 1 click", check.get(i).getId());
                    for (int j = 0; j < productModel.getVariantBySelectedOptions().size(); j++) {

                        // Compare the IDs
                        if (check.get(i).getId().equals(productModel.getVariantBySelectedOptions().get(j).getId())) {

                            Storefront.MoneyV2 variantCompareAtPrice = productModel.getVariantBySelectedOptions().get(j).getCompareAtPrice();
                            int quantityAvailable = productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable();

                            Double variantsCompareAtPrice = variantCompareAtPrice != null ? Double.valueOf(variantCompareAtPrice.getAmount()) : 0.00;
                            sizeClickListener.onSizeClick(check.get(i).getId(), check.get(i).getSelectedOptions(),
                                    Double.valueOf(productModel.getVariantBySelectedOptions().get(j).getPrice().getAmount()),
                                    variantsCompareAtPrice, firstvalue, "first", quantityAvailable);
                        }
                    }

                }
            } else
            {
                Log.e("id_check 1", String.valueOf(check.size()));
            }
        } else {


            // In "first" mode, rows not in firstitem are drawn as unavailable, greyed or plain,
            // never as selected.
            if (first.equals("first")) {

                Log.e("mydear: ", "donot enter ");
                boolean sizeExists = false;
                // A value in notavailableitem takes the crossed-out style, whatever the variant
                // lists contain.
                for (int i = 0; i < notavailableitem.size(); i++) {
                    if (notavailableitem.get(i).equals(size)) {

                        Log.e("kestra not tovan", notavailableitem.get(i) + "  " + size);
                        sizeExists = true;
                        break; // Exit the loop if the item is found
                    }
                }

                if (sizeExists) {
                    // check is cleared so that no candidates from this row's pass remain for
                    // another row or click.
                    check.clear();

                    Log.e("mydear: ", "donot enter yes");

                    // The same 15 px corner radii are passed to DiagonalLineShapeDrawable so its
                    // outline matches the other chips.
                    float[] radii = {15.0F, 15.0F, 15.0F, 15.0F,
                            15.0F, 15.0F, 15.0F, 15.0F};
                    ShapeDrawable drawable = new DiagonalLineShapeDrawable(radii);
                    ShapeDrawable drawablemid = new ShapeDrawable();
                    drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                    drawablemid.getPaint().setColor(Color.parseColor("#E2E2E2"));
                    drawable.getPaint().setColor(Color.WHITE);
                    holder.relativeLayout.setBackground(drawable);
                    holder.relativeLayout_m.setBackground(drawablemid);
                    holder.textView.setTextColor(Color.parseColor("#E2E2E2"));


                } else {
                    Log.e("mydear: ", "first grey out");


                    // These lists are local, so each row computes its own grey-out set from
                    // scratch.
                    List<ProductVariantModel> nnotavailableforsalesss = new ArrayList<>();
                    List<ProductVariantModel> navailableforsalesss = new ArrayList<>();
                    List<String> valuewithfirstitem = new ArrayList<>();
                    List<String> valuewithsecondfilteritem = new ArrayList<>();

                    // firstitem.get(0) requires firstitem to be non-empty whenever a not-for-sale
                    // variant has options, otherwise it throws IndexOutOfBoundsException.
                    for (int i = 0; i < notavailableforsalesss.size(); i++) {
                        for (int j = 0; j < notavailableforsalesss.get(i).getSelectedOptions().size(); j++) {

                            if (firstitem.get(0).equals(notavailableforsalesss.get(i).getSelectedOptions().get(j).getValue())) {
                                nnotavailableforsalesss.add(notavailableforsalesss.get(i));

                            }
                        }
                    }
                    for (int i = 0; i < availableforsalesss.size(); i++) {
                        for (int j = 0; j < availableforsalesss.get(i).getSelectedOptions().size(); j++) {

                            if (firstitem.get(0).equals(availableforsalesss.get(i).getSelectedOptions().get(j).getValue())) {
                                navailableforsalesss.add(availableforsalesss.get(i));
                            }
                        }
                    }


                    // Gathers every option value of the not-for-sale variants that share the first
                    // value, including that value itself.
                    for (int i = 0; i < nnotavailableforsalesss.size(); i++) {


                        for (int j = 0; j < nnotavailableforsalesss.get(i).getSelectedOptions().size(); j++) {
                            Log.e("valuewithfirstitem: ", nnotavailableforsalesss.get(i).getSelectedOptions().get(j).getValue());
                            valuewithfirstitem.add(nnotavailableforsalesss.get(i).getSelectedOptions().get(j).getValue());

                        }
                    }

                    // Gathers every option value of the for-sale variants that share the first
                    // value, for comparison with the not-for-sale values.
                    for (int i = 0; i < navailableforsalesss.size(); i++) {
                        for (int j = 0; j < navailableforsalesss.get(i).getSelectedOptions().size(); j++) {
                            valuewithsecondfilteritem.add(navailableforsalesss.get(i).getSelectedOptions().get(j).getValue());
                        }
                    }

                    // A HashSet makes the per-value lookups in the predicate constant-time instead
                    // of scans of the list.
                    Set<String> secondfilteitem = new HashSet<>(valuewithsecondfilteritem);
                    // Collection.removeIf exists only from API 24. On older devices this step is
                    // skipped and every collected not-for-sale value stays in the list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        valuewithfirstitem.removeIf(new ContainsPredicate(secondfilteitem, 2));
                    }
                    // LinkedHashSet removes duplicate values and keeps their first-seen order; the
                    // list is then refilled from it.
                    Set<String> mynotforsale = new LinkedHashSet<>(valuewithfirstitem);
                    valuewithfirstitem.clear();
                    valuewithfirstitem.addAll(mynotforsale);


                    // A value left in the computed set gets the grey fill style.
                    if (valuewithfirstitem.contains(size)) {
                        Log.e("mydear: ", "grey out yes");
                        check.clear();
                        ShapeDrawable drawable = new ShapeDrawable();
                        ShapeDrawable drawablemid = AppUtils.applyShape(drawable, new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                        drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                        drawablemid.getPaint().setColor(Color.parseColor("#EBEBEB"));
                        drawable.getPaint().setColor(Color.parseColor("#EBEBEB"));
                        holder.relativeLayout.setBackground(drawable);
                        holder.relativeLayout_m.setBackground(drawablemid);
                        holder.textView.setTextColor(Color.parseColor("#666666"));
                    } else {

                        Log.e("mydear: ", "else grey ");
                        // A value outside the computed set gets the plain style: white fill,
                        // border colour from preferences and theme-coloured text.
                        check.clear();
                        ShapeDrawable drawable = new ShapeDrawable();
                        ShapeDrawable drawablemid = AppUtils.applyShape(drawable, new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                        drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                        drawablemid.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                        drawable.getPaint().setColor(context.getResources().getColor(R.color.white));
                        holder.relativeLayout.setBackground(drawable);
                        holder.relativeLayout_m.setBackground(drawablemid);
                        // The text colour is read through MyApplication.getContext() here, while
                        // the other colours use the adapter's context.
                        holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                    }


                }


            } else {

                // Finds the stored pair for this option name. If no pair has this name, none of
                // the branches below runs and the row keeps whatever backgrounds it already had.
                for (int i = 0; i < Wishlist_varient_adapter.wishkeyValuePairList.size(); i++) {
                    if (name.equals(Wishlist_varient_adapter.wishkeyValuePairList.get(i).first)) {
                        // Rows other than the stored value are checked for crossed-out or greyed
                        // styles; the stored value itself is drawn as selected below.
                        if (!size.equals(Wishlist_varient_adapter.wishkeyValuePairList.get(i).second)) {


                            Log.e("mydear: ", "first cut out");

                            Log.e("kestra ", String.valueOf(notavailableitem.size()));
                            // Same notavailableitem scan as in "first" mode.
                            boolean sizeExists = false;
                            for (int m = 0; m < notavailableitem.size(); m++) {
                                if (notavailableitem.get(m).equals(size)) {
                                    Log.e("kestra not", notavailableitem.get(m) + "  " + size);
                                    sizeExists = true;
                                    break; // Exit the loop if the item is found
                                }
                            }

                            if (sizeExists) {

                                Log.e("mydear: ", "first cut out");

                                float[] radii = {15.0F, 15.0F, 15.0F, 15.0F,
                                        15.0F, 15.0F, 15.0F, 15.0F};
                                ShapeDrawable drawable = new DiagonalLineShapeDrawable(radii);

                                ShapeDrawable drawablemid = new ShapeDrawable();
                                drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                                drawablemid.getPaint().setColor(Color.parseColor("#E2E2E2"));
                                drawable.getPaint().setColor(Color.WHITE);
                                holder.relativeLayout.setBackground(drawable);
                                holder.relativeLayout_m.setBackground(drawablemid);
                                holder.textView.setTextColor(Color.parseColor("#E2E2E2"));


                            } else {

                                Log.e("mydear: ", "first grey out");


                                List<ProductVariantModel> nnotavailableforsalesss = new ArrayList<>();
                                List<ProductVariantModel> navailableforsalesss = new ArrayList<>();
                                List<String> valuewithfirstitem = new ArrayList<>();
                                List<String> valuewithsecondfilteritem = new ArrayList<>();


                                // In this mode, the string in first is itself the value that
                                // variants must contain to be gathered.
                                for (int p = 0; p < notavailableforsalesss.size(); p++) {
                                    for (int j = 0; j < notavailableforsalesss.get(p).getSelectedOptions().size(); j++) {

                                        if (first.equals(notavailableforsalesss.get(p).getSelectedOptions().get(j).getValue())) {
                                            nnotavailableforsalesss.add(notavailableforsalesss.get(p));

                                        }
                                    }
                                }
                                for (int k = 0; k < availableforsalesss.size(); k++) {
                                    for (int m = 0; m < availableforsalesss.get(k).getSelectedOptions().size(); m++) {

                                        if (first.equals(availableforsalesss.get(k).getSelectedOptions().get(m).getValue())) {
                                            navailableforsalesss.add(availableforsalesss.get(k));
                                        }
                                    }
                                }


                                for (int i1 = 0; i1 < nnotavailableforsalesss.size(); i1++) {


                                    for (int j1 = 0; j1 < nnotavailableforsalesss.get(i1).getSelectedOptions().size(); j1++) {
                                        Log.e("valuewithfirstitem: ", nnotavailableforsalesss.get(i1).getSelectedOptions().get(j1).getValue());
                                        valuewithfirstitem.add(nnotavailableforsalesss.get(i1).getSelectedOptions().get(j1).getValue());

                                    }
                                }

                                for (int p1 = 0; p1 < navailableforsalesss.size(); p1++) {
                                    for (int l1 = 0; l1 < navailableforsalesss.get(p1).getSelectedOptions().size(); l1++) {
                                        valuewithsecondfilteritem.add(navailableforsalesss.get(p1).getSelectedOptions().get(l1).getValue());
                                    }
                                }


                                // The per-value lookups below use this set instead of the list,
                                // for the same reason as in the "first" branch.
                                Set<String> secondfilteitem = new HashSet<>(valuewithsecondfilteritem);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // The filter here is a ContainsFilter built from the for-sale
                                    // value set, whereas the "first" branch uses
                                    // ContainsPredicate; on devices below API 24 nothing is
                                    // removed.
                                    valuewithfirstitem.removeIf(new ContainsFilter(secondfilteitem, 1));
                                }
                                Set<String> mynotforsale = new LinkedHashSet<>(valuewithfirstitem);
                                valuewithfirstitem.clear();
                                valuewithfirstitem.addAll(mynotforsale);


                                // Same grey or plain choice as in "first" mode, using the set
                                // computed from first.
                                if (valuewithfirstitem.contains(size)) {
                                    Log.e("mydear: ", "first grey out yes");
                                    check.clear();
                                    ShapeDrawable drawable = new ShapeDrawable();
                                    ShapeDrawable drawablemid = AppUtils.applyShape(drawable, new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                                    drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                                    drawablemid.getPaint().setColor(Color.parseColor("#EBEBEB"));
                                    drawable.getPaint().setColor(Color.parseColor("#EBEBEB"));
                                    holder.relativeLayout.setBackground(drawable);
                                    holder.relativeLayout_m.setBackground(drawablemid);
                                    holder.textView.setTextColor(Color.parseColor("#666666"));
                                } else {
                                    Log.e("mydear: ", "first grey out else");
                                    check.clear();
                                    ShapeDrawable drawable = new ShapeDrawable();
                                    ShapeDrawable drawablemid = AppUtils.applyShape(drawable, new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                                    drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                                    drawablemid.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                                    drawable.getPaint().setColor(context.getResources().getColor(R.color.white));
                                    holder.relativeLayout.setBackground(drawable);
                                    holder.relativeLayout_m.setBackground(drawablemid);
                                    holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                                }


                            }


                        } else {

                            // The row matching the stored value is drawn in the theme colour with
                            // white text, as the selected chip.
                            Log.e("mydear: ", "not first item inside if second");
                            ShapeDrawable drawable = new ShapeDrawable();

                            ShapeDrawable drawablemid = AppUtils.applyShape(drawable, new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                            drawablemid.setShape(new RoundRectShape(new float[]{15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F, 15.0F}, null, null));
                            drawablemid.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                            drawable.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                            holder.relativeLayout_m.setBackground(drawablemid);
                            holder.relativeLayout.setBackground(drawable);
                            holder.textView.setTextColor(context.getResources().getColor(R.color.white));

                            // row_index is also updated during binding, not only by clicks.
                            row_index = holder.getAdapterPosition();
                            holder.getAdapterPosition();

                            // This loop reads the wishlist pair list. check and temp are cleared
                            // before seeding.
                            check.clear();
                            temp.clear();
                            // Repeats the narrowing from the stored pairs, seeding from pair 0 and
                            // filtering by each later pair, because binding this row may be the
                            // first time the full combination is evaluated.
                            for (int j = 0; j < Wishlist_varient_adapter.wishkeyValuePairList.size(); j++) {

                                String secondvalue = Wishlist_varient_adapter.wishkeyValuePairList.get(j).second;
                                for (int k = 0; k < productVariantoptionModel.size(); k++) {

                                    List<SelectedOptionModel> selectedOptionModels = productVariantoptionModel.get(k).getSelectedOptions();

                                    if (j == 0) {
                                        for (SelectedOptionModel model : selectedOptionModels) {

                                            if (secondvalue.equals(model.getValue())) {
                                                check.add(productVariantoptionModel.get(k));

                                                break;
                                            }
                                        }

                                    } else {
                                        for (int l = 0; l < check.size(); l++) {
                                            List<SelectedOptionModel> nselectedOptionModels = check.get(l).getSelectedOptions();
                                            for (SelectedOptionModel models : nselectedOptionModels) {

                                                if (secondvalue.equals(models.getValue())) {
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
                            // As in the "first" branch, a single survivor triggers the listener on
                            // every bind of this row.
                            if (check.size() == 1) {
                                for (int i1 = 0; i1 < check.size(); i1++) {
                                    Log.e("id_check 1 click", check.get(i1).getId());
                                    for (int j = 0; j < productModel.getVariantBySelectedOptions().size(); j++) {

                                        // Compare the IDs
                                        if (check.get(i1).getId().equals(productModel.getVariantBySelectedOptions().get(j).getId())) {

                                            Storefront.MoneyV2 variantCompareAtPrice = productModel.getVariantBySelectedOptions().get(j).getCompareAtPrice();
                                            int quantityAvailable = productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable();

                                            Double variantsCompareAtPrice = variantCompareAtPrice != null ? Double.valueOf(variantCompareAtPrice.getAmount()) : 0.00;
                                            sizeClickListener.onSizeClick(check.get(i1).getId(), check.get(i1).getSelectedOptions(),
                                                    Double.valueOf(productModel.getVariantBySelectedOptions().get(j).getPrice().getAmount()),
                                                    variantsCompareAtPrice, firstvalue, "first", quantityAvailable);
                                        }
                                    }

                                }
                            } else {
                                Log.e("mine not 2 get", String.valueOf(check.size()));
                            }


                        }
                    }
                }
            }
        }
    }


    /**
     * Caches the chip's text view and its two background layouts so binding does not look them up
     * again.
     */
    public class wishlistSizeViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayout_m;

        public wishlistSizeViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.txtSize);
            String fStyle = AppUtils.getStringResource(R.string.inter_semibold);
            // The font family comes from a string resource and is applied once, when the holder is
            // created, not on each bind.
            Utils.setFontFamilyFromString(textView.getContext(), textView, fStyle);
            // relativeLayout and relativeLayout_m get separate drawables in every style, so both
            // must exist in wish_size_layout.
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.sizeLayout);
            relativeLayout_m = (RelativeLayout) itemView.findViewById(R.id.sizeLayout_m);
        }
    }


    /**
     * Stores references to the caller's lists without copying them, so later changes by the caller
     * show up on the next bind.
     */
    public Wishlist_Size_adapter(List<String> sizes, String name, Context context,
                                 List<ProductVariantoptionModel> productVariantoptionModel, ProductModel productModel,
                                 SizeClickListener sizeClickListener, List<String> notavailableitem,
                                 List<SelectedOptionModel> notavailableforsale, String first, List<String> firstitem,
                                 List<ProductVariantModel> notavailableforsalesss, List<ProductVariantModel> availableforsalesss,
                                 String firstvalue) {
        List<String> firstitem1 = new ArrayList<>();
        this.sizes = sizes;
        this.context = context;
        this.name = name;
        this.productVariantoptionModel = productVariantoptionModel;
        this.productModel = productModel;
        this.sizeClickListener = sizeClickListener;
        this.notavailableitem = notavailableitem;
        this.notavailableforsale = notavailableforsale;
        this.first = first;
        this.firstitem = firstitem;
        this.notavailableforsalesss = notavailableforsalesss;
        this.availableforsalesss = availableforsalesss;
        this.firstvalue = firstvalue;
    }

    /**
     * Keeps wishhashMap and wishkeyValuePairList in step. Example: with [(Color,Red)], adding
     * ("Size","M") gives [(Color,Red),(Size,M)]; then adding ("Color","Blue") gives
     * [(Color,Blue),(Size,M)], keeping the original order.
     */
    public void addToHashMap(String key, String value) {
        if (Wishlist_varient_adapter.wishhashMap.containsKey(key)) {
            // Key already exists, update the value
            Wishlist_varient_adapter.wishhashMap.put(key, value);

            // Update the key-value pair in the list
            for (int i = 0; i < Wishlist_varient_adapter.wishkeyValuePairList.size(); i++) {
                Pair<String, String> pair = Wishlist_varient_adapter.wishkeyValuePairList.get(i);
                // Keys are compared with equals, and only the first pair with this key is
                // replaced, which keeps its index and so its place in the narrowing order.
                if (pair.first.equals(key)) {
                    Wishlist_varient_adapter.wishkeyValuePairList.set(i, new Pair<>(key, value));
                    break;
                }
            }
        } else {
            // Key does not exist, add a new key-value pair
            Wishlist_varient_adapter.wishhashMap.put(key, value);
            // A new key goes to the end of the list, so it is applied after every existing pair
            // when variants are narrowed.
            Wishlist_varient_adapter.wishkeyValuePairList.add(new Pair<>(key, value)); // Add the key-value pair to the list
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in sizes; the count drops to 0 after resetRecyclerView.
        return sizes.size();
    }

    // Method to retrieve the key-value pair at a specific index
    public Pair<String, String> getKeyValuePairAtPosition(int position) {

        // Indexes outside 0 to size-1, negative ones included, give null instead of throwing.
        if (position >= 0 && position < Wishlist_varient_adapter.wishkeyValuePairList.size()) {
            return Wishlist_varient_adapter.wishkeyValuePairList.get(position);
        }
        return null; // Return null if the index is out of bounds
    }

    // Method to get the key-value pair list from the other class
    public List<Pair<String, String>> getKeyValuePairList() {
        // Returns the shared static list itself, so changes made through it affect every adapter
        // reading it.
        return Wishlist_varient_adapter.wishkeyValuePairList;
    }

    // Get the size of the keyValuePairList
    public int getKeyValuePairListSize() {
        // Size of the shared pair list, which holds one pair per option name stored so far.
        return Wishlist_varient_adapter.wishkeyValuePairList.size();
    }

    public void resetRecyclerView() {
        // The count is captured before clearing, because after clear sizes.size() is 0 and the
        // removal notice would cover no rows.
        int itemCount = sizes.size();
        sizes.clear();

        // Reports all former rows as removed in one range notice, starting from position 0.
        notifyItemRangeRemoved(0, itemCount);
    }

}
