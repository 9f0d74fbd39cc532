/*
 * Renders one option's values, for example sizes, as selectable chips, and keeps the chosen value
 * for that option in the static map and pair list held by productviewcart_varient_adapter. When a
 * chip is tapped, or when a row that is preselected or currently stored is bound, it narrows the
 * variant-option list to the variants whose option values include every stored value. If exactly
 * one variant remains, it looks up that variant's price, compare-at price and stock in the
 * ProductModel and reports them through SizeClickListener. Rows listed as unavailable are drawn
 * struck through, and other rows are greyed out or drawn normally, depending on which values
 * appear in the two variant lists alongside the lead value. The check and temp lists are scratch
 * state shared by the tap handler and binding, and each accepted tap rebinds all rows through
 * notifyDataSetChanged.
 */
package com.belsatra.ecommerce.adapters;

import app.graphql.AppUtils;
import app.graphql.Storefront;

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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class productviewcart_Size_adapter extends RecyclerView.Adapter<productviewcart_Size_adapter.wishlistSizeViewHolder> {
    /**
     * Option values shown, one row each. When the caller's list is non-null the constructor keeps
     * that list itself, so resetRecyclerView clearing it also empties the caller's list.
     */
    List<String> sizes; // List to hold sizes
    /**
     * Scratch list of variants that still match every stored option value. It is rebuilt from
     * empty on each tap and on each selected-row bind, then read straight away to decide whether
     * exactly one variant is left.
     */
    List<ProductVariantoptionModel> check = new ArrayList<>();
    /**
     * Holding list used while check is filtered for the second and later stored values. It is
     * emptied after each pass, so it never carries entries from one pass to the next.
     */
    List<ProductVariantoptionModel> temp = new ArrayList<>();
    /**
     * Position of the last tapped or selected row. Within this class it is only written and
     * logged, and it is not used to pick a style.
     */
    int row_index = 0;
    /**
     * Values that are drawn struck through and ignored on tap. They are matched against the row
     * text with equals.
     */
    List<String> notavailableitem = new ArrayList<>();
    List<SelectedOptionModel> notavailableforsale = new ArrayList<>();
    /**
     * Values treated as preselected while first is "first". In that mode, for a row not in this
     * list, the grey-out step reads element 0, so the list must then be non-empty or get(0)
     * throws.
     */
    List<String> firstitem = new ArrayList<>();
    /**
     * Variants whose option values become grey-out candidates for a row, but only for variants
     * that contain the lead value.
     */
    List<ProductVariantModel> notavailableforsalesss = new ArrayList<>();
    /**
     * Variants that contain the lead value supply the option values for the set handed to the
     * removeIf predicate, which is applied to those candidates.
     */
    List<ProductVariantModel> availableforsalesss = new ArrayList<>();


    /**
     * Variants with their id and selected options. The narrowing loops search this list, and the
     * id that survives is matched against productModel's variants to fetch price and stock.
     */
    List<ProductVariantoptionModel> productVariantoptionModel;
    ProductModel productModel;
    Context context;
    String name;

    /**
     * Mode flag. The value "first" selects the preselection branches in onBindViewHolder. Any
     * other value, including the empty default, selects the branch driven by the stored pair list,
     * where this string also serves as the lead value matched against option values.
     */
    String first;
    /**
     * Passed unchanged as the value argument of onSizeClick when binding reports a variant. Taps
     * pass the tapped value instead.
     */
    String firstvalue;

    SizeClickListener sizeClickListener;


    /**
     * Receives the variant that the current selection narrows to.
     */
    public interface SizeClickListener {
        /**
         * typecall is "second" for taps and "first" for reports made during binding. Price comes
         * from the variant's price amount, and CompareAtPrice is 0.0 when the variant has none.
         */
        void onSizeClick(String id, List<SelectedOptionModel> selectedOptionModels, Double Price, Double CompareAtPrice, String firstvalue, String typecall, int quantity_available);
    }


    /**
     * Replaces each null list with a new empty list and each null string with "", so the binding
     * code can call size(), contains() and equals() on them without null checks. context,
     * productModel and listener are stored as given.
     */
    public productviewcart_Size_adapter(List<String> sizeList, String name, Context context, List<ProductVariantoptionModel> productVariantoptionModel, ProductModel productModel, SizeClickListener listener, List<String> nota, List<SelectedOptionModel> no, String fi, List<String> firstitem, List<ProductVariantModel> notavailableforsalesss, List<ProductVariantModel> availableforsalesss, String fir) {
        sizes = sizeList == null ? new ArrayList<>() : sizeList;
        this.context = context;
        this.name = name == null ? "" : name;
        this.productVariantoptionModel = productVariantoptionModel == null ? new ArrayList<>() : productVariantoptionModel;
        this.productModel = productModel;
        this.sizeClickListener = listener;
        this.notavailableitem = nota == null ? new ArrayList<>() : nota;
        this.notavailableforsale = no == null ? new ArrayList<>() : no;
        this.first = fi == null ? "" : fi;
        this.firstitem = firstitem == null ? new ArrayList<>() : firstitem;
        this.notavailableforsalesss = notavailableforsalesss == null ? new ArrayList<>() : notavailableforsalesss;
        this.availableforsalesss = availableforsalesss == null ? new ArrayList<>() : availableforsalesss;
        this.firstvalue = fir == null ? "" : fir;
    }

    /**
     * Stores size as the chosen value for option name in both shared collections and keeps them in
     * step. For an existing key, the map value and the first pair with that name are replaced in
     * place, so the pair keeps its position in the list; a new key is appended at the end. Order
     * matters because the narrowing loops treat the first pair differently from the rest. Example:
     * the list [(Color,Red),(Size,S)] and a call with (Size,M) gives [(Color,Red),(Size,M)].
     */
    public static void addToHashMapproductview(String name, String size) {

        if (productviewcart_varient_adapter.cartproducthashMap.containsKey(name)) {
            productviewcart_varient_adapter.cartproducthashMap.put(name, size);
            // Replaces only the first pair with this name, then stops.
            for (int i = 0; i < productviewcart_varient_adapter.cartproductValuePairList.size(); i++) {
                if (productviewcart_varient_adapter.cartproductValuePairList.get(i).first.equals(name)) {
                    productviewcart_varient_adapter.cartproductValuePairList.set(i, new Pair<>(name, size));
                    break;
                }
            }
        } else {
            // New option names go to the end of the list, after options chosen earlier.
            productviewcart_varient_adapter.cartproducthashMap.put(name, size);
            productviewcart_varient_adapter.cartproductValuePairList.add(new Pair<>(name, size));
        }


    }

    /**
     * Inflates wish_size_layout for each row through AppUtils and wraps it in the holder, which
     * looks up the text view and the two layouts once.
     */
    @NonNull
    @Override
    public wishlistSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppUtils.inflateView(parent, R.layout.wish_size_layout, parent, false);
        return new wishlistSizeViewHolder(view);
    }

    /**
     * Sets the row text and tap handler, then picks one of three styling paths. In "first" mode a
     * row is either preselected or not; in any other mode the row is compared with the value
     * stored for name in the shared pair list. The selected paths also narrow the variants and may
     * call the listener during binding, so each rebind of such a row can report again.
     */
    @Override
    public void onBindViewHolder(@NonNull final wishlistSizeViewHolder holder, final int position) {

        String size = sizes.get(position); // Get the size at the current position
        holder.textView.setText(size); // Set the size text


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than using the captured position, because
                // the holder may be bound to another row by then.
                int selectedPosition = holder.getAdapterPosition();
                String selectedSize = sizes.get(selectedPosition);
                boolean match = false;
                // Taps on values in notavailableitem do nothing: no value is stored, nothing is
                // reported and no rebind happens.
                for (int i = 0; i < notavailableitem.size(); i++) {
                    if (selectedSize.equals(notavailableitem.get(i))) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    // Records the position of the size last tapped.
                    row_index = selectedPosition;
                    // Storing the value before narrowing makes the tapped value part of the pair
                    // list that the loops below filter by.
                    addToHashMapproductview(name, selectedSize);


                    check.clear();
                    temp.clear();

                    // Narrows to variants that hold every stored value. The first pair seeds check
                    // with each variant holding its value; each later pair, when some variant
                    // holds its value, keeps only the checked variants that also hold it. Example:
                    // pairs [(Color,Red),(Size,M)] and variants A{Red,S}, B{Red,M}, C{Blue,M} seed
                    // check as [A,B], then the M matches on B and C each filter it to [B]. A later
                    // pair that no variant holds leaves check unchanged.
                    for (int i = 0; i < productviewcart_varient_adapter.cartproductValuePairList.size(); i++) {
                        for (int j = 0; j < productVariantoptionModel.size(); j++) {
                            for (int k = 0; k < productVariantoptionModel.get(j).getSelectedOptions().size(); k++) {
                                if (productviewcart_varient_adapter.cartproductValuePairList.get(i).second.equals(productVariantoptionModel.get(j).getSelectedOptions().get(k).getValue())) {
                                    // A variant with two options equal to the first value is added
                                    // once per matching option.
                                    if (i == 0) {
                                        check.add(productVariantoptionModel.get(j));
                                    } else {
                                        for (int c = 0; c < check.size(); c++) {
                                            for (int l = 0; l < check.get(c).getSelectedOptions().size(); l++) {
                                                if (productviewcart_varient_adapter.cartproductValuePairList.get(i).second.equals(check.get(c).getSelectedOptions().get(l).getValue())) {
                                                    temp.add(check.get(c));
                                                }
                                            }
                                        }
                                        // Swaps in the filtered result. Repeating this for another
                                        // match of the same pair keeps the same variants.
                                        check.clear();
                                        check.addAll(temp);
                                        temp.clear();
                                    }
                                }
                            }
                        }
                    }

                    // Reports only when the selection points to a single variant. Zero matches or
                    // several leave the listener uncalled.
                    if (check.size() == 1) {
                        for (int i = 0; i < check.size(); i++) {
                            Log.e("wishlist robin: ", check.get(i).getId());

                            // Finds the full variant with the same id to read stock and prices. If
                            // no variant shares the id, nothing is reported.
                            for (int j = 0; j < productModel.getVariantBySelectedOptions().size(); j++) {

                                if (check.get(i).getId().equals(productModel.getVariantBySelectedOptions().get(j).getId())) {
                                    Log.e("quantity_available 1", String.valueOf(productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable()));

                                    int quantity_available = productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable();
                                    Storefront.MoneyV2 p = productModel.getVariantBySelectedOptions().get(j).getCompareAtPrice();
                                    // A variant without a compare-at price reports 0.0.
                                    Double compare_price = 0.0;
                                    if (p != null) {
                                        compare_price = Double.valueOf(p.getAmount());
                                    }
                                    // Reports the tapped value together with "second", so the
                                    // listener can tell a tap from a report made while binding.
                                    sizeClickListener.onSizeClick(check.get(i).getId(), check.get(i).getSelectedOptions(), Double.valueOf(productModel.getVariantBySelectedOptions().get(j).getPrice().getAmount()), compare_price, selectedSize, "second", quantity_available);

                                }
                            }
                        }
                    }


                    // Rebinds every row so each one recomputes its style from the updated pair
                    // list.
                    notifyDataSetChanged();


                }

            }
        });


        Log.e("row_index: ", row_index + "position " + position);
        // Preselected path: in "first" mode, a value from firstitem is drawn with the primary
        // theme colour and white text. It is also stored as the chosen value for name, just as a
        // tap would store it.
        if (firstitem.contains(size) && first.equals("first")) {
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawable, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
            shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));

            shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
            shapeDrawable.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
            holder.relativeLayout_m.setBackground(shapeDrawable1);
            holder.relativeLayout.setBackground(shapeDrawable);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));

            // Records the size bound here under name.
            String selectedSize = size;
            // Because the value is stored during binding, each rebind of this row writes it back
            // for name and replaces whatever was stored for that option.
            addToHashMapproductview(name, selectedSize);
            check.clear();
            temp.clear();
            Log.e("keyValuePairList size", String.valueOf(getKeyValuePairListSize()));
            // Same narrowing as the tap handler, with two differences. The inner break adds a
            // variant at most once per pair. The refilter for a later pair runs once for each
            // entry of productVariantoptionModel whether or not any variant matches, so a value no
            // variant holds empties check. An empty productVariantoptionModel leaves check empty.
            for (int i = 0; i < productviewcart_varient_adapter.cartproductValuePairList.size(); i++) {
                String value = productviewcart_varient_adapter.cartproductValuePairList.get(i).second;


                for (int j = 0; j < productVariantoptionModel.size(); j++) {
                    List<SelectedOptionModel> selectedOptions = productVariantoptionModel.get(j).getSelectedOptions();
                    if (i == 0) {
                        for (SelectedOptionModel model : selectedOptions) {
                            if (value.equals(model.getValue())) {
                                check.add(productVariantoptionModel.get(j));
                                break;
                            }
                        }

                    } else {
                        for (int c = 0; c < check.size(); c++) {
                            for (SelectedOptionModel model : check.get(c).getSelectedOptions()) {
                                if (value.equals(model.getValue())) {
                                    temp.add(check.get(c));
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

            // With one match the listener gets firstvalue and "first" rather than the row value.
            if (check.size() == 1) {
                for (int i = 0; i < check.size(); i++) {
                    Log.e("id_check 1 click", check.get(i).getId());

                    for (int j = 0; j < productModel.getVariantBySelectedOptions().size(); j++) {

                        if (check.get(i).getId().equals(productModel.getVariantBySelectedOptions().get(j).getId())) {
                            Log.e("quantity_available 2", String.valueOf(productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable()));
                            int quantity_available = productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable();
                            Storefront.MoneyV2 p = productModel.getVariantBySelectedOptions().get(j).getCompareAtPrice();
                            Double compare_price = 0.0;
                            if (p != null) {
                                compare_price = Double.valueOf(p.getAmount());
                            }
                            sizeClickListener.onSizeClick(check.get(i).getId(), check.get(i).getSelectedOptions(), Double.valueOf(productModel.getVariantBySelectedOptions().get(j).getPrice().getAmount()), compare_price, firstvalue, "first", quantity_available);

                        }
                    }
                }
            } else {
                Log.e("id_check 1", String.valueOf(check.size()));
            }


        } else if (first.equals("first")) {
            // Other rows in "first" mode: a value in notavailableitem gets the diagonal-line
            // background and faded text, and any other value goes through the grey-out test below.
            Log.e("mydear: ", "donot enter ");
            boolean match = false;
            for (int m = 0; m < notavailableitem.size(); m++) {
                if (notavailableitem.get(m).equals(size)) {
                    Log.e("casey not robin", notavailableitem.get(m) + "  " + size);
                    match = true;
                    break;
                }
            }
            if (match) {
                check.clear();
                Log.e("mydear: ", "donot enter yes");
                // The inner layout gets the line drawable painted white, and the outer layout gets
                // a flat rounded rectangle in the same colour as the text.
                ShapeDrawable shape = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                ShapeDrawable shapeDrawable = new ShapeDrawable();
                shapeDrawable.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                shapeDrawable.getPaint().setColor(Color.parseColor("#E2E2E2"));
                shape.getPaint().setColor(Color.WHITE);
                holder.relativeLayout.setBackground(shape);
                holder.relativeLayout_m.setBackground(shapeDrawable);
                holder.textView.setTextColor(Color.parseColor("#E2E2E2"));
            } else {
                Log.e("mydear: ", "first grey out");
                // Grey-out test: gathers option values from variants that contain element 0 of
                // firstitem, separately for each of the two variant lists.
                List<ProductVariantModel> first_value = new ArrayList<>();
                List<ProductVariantModel> first_value_suggest = new ArrayList<>();
                List<String> removereapet1 = new ArrayList<>();
                List<String> removereapet = new ArrayList<>();


                // Collects each variant in notavailableforsalesss once per option equal to the
                // lead value.
                for (int i = 0; i < notavailableforsalesss.size(); i++) {
                    for (int j = 0; j < notavailableforsalesss.get(i).getSelectedOptions().size(); j++) {

                        if (firstitem.get(0).equals(notavailableforsalesss.get(i).getSelectedOptions().get(j).getValue())) {
                            first_value.add(notavailableforsalesss.get(i));
                        }
                    }
                }

                for (int i = 0; i < availableforsalesss.size(); i++) {
                    for (int j = 0; j < availableforsalesss.get(i).getSelectedOptions().size(); j++) {

                        if (firstitem.get(0).equals(availableforsalesss.get(i).getSelectedOptions().get(j).getValue())) {

                            first_value_suggest.add(availableforsalesss.get(i));
                        }
                    }
                }


                // Flattens every option value of those variants into the candidate list, including
                // the lead value itself. Example: lead value Red and an entry {Red,L} give the
                // candidates [Red, L].
                for (int i = 0; i < first_value.size(); i++) {
                    for (int j = 0; j < first_value.get(i).getSelectedOptions().size(); j++) {
                        Log.e("valuewithfirstitem: ", first_value.get(i).getSelectedOptions().get(j).getValue());
                        removereapet.add(first_value.get(i).getSelectedOptions().get(j).getValue());
                    }
                }


                // The option values of the matching availableforsalesss variants form the set
                // handed to ContainsFilter.
                for (int i = 0; i < first_value_suggest.size(); i++) {
                    for (int j = 0; j < first_value_suggest.get(i).getSelectedOptions().size(); j++) {

                        removereapet1.add(first_value_suggest.get(i).getSelectedOptions().get(j).getValue());
                    }
                }
                HashSet<String> uniqueElementnotavilable = new HashSet<>(removereapet1);
                // removeIf exists only from API 24, so on older devices the candidates are not
                // filtered by that set at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    removereapet.removeIf(new ContainsFilter(uniqueElementnotavilable, 1));
                }

                // Convert removereapet to a LinkedHashSet to remove duplicates and preserve order
                Set<String> uniqueSet = new LinkedHashSet<>(removereapet);

                // Refilled from a LinkedHashSet, so duplicates drop while first-seen order is
                // kept. Only membership is read afterwards.
                removereapet.clear();

                // Add the unique elements back to removereapet
                removereapet.addAll(uniqueSet);
                // Rows whose value is still a candidate get the grey fill and darker text. The
                // rest get the normal look: white fill, border colour on the outer layout and
                // primary theme text.
                if (removereapet.contains(size)) {
                    Log.e("mydear: ", "grey out yes");
                    check.clear();
                    ShapeDrawable shapeDrawable = new ShapeDrawable();
                    ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawable, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.getPaint().setColor(Color.parseColor("#EBEBEB"));
                    shapeDrawable.getPaint().setColor(Color.parseColor("#EBEBEB"));
                    holder.relativeLayout.setBackground(shapeDrawable);
                    holder.relativeLayout_m.setBackground(shapeDrawable1);
                    holder.textView.setTextColor(Color.parseColor("#666666"));

                } else {
                    Log.e("mydear: ", "else grey ");
                    check.clear();
                    ShapeDrawable shapeDrawable = new ShapeDrawable();

                    ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawable, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));

                    shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                    shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                    shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white));
                    holder.relativeLayout.setBackground(shapeDrawable);
                    holder.relativeLayout_m.setBackground(shapeDrawable1);
                    // The text colour reads preferences through the application context, while the
                    // fills use the adapter's context.
                    holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                }
            }
        } else {
            // Pair-list path: scans the stored pairs for this adapter's name. A row whose name has
            // no pair gets no background set here, so a recycled holder keeps its previous look.
            for (int i = 0; i < productviewcart_varient_adapter.cartproductValuePairList.size(); i++) {
                if (name.equals(productviewcart_varient_adapter.cartproductValuePairList.get(i).first)) {
                    // A row that is not the stored value is styled like the "first" mode rows,
                    // except that the lead value for the grey-out test is the first string instead
                    // of element 0 of firstitem.
                    if (!size.equals(productviewcart_varient_adapter.cartproductValuePairList.get(i).second)) {
                        Log.e("mydear: ", "first cut out");
                        Log.e("casey ", String.valueOf(notavailableitem.size()));
                        boolean match = false;
                        for (int m = 0; m < notavailableitem.size(); m++) {
                            if (notavailableitem.get(m).equals(size)) {
                                Log.e("casey not", notavailableitem.get(m) + "  " + size);
                                match = true;
                                break;
                            }
                        }

                        if (match) {

                            Log.e("mydear: ", "first cut out");
                            ShapeDrawable shape = new DiagonalLineShapeDrawable(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
                            ShapeDrawable shapeDrawable = new ShapeDrawable();
                            shapeDrawable.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                            shapeDrawable.getPaint().setColor(Color.parseColor("#E2E2E2"));
                            shape.getPaint().setColor(Color.WHITE);
                            holder.relativeLayout.setBackground(shape);
                            holder.relativeLayout_m.setBackground(shapeDrawable);
                            holder.textView.setTextColor(Color.parseColor("#E2E2E2"));

                        } else {
                            Log.e("mydear: ", "first grey out");

                            List<ProductVariantModel> non_available_first_value = new ArrayList<>();
                            List<ProductVariantModel> available_first_value = new ArrayList<>();
                            List<String> removereapet1 = new ArrayList<>();
                            List<String> removereapet = new ArrayList<>();


                            for (int i1 = 0; i1 < notavailableforsalesss.size(); i1++) {
                                for (int j = 0; j < notavailableforsalesss.get(i1).getSelectedOptions().size(); j++) {

                                    if (first.equals(notavailableforsalesss.get(i1).getSelectedOptions().get(j).getValue())) {
                                        non_available_first_value.add(notavailableforsalesss.get(i1));
                                    }
                                }
                            }

                            for (int k = 0; k < availableforsalesss.size(); k++) {
                                for (int l = 0; l < availableforsalesss.get(k).getSelectedOptions().size(); l++) {

                                    if (first.equals(availableforsalesss.get(k).getSelectedOptions().get(l).getValue())) {

                                        available_first_value.add(availableforsalesss.get(k));
                                    }
                                }
                            }


                            for (int j = 0; j < non_available_first_value.size(); j++) {
                                for (int k = 0; k < non_available_first_value.get(j).getSelectedOptions().size(); k++) {
                                    Log.e("valuewithfirstitem: ", non_available_first_value.get(j).getSelectedOptions().get(k).getValue());
                                    removereapet.add(non_available_first_value.get(j).getSelectedOptions().get(k).getValue());
                                }
                            }


                            for (int i1 = 0; i1 < available_first_value.size(); i1++) {
                                for (int j = 0; j < available_first_value.get(i1).getSelectedOptions().size(); j++) {

                                    removereapet1.add(available_first_value.get(i1).getSelectedOptions().get(j).getValue());
                                }
                            }
                            HashSet<String> uniqueElementnotavilable = new HashSet<>(removereapet1);
                            // As above, the filtering by available values happens only on API 24
                            // and later; here the predicate is ContainsPredicate.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                removereapet.removeIf(new ContainsPredicate(uniqueElementnotavilable, 3));
                            }

                            // Convert removereapet to a LinkedHashSet to remove duplicates and preserve order
                            Set<String> uniqueSet = new LinkedHashSet<>(removereapet);

                            removereapet.clear();

                            // Add the unique elements back to removereapet
                            removereapet.addAll(uniqueSet);
                            if (removereapet.contains(size)) {
                                Log.e("mydear: ", "first grey out yes");
                                check.clear();
                                ShapeDrawable shapeDrawable = new ShapeDrawable();
                                ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawable, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                shapeDrawable1.getPaint().setColor(Color.parseColor("#EBEBEB"));
                                shapeDrawable.getPaint().setColor(Color.parseColor("#EBEBEB"));
                                holder.relativeLayout.setBackground(shapeDrawable);
                                holder.relativeLayout_m.setBackground(shapeDrawable1);
                                holder.textView.setTextColor(Color.parseColor("#666666"));

                            } else {
                                Log.e("mydear: ", "first grey out else");
                                check.clear();
                                ShapeDrawable shapeDrawable = new ShapeDrawable();

                                ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawable, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                                shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getBorderColor()));
                                shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white));
                                holder.relativeLayout.setBackground(shapeDrawable);
                                holder.relativeLayout_m.setBackground(shapeDrawable1);
                                holder.textView.setTextColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getPrimaryTheme()));
                            }

                        }

                    } else {
                        // The stored value itself is drawn selected and re-runs the narrowing,
                        // reporting firstvalue with "first" when exactly one variant remains.
                        Log.e("mydear: ", "not first item inside if second");
                        ShapeDrawable shapeDrawable = new ShapeDrawable();
                        ShapeDrawable shapeDrawable1 = AppUtils.applyShape(shapeDrawable, new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));
                        shapeDrawable1.setShape(new RoundRectShape(new float[]{15, 15, 15, 15, 15, 15, 15, 15}, null, null));

                        shapeDrawable1.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                        shapeDrawable.getPaint().setColor(Color.parseColor(new PrefManager(context).getPrimaryTheme()));
                        holder.relativeLayout_m.setBackground(shapeDrawable1);
                        holder.relativeLayout.setBackground(shapeDrawable);
                        holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                        // Records the bound position, which within this class is only logged.
                        row_index = holder.getAdapterPosition();
                        holder.getAdapterPosition();
                        check.clear();
                        temp.clear();

                        // Same loop shape as the preselected path, so a later pair that no variant
                        // holds empties check and nothing is reported.
                        for (int i1 = 0; i1 < productviewcart_varient_adapter.cartproductValuePairList.size(); i1++) {
                            String value = productviewcart_varient_adapter.cartproductValuePairList.get(i1).second;


                            for (int j = 0; j < productVariantoptionModel.size(); j++) {
                                List<SelectedOptionModel> selectedOptions = productVariantoptionModel.get(j).getSelectedOptions();
                                if (i1 == 0) {
                                    for (SelectedOptionModel model : selectedOptions) {
                                        if (value.equals(model.getValue())) {
                                            check.add(productVariantoptionModel.get(j));
                                            break;
                                        }
                                    }

                                } else {

                                    for (int c = 0; c < check.size(); c++) {
                                        for (SelectedOptionModel model : check.get(c).getSelectedOptions()) {
                                            if (value.equals(model.getValue())) {
                                                temp.add(check.get(c));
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

                            for (int i1 = 0; i1 < check.size(); i1++) {


                                Log.e("id_check 1 click", check.get(i1).getId());
                                for (int j = 0; j < productModel.getVariantBySelectedOptions().size(); j++) {

                                    if (check.get(i1).getId().equals(productModel.getVariantBySelectedOptions().get(j).getId())) {
                                        Log.e("quantity_available 3", String.valueOf(productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable()));

                                        int quantity_available = productModel.getVariantBySelectedOptions().get(j).getQuantityAvailable();
                                        Storefront.MoneyV2 p = productModel.getVariantBySelectedOptions().get(j).getCompareAtPrice();
                                        Double compare_price = 0.0;
                                        if (p != null) {
                                            compare_price = Double.valueOf(p.getAmount());
                                        }
                                        sizeClickListener.onSizeClick(check.get(i1).getId(), check.get(i1).getSelectedOptions(), Double.valueOf(productModel.getVariantBySelectedOptions().get(j).getPrice().getAmount()), compare_price, firstvalue, "first", quantity_available);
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


    /**
     * The row count follows sizes, so clearing it through resetRecyclerView leaves no rows.
     */
    @Override
    public int getItemCount() {
        return sizes.size(); // Return the number of sizes
    }

    /**
     * relativeLayout receives the fill or line drawable, and relativeLayout_m receives the
     * border-coloured or matching rounded shape.
     */
    public class wishlistSizeViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout relativeLayout, relativeLayout_m;

        public wishlistSizeViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.txtSize); // Ensure this ID matches your layout
            relativeLayout = itemView.findViewById(R.id.sizeLayout); // Ensure this ID matches your layout
            relativeLayout_m = itemView.findViewById(R.id.sizeLayout_m); // Ensure this ID matches your layout
        }
    }

    /**
     * Returns the shared pair at position, or null when position is negative or not below the list
     * size.
     */
    public Pair<String, String> getKeyValuePairAtPosition(int position) {
        if (position >= 0 && position < productviewcart_varient_adapter.cartproductValuePairList.size()) {
            return productviewcart_varient_adapter.cartproductValuePairList.get(position);
        }
        return null;
    }

    // Method to get the entire key-value pair list
    public List<Pair<String, String>> getKeyValuePairList() {
        // Returns the shared static list itself, so any change a caller makes alters the stored
        // selection that the narrowing loops read.
        return productviewcart_varient_adapter.cartproductValuePairList;
    }

    // Method to get the size of the key-value pair list
    public int getKeyValuePairListSize() {
        // Within this class this is read only for logging.
        return productviewcart_varient_adapter.cartproductValuePairList.size();
    }

    public void resetRecyclerView() {
        // The count is read before clearing, because after clear() the size is 0 and
        // notifyItemRangeRemoved would remove nothing.
        int itemCount = sizes.size();
        sizes.clear();
        notifyItemRangeRemoved(0, itemCount);
    }
}
