/*
 * Keeps a customer's mailing addresses in step with the storefront GraphQL API and hands the
 * results to observers through LiveData. Each public action builds its query text by hand,
 * appending arguments and a nested selection written by the static write helpers, then enqueues
 * it. The on-Result callbacks turn each reply into values posted on the matching LiveData. Listing
 * also deletes saved addresses that carry no company, and when exactly one address remains it is
 * stored as both the default and the selected address. resolveAddresses reuses addAddress and
 * deleteAddress, so its work shows up on the same added and deleted flags.
 */
package com.belsatra.ecommerce.viewModels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.apiClient.ApiClient;
import com.belsatra.ecommerce.models.AddressModel;
import com.belsatra.ecommerce.utils.PrefManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.Unit;

import app.graphql.GraphResponse;
import app.graphql.Result;
import app.graphql.Storefront;
import app.graphql.Storefront.CustomerAddressCreatePayloadQuery;
import app.graphql.Storefront.MailingAddressConnection;
import app.graphql.Storefront.MailingAddressConnectionQuery;
import app.graphql.Storefront.MailingAddressEdge;
import app.graphql.Storefront.MailingAddressEdgeQuery;
import app.graphql.Storefront.MailingAddressQuery;
import app.graphql.Storefront.MailingAddressInput;
import app.graphql.Storefront.QueryRootQuery;
import app.graphql.Storefront.QueryRoot;
import app.graphql.Storefront.CustomerQuery;
import app.graphql.Storefront.CustomerAddressDeletePayloadQuery;
import app.graphql.Storefront.MutationQuery;
import app.graphql.Storefront.CustomerAddressUpdatePayloadQuery;
import app.graphql.Storefront.UserErrorQuery;

