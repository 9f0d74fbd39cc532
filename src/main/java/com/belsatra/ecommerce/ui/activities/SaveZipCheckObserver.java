/*
 * Handles the result of a postal-code check on the address form. A false result marks the code
 * field with an error. A true one builds an AddressModel from the form and, depending on the
 * intent extra "address_book", sends it through addressViewModel either as an update of
 * addressModelSend's entry or as a new address. Before sending, it registers a one-shot result
 * observer through NewValueObserver.observeNext. Along the way it reads and rewrites flags kept on
 * owner.activity (home_was_selected, work_was_selected, home_selected), and it may refuse a Home
 * or Work label that the saved list already holds, showing a toast instead of sending.
 */
package com.belsatra.ecommerce.ui.activities;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belsatra.ecommerce.R;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.utils.NewValueObserver;
import com.belsatra.ecommerce.utils.PrefManager;

/**
 * The Boolean value is the outcome of the postal-code check. Every form field, flag and view model
 * this observer touches is reached through owner.activity.
 */
class SaveZipCheckObserver implements Observer<Boolean> {
    /**
     * The save click handler that created this observer; its activity field is the address form
     * screen.
     */
    final AddressSaveClickListener owner;
    // The result observers created below reach the save handler under this name.
    final AddressSaveClickListener host;

    /**
     * Both fields refer to the same handler.
     */
    public SaveZipCheckObserver(AddressSaveClickListener owner) {
        this.owner = owner;
        this.host = owner;
    }

