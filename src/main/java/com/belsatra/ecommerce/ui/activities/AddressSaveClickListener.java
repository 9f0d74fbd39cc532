/*
 * On each Save click the listener reads the checked label and runs the activity's validate(), then
 * takes one of three routes: in restricted service mode it waits for the zip lookup through
 * SaveZipCheckObserver, on an "update" intent it calls updateAddress for addressModelSend's gid,
 * and otherwise it calls addAddress. Before an update or add, the matching result observer is
 * attached once per listener, so the reply is handled by AddressUpdateObserver or
 * AddressAddObserver. State is shared through fields on EditAddressActivity: the form views,
 * number_with_countrycode, addressModelList, and the home_was_selected, work_was_selected and
 * home_selected flags that the Home/Work scans rewrite. Every click ends by requesting the zip
 * lookup.
 */
package com.belsatra.ecommerce.ui.activities;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.utils.AppPreferences;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;

/**
 * Save button handler. It validates the form, builds the phone number and then updates or adds the
 * address. A second Home or Work label is refused.
 */
class AddressSaveClickListener implements View.OnClickListener {
    /**
     * The activity whose form views, flags and view models every branch reads and writes;
     * AddressAddObserver reaches the activity as outer.outer, through this field.
     */
    final EditAddressActivity outer;
    // The result observers created below reach the activity under this name.
    final EditAddressActivity activity;
    /**
     * Set on the first update click so AddressUpdateObserver is attached only once per listener;
     * without it each repeated Save would add another observer and one result would be handled
     * several times.
     */
    private boolean updatedObserved;
    /**
     * Same guard for AddressAddObserver, whose success handler starts activities, so a duplicate
     * observer would navigate more than once for one result.
     */
    private boolean addedObserved;

    public AddressSaveClickListener(EditAddressActivity editAddressActivity) {
        this.outer = editAddressActivity;
        this.activity = editAddressActivity;
    }

