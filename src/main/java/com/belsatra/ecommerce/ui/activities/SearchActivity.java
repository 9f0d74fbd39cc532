/*
 * Product search screen with an autocomplete box that waits until typing pauses before searching.
 * Each edit removes any pending start message on a Handler and posts a new one 300 ms later. When
 * that message runs with non-empty text, the query wrapped in asterisks goes to
 * ProductDetailsViewModel. The product list it posts becomes AutoCompleteModel rows in
 * AutoTextAdapter, filtered by the saved location when multi-location is on. Choosing a suggestion
 * clears the box and opens ProductDetailsActivity for that product id, and the listeners rely on
 * the views and adapter that initialize() sets up first.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.adapters.AutoTextAdapter;
import com.belsatra.ecommerce.models.ProductModel;
import com.belsatra.ecommerce.models.others.AutoCompleteModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.belsatra.ecommerce.viewModels.ProductDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    RelativeLayout relNoItem,relativeLayout;

    ImageView imgBack;
    LinearLayout search_list_layout;
    TextView no_result_txt;
    private ProductDetailsViewModel productDetailsViewModel;
    /**
     * The what code of the delayed search message, the only message the handler acts on.
     */
    private static final int AUTO_COMPLETE_START = 100;
    /**
     * Milliseconds to wait after the last edit before a search runs.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler handler;
    AppCompatAutoCompleteTextView autoCompleteTextView;
    private AutoTextAdapter autoTextAdapter;
    boolean isHome;
    String collectionName;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
         initialize();
        imgBack.setOnClickListener(view -> {
            overridePendingTransition(0, 0);
            finish();
        });
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getProduct(position) reads the adapter's current rows, so the position must
                // match the list last passed to setData.
                Log.e("Item clicked is",autoTextAdapter.getProduct(position).getTitle());
                // Clearing the text fires the TextWatcher and schedules one more message, which
                // does nothing because the text is then empty.
                autoCompleteTextView.setText("");
                Intent intent = new Intent(view.getContext(), ProductDetailsActivity.class);
                intent.putExtra("product_id", autoTextAdapter.getProduct(position).getId());
                view.getContext().startActivity(intent);
            }
        });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Removing the pending message before posting again means fast typing of abc
                // leaves one message, which fires 300 ms after the last key.
                handler.removeMessages(AUTO_COMPLETE_START);
                handler.sendEmptyMessageDelayed(AUTO_COMPLETE_START, AUTO_COMPLETE_DELAY);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The callback returns false, so Handler's own handleMessage also runs; the default one
        // does nothing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == AUTO_COMPLETE_START) {
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        // The result observer is bound to this activity's lifecycle and registered
                        // before the request, so the posted list reaches it.
                        productDetailsViewModel.getProductsObserver().observe(SearchActivity.this, new Observer<List<ProductModel>>() {
                            @Override
                            public void onChanged(List<ProductModel> productModels) {
                                Log.e("Search ProdListSize---",""+productModels.size());
                                // An empty result shows the no-item layout and any other result
                                // hides it, even when the location filter then leaves no rows.
                                if(productModels.size()==0){
                                    relNoItem.setVisibility(View.VISIBLE);
                                }else{
                                    relNoItem.setVisibility(View.GONE);
                                }
                                ArrayList<AutoCompleteModel> list=new ArrayList<>();
                                list.clear();
                                // The saved location is read once per result, and with
                                // multi-location on only products whose metalocation equals it
                                // become rows.
                                String locname = new PrefManager(SearchActivity.this).getFetchedLocation();
                                for (int i = 0; i < productModels.size(); i++) {
                                    AutoCompleteModel autoCompleteModel;

                                    if (SplashActivity.isMultiLocationEnabled) {
                                      if (locname.equals(productModels.get(i).getMetalocation())){
                                          // Uses the first image, or an empty string when the
                                          // product has none.
                                          String productImage = productModels.get(i).getImage().isEmpty() ? "" : (String) productModels.get(i).getImage().get(0);
                                          autoCompleteModel = new AutoCompleteModel(productModels.get(i).getTitle(), productModels.get(i).getId(), productModels.get(i).getProductType(), productImage,productModels.get(i).getDescription());
                                      } else {
                                          // Products from another location are skipped and get no
                                          // row.
                                          continue;
                                      }
                                    } else {
                                        String productImage = productModels.get(i).getImage().isEmpty() ? "" : (String) productModels.get(i).getImage().get(0);
                                        autoCompleteModel = new AutoCompleteModel(productModels.get(i).getTitle(), productModels.get(i).getId(), productModels.get(i).getProductType(), productImage,productModels.get(i).getDescription());
                                    }
                                    list.add(autoCompleteModel);
                                }
                                Log.e("Collection search size", list.size() + "");
                                // Replacing the adapter's data and notifying it refreshes the
                                // dropdown suggestions.
                                autoTextAdapter.setData(list);
                                autoTextAdapter.notifyDataSetChanged();
                            }
                        });

                        String text;
                        // Both branches build the same pattern, so shoe becomes *shoe*.
                        if(isHome){
                            text= "*" +autoCompleteTextView.getText().toString()+ "*";
                        }else{
                            text="*" +autoCompleteTextView.getText().toString()+ "*";
                        }
                        productDetailsViewModel.getMultipleProduct(text);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sets up the view model, the views, their margins and theme colours, and creates
     * autoTextAdapter, all of which the onCreate listeners use.
     */
    private void initialize() {
        productDetailsViewModel = new ViewModelProvider(this).get(ProductDetailsViewModel.class);
        autoCompleteTextView = (AppCompatAutoCompleteTextView) findViewById(R.id.search_autoCmplete);
        // Only left padding is set; top, right and bottom become zero.
        autoCompleteTextView.setPadding(getResources().getDimensionPixelOffset(R.dimen.search_autoCmplete_padding_left),0,0,0);
        isHome = getIntent().getBooleanExtra("home", false);
        collectionName = getIntent().getStringExtra("collectionT");
        imgBack = findViewById(R.id.search_back);
        // The cast holds only while the back image's parent in activity_search is a
        // RelativeLayout; otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams imgback_params = (RelativeLayout.LayoutParams) imgBack.getLayoutParams();
        imgback_params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.search_back_margin_top), 0, 0);
        imgback_params.setMarginStart(getResources().getDimensionPixelSize(R.dimen.search_back_margin_start));
        imgBack.setLayoutParams(imgback_params);

        search_list_layout = findViewById(R.id.search_list_layout);
        RelativeLayout.LayoutParams list_params= (RelativeLayout.LayoutParams) search_list_layout.getLayoutParams();
        list_params.setMargins(0,getResources().getDimensionPixelSize(R.dimen.search_list_layout_margin_top),0,0);
        search_list_layout.setLayoutParams(list_params);

        no_result_txt = findViewById(R.id.no_result_txt);
        LinearLayout.LayoutParams noresult_params = (LinearLayout.LayoutParams) no_result_txt.getLayoutParams();
        noresult_params.setMargins(0,getResources().getDimensionPixelSize(R.dimen.no_result_txt_margin_top),0,0);
        no_result_txt.setLayoutParams(noresult_params);

        relNoItem=findViewById(R.id.noSearchItem);
        relativeLayout = findViewById(R.id.relSearchActivity);
        autoTextAdapter = new AutoTextAdapter(this);
        // A threshold of 1 lets the dropdown appear after a single typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setAdapter(autoTextAdapter);

        //theme
        Window window = getWindow();
        // The status bar colour applies only with system bar backgrounds drawn and translucent
        // status cleared, so these flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(new PrefManager(MyApplication.getContext()).getTopBarTheme()));

        autoCompleteTextView.setBackgroundColor(Color.parseColor(new PrefManager(SearchActivity.this).getScreenBg()));
        relativeLayout.setBackgroundColor(Color.parseColor(new PrefManager(SearchActivity.this).getSecondaryBg()));
    }
}