    @Override
    public void onChanged(Boolean aBoolean) {
        // The value is unboxed here, so the LiveData must post true or false.
        if (aBoolean) {
            owner.activity.edtPincode.setError(null);
            String ccode = owner.activity.codePicker.getSelectedCountryCode();
            owner.activity.codePicker.getSelectedCountryName();
            owner.activity.codePicker.getSelectedCountryNameCode();
            // The country code is added only when the typed number has no "+" anywhere. For
            // example, country code "44" and typed "7700900123" give "+447700900123", while a
            // typed "+447700900123" is kept as it is after trimming.
            if (!owner.activity.edtPhone.getText().toString().trim().contains("+")) {
                owner.activity.number_with_countrycode = "+" + ccode + owner.activity.edtPhone.getText().toString().trim();
            } else {
                owner.activity.number_with_countrycode = owner.activity.edtPhone.getText().toString().trim();
            }

            AddressModel addressModel = new AddressModel(owner.activity.edtAddress1.getText().toString(), owner.activity.edtAddress2.getText().toString()
                    , owner.activity.edtCity.getText().toString(), owner.activity.edtCountry.getText().toString(), owner.activity.edtstate.getText().toString()
                    , owner.activity.edtFirstN.getText().toString(), owner.activity.edtLastN.getText().toString(), owner.activity.number_with_countrycode, owner.activity.edtPincode.getText().toString());
            // The progress overlay goes up before any branch. Branches with a duplicate check hide
            // it again and show it only when a request is actually sent, so a refused label leaves
            // the form usable.
            owner.activity.progressBar.setVisibility(View.VISIBLE);
            owner.activity.relProgress.setVisibility(View.VISIBLE);
            // Any other value of this extra takes the add path below.
            if (owner.activity.getIntent().getStringExtra("address_book").equals("update")) {
                // Each true result replaces the earlier observer with one that skips the result
                // already held.
                owner.activity.addressViewModel.isAddressListUpdated().removeObservers(owner.activity);
                // This is registered before the request goes out. A result already held when
                // observe() runs counts as a replay and is skipped, so only this request's result
                // reaches ZipCheckedUpdateObserver, which gets this observer as its host.
                NewValueObserver.observeNext(owner.activity.addressViewModel.isAddressListUpdated(), owner.activity, new ZipCheckedUpdateObserver(SaveZipCheckObserver.this));
                // With no saved addresses there is nothing to clash with, so the label is sent
                // without any Home or Work check.
                if (owner.activity.addressModelList == null || owner.activity.addressModelList.size() == 0) {
                    boolean other_selected = owner.activity.other_selected;
                    Log.e("other : ", owner.activity.other_text.getText().toString());

                    // The label is the free text of other_text when other_selected is set, and
                    // otherwise the checked radio button's text; every request in this method
                    // follows the same rule.
                    if (other_selected) {
                        String other = owner.activity.other_text.getText().toString();
                        // The entry to update is identified by addressModelSend's gid, and the
                        // access token is read from PrefManager for each call.
                        owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, other);
                    } else {
                        owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, owner.activity.radioBtnAddress.getText().toString());
                    }

                } else {
                    boolean other_selected = owner.activity.other_selected;
                    if (other_selected) {
                        Log.e("other : ", owner.activity.other_text.getText().toString());
                        String other = owner.activity.other_text.getText().toString();
                        owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, other);
                    } else {
                        // home_was_selected and work_was_selected are read from the activity, so
                        // their values depend on what the screen and earlier save attempts through
                        // the loops below left there.
                        boolean home_was_selected = owner.activity.home_was_selected;
                        if (home_was_selected) {

                            // The overlay is hidden before the label comparison; the Home case
                            // below shows it again before sending.
                            owner.activity.progressBar.setVisibility(View.GONE);
                            owner.activity.relProgress.setVisibility(View.GONE);
                            String home = owner.activity.getString(R.string.home);
                            String work = owner.activity.getString(R.string.work);
                            String type = owner.activity.radioBtnAddress.getText().toString().trim();
                            // When the flag is set and the label is still Home, the update is sent
                            // with no list check.
                            if (type.equals(home)) {
                                owner.activity.progressBar.setVisibility(View.VISIBLE);
                                owner.activity.relProgress.setVisibility(View.VISIBLE);
                                owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, owner.activity.radioBtnAddress.getText().toString());
                            } else {
                                owner.activity.progressBar.setVisibility(View.GONE);
                                owner.activity.relProgress.setVisibility(View.GONE);
                                // The else branch resets the flag for every element, so the flag
                                // ends true only when a saved address already labelled Work breaks
                                // the loop. Companies ["Home", "Work"] with type Work give a toast
                                // and no request. ["Home"] with type Work, or any type other than
                                // Work, leaves the flag false, and the update is sent. The flag
                                // stays rewritten on the activity for later attempts.
                                for (int i = 0; i < owner.activity.addressModelList.size(); i++) {
                                    String addresss = owner.activity.addressModelList.get(i).getCompany().trim();
                                    if (addresss.equals(work) && type.equals(work)) {
                                        Toast.makeText(owner.activity, "You cannot save more than one address as Work", Toast.LENGTH_SHORT).show();
                                        owner.activity.home_was_selected = true;
                                        break;
                                    } else {
                                        owner.activity.home_was_selected = false;
                                    }

                                }
                                if (!owner.activity.home_was_selected) {
                                    owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, owner.activity.radioBtnAddress.getText().toString());
                                }

                            }

                        } else {
                            boolean work_was_selected = owner.activity.work_was_selected;

                            // The overlay is hidden for both branches below; each shows it again
                            // only right before sending.
                            owner.activity.progressBar.setVisibility(View.GONE);
                            owner.activity.relProgress.setVisibility(View.GONE);
                            if (work_was_selected) {
                                String home = owner.activity.getString(R.string.home);
                                String work = owner.activity.getString(R.string.work);
                                String type = owner.activity.radioBtnAddress.getText().toString().trim();
                                // This mirrors the Home case above with the labels swapped:
                                // keeping Work sends at once, and a change to Home is refused when
                                // a saved address is already labelled Home.
                                if (type.equals(work)) {
                                    owner.activity.progressBar.setVisibility(View.VISIBLE);
                                    owner.activity.relProgress.setVisibility(View.VISIBLE);
                                    owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, owner.activity.radioBtnAddress.getText().toString());
                                } else {
                                    owner.activity.progressBar.setVisibility(View.GONE);
                                    owner.activity.relProgress.setVisibility(View.GONE);
                                    for (int i = 0; i < owner.activity.addressModelList.size(); i++) {
                                        String addresss = owner.activity.addressModelList.get(i).getCompany().trim();
                                        if (addresss.equals(home) && type.equals(home)) {
                                            Toast.makeText(owner.activity, "You cannot save more than one address as Home", Toast.LENGTH_SHORT).show();
                                            owner.activity.work_was_selected = true;
                                            break;
                                        } else {
                                            owner.activity.work_was_selected = false;
                                        }

                                    }
                                    // Sent only when no saved Home address blocked the change.
                                    if (!owner.activity.work_was_selected) {
                                        owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, owner.activity.radioBtnAddress.getText().toString());
                                    }
                                }

                            } else {


                                // With neither flag set, one pass checks both labels, and a saved
                                // Home or Work that matches the chosen type sets home_selected to
                                // true and stops the loop. Labels are compared as trimmed exact
                                // strings against R.string.home and R.string.work, so a company
                                // text with trailing spaces still matches. No match leaves the
                                // flag false, and the update is sent.
                                for (int i = 0; i < owner.activity.addressModelList.size(); i++) {
                                    String home = owner.activity.getString(R.string.home);
                                    String work = owner.activity.getString(R.string.work);
                                    String addresss = owner.activity.addressModelList.get(i).getCompany().trim();
                                    String type = owner.activity.radioBtnAddress.getText().toString().trim();
                                    Log.e("address 123456", owner.activity.addressModelList.get(i).getCompany() + "  " + owner.activity.radioBtnAddress.getText().toString());
                                    if (addresss.equals(home) && type.equals(home)) {
                                        Toast.makeText(owner.activity, "You cannot save more than one address as Home", Toast.LENGTH_SHORT).show();
                                        owner.activity.home_selected = true;
                                        break;
                                    } else if (addresss.equals(work) && type.equals(work)) {
                                        owner.activity.home_selected = true;
                                        Toast.makeText(owner.activity, "You cannot save more than one address as Work", Toast.LENGTH_SHORT).show();
                                        break;
                                    } else {
                                        owner.activity.home_selected = false;
                                    }

                                }


                                Log.e("address 123456", String.valueOf(owner.activity.home_selected));

                                boolean home_selected = owner.activity.home_selected;
                                if (!home_selected) {
                                    Log.e("address 123456", String.valueOf(home_selected));
                                    // The overlay is shown again only here, since it was hidden
                                    // before the check.
                                    owner.activity.progressBar.setVisibility(View.VISIBLE);
                                    owner.activity.relProgress.setVisibility(View.VISIBLE);

                                    owner.activity.addressViewModel.updateAddress(new PrefManager(owner.activity).getAccessToken(), owner.activity.addressModelSend.getGid(), addressModel, owner.activity.radioBtnAddress.getText().toString());


                                } else {
                                    Log.e("address 123456", String.valueOf(home_selected));
                                }

                            }
                        }
                    }

                }
            } else {
                // The add path registers its own result observer the same way.
                owner.activity.addressViewModel.isAddressListAdded().removeObservers(owner.activity);
                NewValueObserver.observeNext(owner.activity.addressViewModel.isAddressListAdded(), owner.activity, new ZipCheckedAddObserver(SaveZipCheckObserver.this));

                // As on the update path, with no saved addresses a new address is added with no
                // Home or Work check.
                if (owner.activity.addressModelList == null || owner.activity.addressModelList.size() == 0) {

                    if (owner.activity.other_selected) {
                        Log.e("address 123456 ", " ");
                        Log.e("other : ", owner.activity.other_text.getText().toString());
                        String other = owner.activity.other_text.getText().toString();
                        // A new address carries no gid; only the model, the token and the label
                        // are sent.
                        owner.activity.addressViewModel.addAddress(addressModel, new PrefManager(owner.activity).getAccessToken(), other);
                    } else {
                        Log.e("other : ", owner.activity.other_text.getText().toString());
                        owner.activity.addressViewModel.addAddress(addressModel, new PrefManager(owner.activity).getAccessToken(), owner.activity.radioBtnAddress.getText().toString());
                    }

                } else {
                    Log.e("address 123456 ", " 123456");
                    boolean other_selected = owner.activity.other_selected;
                    if (other_selected) {
                        Log.e("address 123456 ", " ");
                        Log.e("other : ", owner.activity.other_text.getText().toString());
                        String other = owner.activity.other_text.getText().toString();
                        owner.activity.addressViewModel.addAddress(addressModel, new PrefManager(owner.activity).getAccessToken(), other);
                    } else {


                        // The add path has no home_was_selected or work_was_selected cases. A
                        // non-other label is checked against every saved address, and a Home or
                        // Work match sets home_selected and stops the request.
                        owner.activity.progressBar.setVisibility(View.GONE);
                        owner.activity.relProgress.setVisibility(View.GONE);
                        for (int i = 0; i < owner.activity.addressModelList.size(); i++) {
                            String home = owner.activity.getString(R.string.home);
                            String work = owner.activity.getString(R.string.work);
                            String addresss = owner.activity.addressModelList.get(i).getCompany().trim();
                            String type = owner.activity.radioBtnAddress.getText().toString().trim();
                            Log.e("address 123456", owner.activity.addressModelList.get(i).getCompany() + "  " + owner.activity.radioBtnAddress.getText().toString());
                            if (addresss.equals(home) && type.equals(home)) {
                                Toast.makeText(owner.activity, "You cannot save more than one address as Home", Toast.LENGTH_SHORT).show();
                                owner.activity.home_selected = true;
                                break;
                            } else if (addresss.equals(work) && type.equals(work)) {
                                owner.activity.home_selected = true;
                                Toast.makeText(owner.activity, "You cannot save more than one address as Work", Toast.LENGTH_SHORT).show();
                                break;
                            } else {
                                owner.activity.home_selected = false;
                            }

                        }


                        Log.e("address 123456", String.valueOf(owner.activity.home_selected));

                        boolean home_selected = owner.activity.home_selected;
                        // home_selected holds the result of the scan above, written to the
                        // activity and read back here.
                        if (!home_selected) {

                            Log.e("address 123456", String.valueOf(home_selected));

                            owner.activity.progressBar.setVisibility(View.VISIBLE);
                            owner.activity.relProgress.setVisibility(View.VISIBLE);
                            owner.activity.addressViewModel.addAddress(addressModel, new PrefManager(owner.activity).getAccessToken(), owner.activity.radioBtnAddress.getText().toString());
                        } else {
                            Log.e("address 123456", String.valueOf(home_selected));
                        }
                    }
                }
            }


        } else {

            // No request is sent on this path, and the progress overlay is not shown again.
            owner.activity.edtPincode.setError("We are sorry,We do not provide service in your area yet :(");

        }
    }
}