    /**
     * The clicked view is not read; all input comes from the activity's form, and only the two
     * observed fields and the activity's flags carry over between clicks.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // radioBtnAddress is re-read on every click because the callbacks and the duplicate checks
        // use its label.
        int selectedId = this.outer.radioGrpAddress.getCheckedRadioButtonId();
        this.outer.radioBtnAddress = (RadioButton) this.outer.findViewById(selectedId);
        // A failed validation sends no add, update or restricted-mode request; only the zip lookup
        // at the end still runs.
        if (this.outer.validate()) {
            // In restricted service mode, saving is handed to the locationViewModel observer, and
            // nothing is added or updated here.
            if (new AppPreferences(MyApplication.getContext()).isServiceRestricted()) {
                // Earlier clicks' observers go, and the result held from an earlier lookup is
                // skipped: only the lookup sent at the end of this click is handled.
                this.outer.locationViewModel.getIsSucess().removeObservers(this.outer);
                // The listener is passed so the observer can reach the activity. This registration
                // comes before the locationApi call at the end of onClick, so that call's result
                // counts as the next value.
                NewValueObserver.observeNext(this.outer.locationViewModel.getIsSucess(), this.outer, new SaveZipCheckObserver(this));
            } else {
                // The picker's code is used without a leading plus, as the example below shows, so
                // the plus is added when the number is built.
                String countryCode2 = this.outer.codePicker.getSelectedCountryCode();
                this.outer.codePicker.getSelectedCountryName();
                this.outer.codePicker.getSelectedCountryNameCode();
                // Without a "+" anywhere, the selected country code is prefixed. For example, code
                // "91" and "9876543210" give "+919876543210". Otherwise the trimmed input is used
                // as typed.
                if (!this.outer.edtPhone.getText().toString().trim().contains("+")) {
                    this.outer.number_with_countrycode = "+" + countryCode2 + this.outer.edtPhone.getText().toString().trim();
                } else {
                    // Stored on the activity, not locally, because AddressAddObserver and the
                    // checkout observers later pass it to PrefManager with the saved address.
                    this.outer.number_with_countrycode = this.outer.edtPhone.getText().toString().trim();
                }
                // The argument order is address1, address2, city, country, state, first name, last
                // name, phone, pincode. The label is not in the model; it goes to addAddress or
                // updateAddress as a separate argument. Only the phone is trimmed.
                AddressModel addressModel = new AddressModel(this.outer.edtAddress1.getText().toString(), this.outer.edtAddress2.getText().toString(), this.outer.edtCity.getText().toString(), this.outer.edtCountry.getText().toString(), this.outer.edtstate.getText().toString(), this.outer.edtFirstN.getText().toString(), this.outer.edtLastN.getText().toString(), this.outer.number_with_countrycode, this.outer.edtPincode.getText().toString());
                // Progress is shown up front. The duplicate-check branches hide it and show it
                // again only when a request is actually sent.
                this.outer.progressBar.setVisibility(View.VISIBLE);
                // In this method the two progress views are always shown and hidden as a pair.
                this.outer.relProgress.setVisibility(View.VISIBLE);
                String addType;
                // "update" edits the entry identified by addressModelSend.getGid(). Any other
                // value adds a new address.
                if (this.outer.getIntent().getStringExtra("address_book").equals("update")) {
                    if (!this.updatedObserved) {
                        this.updatedObserved = true;
                        // Attached before any updateAddress call below, so the result of this
                        // click's update reaches it.
                        this.outer.addressViewModel.isAddressListUpdated().observe(this.outer, new AddressUpdateObserver(this));
                    }
                    // Holds the custom label and is used only when "other" is selected.
                    String addType2;
                    // With no saved addresses, nothing can clash, so the label is sent unchecked.
                    if (this.outer.addressModelList == null || this.outer.addressModelList.size() == 0) {
                        if (!this.outer.other_selected) {
                            Log.e("other : ", this.outer.other_text.getText().toString());
                            // The access token is read from PrefManager on each call, and the gid
                            // of addressModelSend names the entry being edited.
                            this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, this.outer.radioBtnAddress.getText().toString());
                        } else {
                            Log.e("other : ", this.outer.other_text.getText().toString());
                            addType2 = this.outer.other_text.getText().toString();
                            this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, addType2);
                        }
                    } else if (!this.outer.other_selected) {
                        // When home_was_selected is set, keeping the Home label is sent directly,
                        // and any other label is scanned for an existing Work.
                        if (this.outer.home_was_selected) {
                            this.outer.progressBar.setVisibility(View.GONE);
                            this.outer.relProgress.setVisibility(View.GONE);
                            String home_title = this.outer.getString(R.string.home);
                            String work_title = this.outer.getString(R.string.work);
                            String radio_text2 = this.outer.radioBtnAddress.getText().toString().trim();
                            // Keeping Home is sent at once with progress shown again; any other
                            // radio label is checked only against saved Work entries below.
                            if (radio_text2.equals(home_title)) {
                                this.outer.progressBar.setVisibility(View.VISIBLE);
                                this.outer.relProgress.setVisibility(View.VISIBLE);
                                this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, this.outer.radioBtnAddress.getText().toString());
                            } else {
                                this.outer.progressBar.setVisibility(View.GONE);
                                this.outer.relProgress.setVisibility(View.GONE);
                                // Labels are matched by trimmed text against R.string.home and
                                // R.string.work. getCompany() holds each saved entry's label.
                                for (int x = 0; x < this.outer.addressModelList.size(); x++) {
                                    // The radio label test does not change inside the loop, so a
                                    // non-Work label leaves the flag false and the update is sent.
                                    // Example: with saved [Home, Work] and radio Work, entry 0
                                    // sets false, entry 1 matches, shows the toast, sets true and
                                    // stops, so nothing is sent.
                                    if (this.outer.addressModelList.get(x).getCompany().trim().equals(work_title) && radio_text2.equals(work_title)) {
                                        Toast.makeText(this.outer, "You cannot save more than one address as Work", Toast.LENGTH_SHORT).show();
                                        // home_was_selected doubles as the scan result: true after
                                        // a Work clash, false otherwise. A false result changes
                                        // which branch later clicks take.
                                        this.outer.home_was_selected = true;
                                        // Stopping here keeps the true value; continuing would let
                                        // a later non-Work entry reset it to false.
                                        break;
                                    } else {
                                        this.outer.home_was_selected = false;
                                    }
                                }
                                // Progress stays hidden on this path even when the update is sent.
                                if (!this.outer.home_was_selected) {
                                    this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, this.outer.radioBtnAddress.getText().toString());
                                }
                            }
                        } else if (this.outer.work_was_selected) {
                            this.outer.progressBar.setVisibility(View.GONE);
                            this.outer.relProgress.setVisibility(View.GONE);
                            String home_title2 = this.outer.getString(R.string.home);
                            String work_title2 = this.outer.getString(R.string.work);
                            String radio_text22 = this.outer.radioBtnAddress.getText().toString().trim();
                            // Mirror of the Home branch: keeping Work is sent at once, and any
                            // other label is checked only against saved Home entries.
                            if (radio_text22.equals(work_title2)) {
                                this.outer.progressBar.setVisibility(View.VISIBLE);
                                this.outer.relProgress.setVisibility(View.VISIBLE);
                                this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, this.outer.radioBtnAddress.getText().toString());
                            } else {
                                this.outer.progressBar.setVisibility(View.GONE);
                                this.outer.relProgress.setVisibility(View.GONE);
                                for (int x2 = 0; x2 < this.outer.addressModelList.size(); x2++) {
                                    if (this.outer.addressModelList.get(x2).getCompany().trim().equals(home_title2) && radio_text22.equals(home_title2)) {
                                        Toast.makeText(this.outer, "You cannot save more than one address as Home", Toast.LENGTH_SHORT).show();
                                        // Like home_was_selected above, this flag ends true only
                                        // after a Home clash and false otherwise, which changes
                                        // the branch later clicks take.
                                        this.outer.work_was_selected = true;
                                        break;
                                    } else {
                                        this.outer.work_was_selected = false;
                                    }
                                }
                                // As in the Home branch, progress stays hidden when this update is
                                // sent.
                                if (!this.outer.work_was_selected) {
                                    this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, this.outer.radioBtnAddress.getText().toString());
                                }
                            }
                        } else {
                            this.outer.progressBar.setVisibility(View.GONE);
                            // Progress is hidden while the list is scanned, so a clash leaves the
                            // form without a spinner.
                            this.outer.relProgress.setVisibility(View.GONE);
                            // The first Home-with-Home or Work-with-Work match sets home_selected
                            // and stops the scan. Because the list is non-empty here, the flag is
                            // always reassigned.
                            for (int x3 = 0; x3 < this.outer.addressModelList.size(); x3++) {
                                // Both titles and the radio label are re-read on each pass but
                                // give the same values every time.
                                String home_title3 = this.outer.getString(R.string.home);
                                String work_title3 = this.outer.getString(R.string.work);
                                String listType = this.outer.addressModelList.get(x3).getCompany().trim();
                                String radio_text23 = this.outer.radioBtnAddress.getText().toString().trim();
                                Log.e("address 123456", this.outer.addressModelList.get(x3).getCompany() + "  " + this.outer.radioBtnAddress.getText().toString());
                                // Example: with saved [Work, Office] and radio Home, neither entry
                                // is Home, both passes set false, and the update is sent. With
                                // radio Work, entry 0 matches, the toast shows and the scan stops
                                // with the flag true.
                                if (listType.equals(home_title3) && radio_text23.equals(home_title3)) {
                                    Toast.makeText(this.outer, "You cannot save more than one address as Home", Toast.LENGTH_SHORT).show();
                                    this.outer.home_selected = true;
                                    break;
                                } else if (listType.equals(work_title3) && radio_text23.equals(work_title3)) {
                                    this.outer.home_selected = true;
                                    Toast.makeText(this.outer, "You cannot save more than one address as Work", Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    // Reset on each non-matching entry, so a clash from an earlier
                                    // click does not block this one.
                                    this.outer.home_selected = false;
                                }
                            }
                            Log.e("address 123456", String.valueOf(this.outer.home_selected));
                            // On a clash nothing is sent and progress stays hidden, leaving the
                            // user on the form to pick another label.
                            if (this.outer.home_selected) {
                                Log.e("address 123456", String.valueOf(this.outer.home_selected));
                            } else {
                                Log.e("address 123456", String.valueOf(this.outer.home_selected));
                                // Progress reappears only once the update is really sent.
                                this.outer.progressBar.setVisibility(View.VISIBLE);
                                this.outer.relProgress.setVisibility(View.VISIBLE);
                                // The same call as the other update branches; its result goes to
                                // the observer attached above.
                                this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, this.outer.radioBtnAddress.getText().toString());
                            }
                        }
                    } else {
                        // Custom "other" labels are never checked for duplicates.
                        Log.e("other : ", this.outer.other_text.getText().toString());
                        addType2 = this.outer.other_text.getText().toString();
                        this.outer.addressViewModel.updateAddress(new PrefManager(this.outer).getAccessToken(), this.outer.addressModelSend.getGid(), addressModel, addType2);
                    }
                } else {
                    // The add path registers the result observer first, so the outcome of
                    // addAddress decides the navigation.
                    if (!this.addedObserved) {
                        this.addedObserved = true;
                        // AddressAddObserver acts only on a true result, saving defaults and
                        // choosing the next screen.
                        this.outer.addressViewModel.isAddressListAdded().observe(this.outer, new AddressAddObserver(this));
                    }
                    if (this.outer.addressModelList == null || this.outer.addressModelList.size() == 0) {
                        // With no saved addresses, either label type is sent without a duplicate
                        // scan.
                        if (this.outer.other_selected) {
                            Log.e("address 123456 ", " ");
                            Log.e("other : ", this.outer.other_text.getText().toString());
                            addType = this.outer.other_text.getText().toString();
                            // addAddress takes the model first, then the token, then the label,
                            // unlike updateAddress, which starts with the token and the gid.
                            this.outer.addressViewModel.addAddress(addressModel, new PrefManager(this.outer).getAccessToken(), addType);
                        } else {
                            Log.e("other : ", this.outer.other_text.getText().toString());
                            this.outer.addressViewModel.addAddress(addressModel, new PrefManager(this.outer).getAccessToken(), this.outer.radioBtnAddress.getText().toString());
                        }
                    } else if (this.outer.other_selected) {
                        Log.e("address 123456 ", " 123456");
                        Log.e("address 123456 ", " ");
                        Log.e("other : ", this.outer.other_text.getText().toString());
                        addType = this.outer.other_text.getText().toString();
                        // A custom label with saved addresses is added unchecked, with progress
                        // still shown from the start of the click.
                        this.outer.addressViewModel.addAddress(addressModel, new PrefManager(this.outer).getAccessToken(), addType);
                    } else {
                        Log.e("address 123456 ", " 123456");
                        this.outer.progressBar.setVisibility(View.GONE);
                        // Progress is hidden during the scan and shown again only if no clash is
                        // found.
                        this.outer.relProgress.setVisibility(View.GONE);
                        Log.e("address 123456 ", String.valueOf(this.outer.addressModelList.size()));
                        // This is the same Home/Work clash scan as in the update path. A clash
                        // leaves home_selected true, and no add request is made.
                        for (int x4 = 0; x4 < this.outer.addressModelList.size(); x4++) {
                            String home_title4 = this.outer.getString(R.string.home);
                            String work_title4 = this.outer.getString(R.string.work);
                            String listType2 = this.outer.addressModelList.get(x4).getCompany().trim();
                            String radio_text_final = this.outer.radioBtnAddress.getText().toString().trim();
                            Log.e("address 123456", this.outer.addressModelList.get(x4).getCompany() + "  " + this.outer.radioBtnAddress.getText().toString());
                            // Example: with saved [Home] and radio Home, entry 0 matches, the
                            // toast shows and the scan stops with the flag true; with radio Work
                            // the single pass sets false and the address is added.
                            if (listType2.equals(home_title4) && radio_text_final.equals(home_title4)) {
                                Toast.makeText(this.outer, "You cannot save more than one address as Home", Toast.LENGTH_SHORT).show();
                                this.outer.home_selected = true;
                                break;
                            } else if (listType2.equals(work_title4) && radio_text_final.equals(work_title4)) {
                                this.outer.home_selected = true;
                                Toast.makeText(this.outer, "You cannot save more than one address as Work", Toast.LENGTH_SHORT).show();
                                break;
                            } else {
                                // Reset on each non-matching entry, as in the update scan, so only
                                // this click's scan decides.
                                this.outer.home_selected = false;
                            }
                        }
                        Log.e("address 123456", String.valueOf(this.outer.home_selected));
                        // A clash sends no addAddress call, so AddressAddObserver gets no new
                        // result and the screen stays as it is.
                        if (this.outer.home_selected) {
                            Log.e("address 123456", String.valueOf(this.outer.home_selected));
                        } else {
                            Log.e("address 123456", String.valueOf(this.outer.home_selected));
                            this.outer.progressBar.setVisibility(View.VISIBLE);
                            this.outer.relProgress.setVisibility(View.VISIBLE);
                            // The label sent is the radio button's text as displayed, untrimmed,
                            // even though the scan compared the trimmed text.
                            this.outer.addressViewModel.addAddress(addressModel, new PrefManager(this.outer).getAccessToken(), this.outer.radioBtnAddress.getText().toString());
                        }
                    }
                }
            }
        }
        // The zip code lookup runs on every click, even when validation fails or service is
        // restricted.
        this.outer.locationViewModel.locationApi(this.outer.edtPincode.getText().toString());
    }

}