import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddressViewModel extends ViewModel {

    /**
     * Latest list from getAddresses, posted only on a successful reply, so a failed fetch leaves
     * the previous list in place; clearLD resets it to empty.
     */
    private MutableLiveData<List<AddressModel>> custAddressList = new MutableLiveData<>();
    /**
     * First user error message returned by the create mutation; it stays unchanged when the reply
     * holds no user errors.
     */
    private MutableLiveData<String> AddAddressMessage = new MutableLiveData<>();


    /**
     * Each flag becomes true once its mutation reply arrives as a Result.Success, even if the
     * payload holds user errors, and false for any other Result.
     */
    private MutableLiveData<Boolean> isAddressAdded = new MutableLiveData<>();
    private MutableLiveData<Boolean> isAddressDeleted = new MutableLiveData<>();
    private MutableLiveData<Boolean> isAddressUpdated = new MutableLiveData<>();


    // Add Address
    public void addAddress(AddressModel addressModel, String token, String iniviationCode) {
        // The company field carries iniviationCode rather than the model's own company; a null or
        // empty value here makes onGetAddressesResult delete the address at the next listing.
        MailingAddressInput addressInput = new MailingAddressInput();
        addressInput.address1 = Input.value(addressModel.getAddress1());
        addressInput.address2 = Input.value(addressModel.getAddress2());
        addressInput.city = Input.value(addressModel.getCity());
        addressInput.country = Input.value(addressModel.getCountry());
        addressInput.province = Input.value(addressModel.getState());
        addressInput.firstName = Input.value(addressModel.getFirstName());
        addressInput.lastName = Input.value(addressModel.getLastName());
        addressInput.phone = Input.value(addressModel.getPhone());
        addressInput.zip = Input.value(addressModel.getZip());
        addressInput.company = Input.value(iniviationCode);

        // Arguments are appended by hand after startField, giving roughly
        // customerAddressCreate(customerAccessToken:"...",address:{...}){selection}; each opening
        // parenthesis and brace must be matched or the query text is malformed.
        MutationQuery addAddressMutation = Storefront.mutation(root -> {
            root.startField("customerAddressCreate");
            StringBuilder query = root.queryBuilder;
            query.append("(customerAccessToken:");
            Query.appendQuotedString(query, token.toString());
            query.append(",address:");
            addressInput.appendTo(query);
            query.append(')');
            query.append('{');
            writeAddAddressResponse(new CustomerAddressCreatePayloadQuery(query));
            query.append('}');
        });
        // The reply goes to onAddAddressResult, which sets isAddressAdded and may set
        // AddAddressMessage.
        ApiClient.getGraphClient().mutateGraph(addAddressMutation)
                .enqueue(result -> onAddAddressResult(result));

    }

    // Update Address
    public void updateAddress(String token, ID addressId, AddressModel addressModel, String iniviationCode) {
        MailingAddressInput addressInput = new MailingAddressInput();
        addressInput.address1 = Input.value(addressModel.getAddress1());
        addressInput.address2 = Input.value(addressModel.getAddress2());
        addressInput.city = Input.value(addressModel.getCity());
        addressInput.country = Input.value(addressModel.getCountry());
        addressInput.province = Input.value(addressModel.getState());
        addressInput.firstName = Input.value(addressModel.getFirstName());
        addressInput.lastName = Input.value(addressModel.getLastName());
        addressInput.phone = Input.value(addressModel.getPhone());
        addressInput.zip = Input.value(addressModel.getZip());
        // As in addAddress, company is replaced by iniviationCode, so an update with an empty code
        // leaves the address to be deleted by the next listing.
        addressInput.company = Input.value(iniviationCode);

        // The id is sent as a quoted string beside the token and selects which saved address
        // addressInput replaces.
        MutationQuery addAddressMutation = Storefront.mutation(root -> {
            root.startField("customerAddressUpdate");
            StringBuilder query = root.queryBuilder;
            query.append("(customerAccessToken:");
            Query.appendQuotedString(query, token.toString());
            query.append(",id:");
            Query.appendQuotedString(query, addressId.toString());
            query.append(",address:");
            addressInput.appendTo(query);
            query.append(')');
            query.append('{');
            writeUpdateAddressResponse(new CustomerAddressUpdatePayloadQuery(query));
            query.append('}');
        });
        ApiClient.getGraphClient().mutateGraph(addAddressMutation)
                .enqueue(result -> onUpdateAddressResult(result));

    }

    // Delete Address
    public void deleteAddress(String token, ID addressId) {
        // Here the id comes before the token, unlike in the create and update mutations; GraphQL
        // matches arguments by name, not by order.
        MutationQuery deleteAddressMutation = Storefront.mutation(root -> {
            root.startField("customerAddressDelete");
            StringBuilder query = root.queryBuilder;
            query.append("(id:");
            Query.appendQuotedString(query, addressId.toString());
            query.append(",customerAccessToken:");
            Query.appendQuotedString(query, token.toString());
            query.append(')');
            query.append('{');
            // Only the deleted id and the user errors are requested back.
            writeDeleteAddressResponse(new CustomerAddressDeletePayloadQuery(query));
            query.append('}');
        });
        // The reply goes to onDeleteAddressResult, which sets isAddressDeleted.
        ApiClient.getGraphClient().mutateGraph(deleteAddressMutation)
                .enqueue(result -> onDeleteAddressResult(result));
    }

    // Get Addresses List
    public void getAddresses(String token) {
        QueryRootQuery addressQuery = Storefront.query(root -> {
            root.startField("customer");
            StringBuilder query = root.queryBuilder;
            query.append("(customerAccessToken:");
            Query.appendQuotedString(query, token.toString());
            query.append(')');
            query.append('{');
            writeCustomerAddresses(new CustomerQuery(query));
            query.append('}');
        });
        // Uses the client without caching, unlike the mutations; the token is passed on because
        // the callback may issue deletes.
        ApiClient.getGraphClientNoCaching().queryGraph(addressQuery)
                .enqueue(result -> onGetAddressesResult(token, result));

    }

    /**
     * Makes the customer's saved addresses match the given list: a saved address whose id is not in
     * the list is deleted, and each entry without an id (a new or edited one) is created with its
     * company.
     */
    public void resolveAddresses(String token, List<AddressModel> addresses) {
        QueryRootQuery addressQuery = Storefront.query(root -> {
            root.startField("customer");
            StringBuilder query = root.queryBuilder;
            query.append("(customerAccessToken:");
            Query.appendQuotedString(query, token.toString());
            query.append(')');
            query.append('{');
            writeCustomerAddresses(new CustomerQuery(query));
            query.append('}');
        });
        // The saved addresses are fetched first so the deletes can be worked out against them.
        // Example: saved A, B and C, and a list holding A, C and one entry without a gid, creates
        // that entry and deletes B.
        ApiClient.getGraphClientNoCaching().queryGraph(addressQuery).enqueue(result -> {
            if (result instanceof Result.Success) {
                QueryRoot data = ((Result.Success<QueryRoot>) result).requestManager.data;
                if (data != null && data.getCustomer() != null) {
                    // Ids are compared as strings. Entries that have a gid are left as saved,
                    // because their other fields are never sent.
                    Set<String> kept = new HashSet<>();
                    for (AddressModel address : addresses) {
                        if (address.getGid() != null) {
                            kept.add(address.getGid().toString());
                        } else {
                            // Creates start at once, one request per entry, before any delete is
                            // issued, and each reports on isAddressAdded.
                            addAddress(address, token, address.getCompany());
                        }
                    }
                    MailingAddressConnection saved = (MailingAddressConnection) data.getCustomer().get("addresses");
                    for (MailingAddressEdge edge : (List<MailingAddressEdge>) saved.get("edges")) {
                        ID id = (ID) edge.getNode().get("id");
                        // A gid in the list that matches no saved address is ignored.
                        if (!kept.contains(id.toString())) {
                            deleteAddress(token, id);
                        }
                    }
                }
            }
            // A failed fetch or a null customer does nothing: nothing is created and nothing is
            // deleted.
            return Unit.INSTANCE;
        });
    }

    /**
     * Empties the held address list.
     */
    public void clearLD() {
        // setValue has to run on the main thread, unlike the postValue calls in the reply
        // callbacks.
        custAddressList.setValue(new ArrayList<>());
    }


    // Fields requested for a newly created address
    private static void writeAddedAddressFields(MailingAddressQuery address) {
        address.startField("address1");
        address.startField("address2");
        address.startField("city");
        address.startField("country");
        address.startField("province");
        address.startField("zip");
        address.startField("phone");
        address.startField("firstName");
        address.startField("lastName");
        address.startField("company");
    }

    /**
     * Each user error asks for its field path and message; onAddAddressResult reads the message of
     * the first one.
     */
    private static void writeAddUserErrors(UserErrorQuery userErrors) {
        userErrors.startField("field");
        userErrors.message();
    }

    /**
     * Builds customerAddress{...} and userErrors{field message} on a single shared queryBuilder,
     * so each helper appends in place and the calls must keep this order.
     */
    private static void writeAddAddressResponse(CustomerAddressCreatePayloadQuery response) {
        response.startField("customerAddress");
        StringBuilder query = response.queryBuilder;
        query.append('{');
        writeAddedAddressFields(new MailingAddressQuery(query));
        query.append('}');
        response.startField("userErrors");
        StringBuilder errorsQuery = response.queryBuilder;
        errorsQuery.append('{');
        writeAddUserErrors(new UserErrorQuery(errorsQuery));
        errorsQuery.append('}');
    }

    // Fields requested for an updated address
    private static void writeUpdatedAddressFields(MailingAddressQuery address) {
        address.startField("address1");
        address.startField("address2");
        address.startField("city");
        address.startField("country");
        address.startField("province");
        address.startField("zip");
        address.startField("phone");
        address.startField("firstName");
        address.startField("lastName");
        address.startField("company");
    }

    private static void writeUpdateUserErrors(UserErrorQuery userErrors) {
        userErrors.startField("field");
        userErrors.message();
    }

    /**
     * Mirrors writeAddAddressResponse for the update payload.
     */
    private static void writeUpdateAddressResponse(CustomerAddressUpdatePayloadQuery response) {
        response.startField("customerAddress");
        StringBuilder query = response.queryBuilder;
        query.append('{');
        writeUpdatedAddressFields(new MailingAddressQuery(query));
        query.append('}');
        response.startField("userErrors");
        StringBuilder errorsQuery = response.queryBuilder;
        errorsQuery.append('{');
        writeUpdateUserErrors(new UserErrorQuery(errorsQuery));
        errorsQuery.append('}');
    }

    private static void writeDeleteUserErrors(UserErrorQuery userErrors) {
        userErrors.startField("field");
        userErrors.message();
    }

    /**
     * deletedCustomerAddressId is a scalar and takes no braced selection, while userErrors needs
     * one.
     */
    private static void writeDeleteAddressResponse(CustomerAddressDeletePayloadQuery response) {
        response.startField("deletedCustomerAddressId");
        response.startField("userErrors");
        StringBuilder query = response.queryBuilder;
        query.append('{');
        writeDeleteUserErrors(new UserErrorQuery(query));
        query.append('}');
    }

    // Fields requested for each address of the customer
    private static void writeListedAddressFields(MailingAddressQuery address) {
        address.startField("address1");
        address.startField("address2");
        address.startField("city");
        address.startField("zip");
        address.startField("country");
        address.startField("province");
        address.startField("firstName");
        address.startField("lastName");
        address.startField("phone");
        address.startField("company");
    }

    /**
     * The nesting yields edges{node{...}}, which onGetAddressesResult and resolveAddresses walk
     * through get("edges") and getNode().
     */
    private static void writeAddressEdge(MailingAddressEdgeQuery edge) {
        edge.startField("node");
        StringBuilder query = edge.queryBuilder;
        query.append('{');
        writeListedAddressFields(new MailingAddressQuery(query));
        query.append('}');
    }

    private static void writeAddressConnection(MailingAddressConnectionQuery connection) {
        connection.startField("edges");
        StringBuilder query = connection.queryBuilder;
        query.append('{');
        writeAddressEdge(new MailingAddressEdgeQuery(query));
        query.append('}');
    }

    // Requests up to 250 addresses of the customer
    private static void writeCustomerAddresses(CustomerQuery customer) {
        // Produces addresses(first:250){edges{node{...}}} with no paging cursor, so addresses
        // beyond the first 250 are neither listed nor seen by resolveAddresses.
        customer.startField("addresses");
        StringBuilder query = customer.queryBuilder;
        CustomerQuery.AddressesArguments args = customer.new AddressesArguments(query);
        Integer first = 250;
        if (first != null) {
            args.startArgument("first");
            query.append(first);
        }
        Arguments.end(args);
        query.append('{');
        writeAddressConnection(new MailingAddressConnectionQuery(query));
        query.append('}');
    }


    /**
     * Only the Result type decides the flag; the logged payload is not checked for user errors.
     */
    Unit onUpdateAddressResult(Result<Storefront.Mutation> responseResult) {
        if (responseResult instanceof Result.Success) {
            GraphResponse<Storefront.Mutation> dataResponse = ((Result.Success<Storefront.Mutation>) responseResult).requestManager;

            Log.e("Update address log", new Gson().toJson(dataResponse));
            isAddressUpdated.postValue(true);

        } else {
            isAddressUpdated.postValue(false);
        }
        return Unit.INSTANCE;
    }

    /**
     * Follows the same Success-only rule as onUpdateAddressResult and posts on isAddressDeleted.
     */
    Unit onDeleteAddressResult(Result<Storefront.Mutation> responseResult) {
        if (responseResult instanceof Result.Success) {
            GraphResponse<Storefront.Mutation> dataResponse = ((Result.Success<Storefront.Mutation>) responseResult).requestManager;

            Log.e("Delete log", new Gson().toJson(dataResponse));
            isAddressDeleted.postValue(true);

        } else {
            isAddressDeleted.postValue(false);
        }
        return Unit.INSTANCE;
    }


    /**
     * These getters return the MutableLiveData itself, so callers can post to it as well as
     * observe it.
     */
    public MutableLiveData<String> getAddAddressMessage() {
        return AddAddressMessage;
    }

    public MutableLiveData<Boolean> isAddressListDeleted() {
        return isAddressDeleted;
    }

    public MutableLiveData<Boolean> isAddressListUpdated() {
        return isAddressUpdated;
    }

    public MutableLiveData<Boolean> isAddressListAdded() {
        return isAddressAdded;
    }

    public MutableLiveData<List<AddressModel>> getAddressList() {
        return custAddressList;
    }


    /**
     * Handles the reply to getAddresses; a result that is not a Success posts nothing at all.
     */
    Unit onGetAddressesResult(String token, Result<QueryRoot> responseResult) {
        if (responseResult instanceof Result.Success) {
            GraphResponse<QueryRoot> dataResponse = ((Result.Success<QueryRoot>) responseResult).requestManager;

            ArrayList<AddressModel> addressModelList = new ArrayList<>();

            if (dataResponse != null) {
                QueryRoot data = dataResponse.data;
                if (data != null) {
                    if (data.getCustomer() != null) {
                        // A null addresses field or edges list would throw a NullPointerException
                        // here, because neither is checked.
                        MailingAddressConnection addresses = (MailingAddressConnection) data.getCustomer().get("addresses");
                        List<MailingAddressEdge> addressEdges = (List<MailingAddressEdge>) addresses.get("edges");
                        for (MailingAddressEdge addressEdge : addressEdges) {
                            // Addresses without a company value are removed
                            if (addressEdge.getNode().get("company") != null && !((String) addressEdge.getNode().get("company")).isEmpty()) {
                                // Each kept node becomes an AddressModel in the constructor's
                                // argument order: id, address1, address2, city, country, province,
                                // first and last name, phone, zip, company.
                                addressModelList.add(new AddressModel((ID) addressEdge.getNode().get("id"),
                                        ((String) addressEdge.getNode().get("address1")),
                                        ((String) addressEdge.getNode().get("address2")),
                                        ((String) addressEdge.getNode().get("city")),
                                        ((String) addressEdge.getNode().get("country")),
                                        ((String) addressEdge.getNode().get("province")),
                                        ((String) addressEdge.getNode().get("firstName")),
                                        ((String) addressEdge.getNode().get("lastName")),
                                        ((String) addressEdge.getNode().get("phone")),
                                        ((String) addressEdge.getNode().get("zip")),
                                        ((String) addressEdge.getNode().get("company"))
                                ));
                            } else {
                                // Deletes fire from inside the callback and are not awaited; the
                                // list posted below already leaves them out.
                                deleteAddress(token, (ID) addressEdge.getNode().get("id"));
                            }
                        }
                    }
                }
            }

            // Set Default Address
            if (addressModelList.size() == 1) {
                // With exactly one address, it becomes both the default and the selected address,
                // and only the default also stores the gid string. With zero or several addresses,
                // the saved preferences stay as they were.
                new PrefManager(MyApplication.getContext())
                        .saveDefaultAddress(
                                addressModelList.get(0).getFirstName(),
                                addressModelList.get(0).getLastName(),
                                addressModelList.get(0).getAddress1(),
                                addressModelList.get(0).getAddress2(),
                                addressModelList.get(0).getCompany(),
                                addressModelList.get(0).getCity(),
                                addressModelList.get(0).getCountry(),
                                addressModelList.get(0).getState(),
                                addressModelList.get(0).getPhone(),
                                addressModelList.get(0).getZip(),
                                true,
                                addressModelList.get(0).getGid().toString());

                new PrefManager(MyApplication.getContext())
                        .saveSelectedAddress(
                                addressModelList.get(0).getFirstName(),
                                addressModelList.get(0).getLastName(),
                                addressModelList.get(0).getAddress1(),
                                addressModelList.get(0).getAddress2(),
                                addressModelList.get(0).getCompany(),
                                addressModelList.get(0).getCity(),
                                addressModelList.get(0).getCountry(),
                                addressModelList.get(0).getState(),
                                addressModelList.get(0).getPhone(),
                                addressModelList.get(0).getZip(),
                                true);
            }

            Log.e("Address model list", new Gson().toJson(addressModelList));
            // An empty list is posted when the data or the customer is null, so observers can tell
            // an empty result from a failed fetch, which posts nothing.
            custAddressList.postValue(addressModelList);
        }

        return Unit.INSTANCE;
    }

    /**
     * Sets isAddressAdded from the Result type and tries to pull the first user error message out
     * of the reply.
     */
    Unit onAddAddressResult(Result<Storefront.Mutation> responseResult) {

        if (responseResult instanceof Result.Success) {
            GraphResponse<Storefront.Mutation> dataResponse = ((Result.Success<Storefront.Mutation>) responseResult).requestManager;

            try {
                Log.e("Add address log", new Gson().toJson(dataResponse));
                String jsonData = new Gson().toJson(dataResponse);

                // The reply is serialised with Gson and read back as a JSON tree, so the path
                // depends on the response classes' field names: data, responseData,
                // customerAddressCreate, responseData, then userErrors[0].responseData.message.
                JsonObject jsonObject = new JsonParser().parse(jsonData).getAsJsonObject();
                JsonObject addToCartObject = jsonObject.getAsJsonObject("data").
                        getAsJsonObject("responseData").
                        getAsJsonObject("customerAddressCreate").
                        getAsJsonObject("responseData");
                // With no user errors, get(0) throws and the catch swallows it, so no message is
                // posted while isAddressAdded still becomes true.
                String message = addToCartObject.getAsJsonArray("userErrors")
                        .get(0).getAsJsonObject()
                        .getAsJsonObject("responseData")
                        .get("message").getAsString();
                Log.e("addAddress: ", message);
                AddAddressMessage.postValue(message);
            } catch (Exception e) {
                e.printStackTrace();
            }

            isAddressAdded.postValue(true);

        } else {
            isAddressAdded.postValue(false);
        }
        return Unit.INSTANCE;
    }



}
