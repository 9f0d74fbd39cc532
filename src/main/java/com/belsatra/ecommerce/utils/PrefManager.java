/*
 * Persists app-wide settings and session data in Android SharedPreferences, one named private
 * preference file per concern: "theme" for branding, "login" and "loginD" for the session and the
 * customer, "defaultAddress" and "selectedAddress" for addresses, "discount" and "gift" for
 * checkout codes, and smaller files for tokens, currency, zip and location. Each getter opens its
 * file on every call and returns "", false or 0 when the key was never written. Save methods batch
 * their keys in one editor and call apply(). The clear and logout methods wipe whole files with
 * commit(). Values cross calls only through these files, so any getter sees the state left by the
 * matching save method.
 */
package com.belsatra.ecommerce.utils;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.belsatra.ecommerce.models.jsonModel.Element;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefManager {
    /**
     * Only this context reaches the preference files; every method calls getSharedPreferences on
     * it per call, so an instance holds no cached values of its own.
     */
    Context context;
    /**
     * Mutable static defaults shared by all instances. The getters in this class never fall back
     * to them; an unset theme key still yields "" and not these values.
     */
    public static String APP_NAME = "Test App";
    public static String APP_LOGO = "Test App";
    public static String PRIMARY_THEME_COLOR = "#db3434";
    public static String PRIMARY_TEXT_COLOR = "#2D2D2F";
    public static String SECONDARY_TEXT_COLOR = "#A7A7A8";
    public static String BORDER_COLOR = "#E6E6E7";
    public static String SCREEN_BACKGROUND_COLOR = "#FFFFFF";
    public static String SECONDARY_BACKGROUND_COLOR = "#F6F6F6";
    public static String AFFIRMATION_COLOR = "#2967FF";
    public static String NEGATION_COLOR = "#F34949";
    public static String LIGHT_TEXT_COLOR = "#FFFFFF";
    public static String SPLASH_SCREEN = "https://media.example/android_splashimage.png";
    /**
     * The context must be non-null before any getter or setter runs, because each method
     * dereferences it.
     */
    public PrefManager(Context context) {
        this.context = context;
    }


    /**
     * The theme getters from here down read keys that only saveTheme writes. Before the first
     * saveTheme they return "", so callers need their own fallback.
     */
    public String getPrimaryTheme(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("primaryTheme","");
    }
    public String getScreenBg(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("screenBg","");
    }
    public String getSecondaryBg(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("secondaryBg","");
    }
    public String getPrimaryTextColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("primaryTextColor","");
    }
    public String getSecondaryTextColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("secondaryTextColor","");
    }
    public String getBorderColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        // Keys are case-sensitive and must match saveTheme exactly; here the key is "BorderColor"
        // with a capital B, while most neighbouring keys start lowercase.
        return s.getString("BorderColor","");
    }
    public String getAffirmationColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("AffirmationColor","");
    }
    public String getNegationColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("NegationColor","");
    }
    public String getLightTextColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("lightTextColor","");
    }
    public String getSplashScreen(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("splashScreen","");
    }
    /**
     * The device token lives in its own "token" file, which logout does not clear, so it survives
     * a sign-out.
     */
    public String getDeviceToken(){
        SharedPreferences s = context.getSharedPreferences("token",MODE_PRIVATE);
        return s.getString("deviceToken","");
    }
    public String getAppName(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("appName","");
    }
    public String getTopBarTheme(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("topBarColor","");
    }
    public String getComponentBorderColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("component_border_color","");
    }
    public String getTextfieldBorderColor(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("textfield_border_color","");
    }
    /**
     * The radius is kept and returned as a string, so any numeric parsing happens at the caller.
     */
    public String getTextfieldBorderRadius(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("textfield_border_radius","");
    }
    public String getTopBarImage(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("topbar_image","");
    }
    /**
     * Returns a boxed Boolean, but it is never null because getBoolean yields a primitive, with
     * false when unset.
     */
    public Boolean isUseTopbarImage(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getBoolean("use_topbar_image",false);
    }
    public String getAppLogo(){
        SharedPreferences s = context.getSharedPreferences("theme",MODE_PRIVATE);
        return s.getString("appLogo","");
    }
    /**
     * Uses the "from" file, key "from". get_back_cart uses the same key name in a different file,
     * "from_main", so the two values never collide.
     */
    public String get_back_address(){
        SharedPreferences s = context.getSharedPreferences("from",MODE_PRIVATE);
        return s.getString("from","");
    }
    public void save_back_address(String from){
        SharedPreferences.Editor editor = context.getSharedPreferences("from",MODE_PRIVATE).edit();
        editor.putString("from",from);
        editor.apply();
    }
    /**
     * Currency code is read from the "currency" file under key "code"; "" until saveCurrency_code
     * runs.
     */
    public String getcurrency_code(){
        SharedPreferences s = context.getSharedPreferences("currency",MODE_PRIVATE);
        return s.getString("code","");
    }
    public void saveCurrency_code(String from){
        SharedPreferences.Editor editor = context.getSharedPreferences("currency",MODE_PRIVATE).edit();
        editor.putString("code",from);
        editor.apply();
    }
    /**
     * The product constant shares its name between file and key; it returns "" until
     * saveProduct_constant has run.
     */
    public String getProduct_constant(){
        SharedPreferences s = context.getSharedPreferences("pconstant",MODE_PRIVATE);
        return s.getString("pconstant","");
    }
    public void saveProduct_constant(String from){
        SharedPreferences.Editor editor = context.getSharedPreferences("pconstant",MODE_PRIVATE).edit();
        editor.putString("pconstant",from);
        editor.apply();
    }
    public String get_back_cart(){
        SharedPreferences s = context.getSharedPreferences("from_main",MODE_PRIVATE);
        return s.getString("from","");
    }
    public void save_back_cart(String from){
        SharedPreferences.Editor editor = context.getSharedPreferences("from_main",MODE_PRIVATE).edit();
        editor.putString("from",from);
        editor.apply();
    }
    /**
     * Written together with isLogged by saveLoginCred and wiped by logout, after which this
     * returns "".
     */
    public String getAccessToken(){
        SharedPreferences s = context.getSharedPreferences("login",MODE_PRIVATE);
        return s.getString("accessToken","");
    }
    /**
     * When the access token expires, in epoch seconds, from the "login" file; 0 when none was
     * stored, which reads as already expired.
     */
    public long getTime_token(){
        SharedPreferences s = context.getSharedPreferences("login",MODE_PRIVATE);
        return s.getLong("time_token",0);
    }
    /**
     * Shares the "login" file with the access token, so logout also resets this, and getTime_token
     * then reads 0.
     */
    public void saveTime_token(long time_token){
        context.getSharedPreferences("login",MODE_PRIVATE).edit().putLong("time_token",time_token).apply();
    }
    public String getZipcode(){
        SharedPreferences s = context.getSharedPreferences("zipcode",MODE_PRIVATE);
        return s.getString("zipcode","");
    }
    /**
     * apply() updates the in-memory value at once and writes to disk in the background, so an
     * immediate getZipcode already sees the new zip.
     */
    public void saveZipcode(String zipcode){
        SharedPreferences.Editor editor = context.getSharedPreferences("zipcode",MODE_PRIVATE).edit();
        editor.putString("zipcode", zipcode);
        editor.apply();
    }
    public String getFetchedLocation(){
        SharedPreferences s = context.getSharedPreferences("location",MODE_PRIVATE);
        return s.getString("fetched_location","");
    }
    /**
     * Stores the location string under "fetched_location", the key that getFetchedLocation reads
     * back.
     */
    public void saveLocationFromApi(String location){
        SharedPreferences.Editor editor = context.getSharedPreferences("location",MODE_PRIVATE).edit();
        editor.putString("fetched_location", location);
        editor.apply();
    }

    /**
     * Both keys go through one editor, so a reader never sees the new token with the old flag or
     * the reverse. For example, saveLoginCred(t, true) makes getAccessToken() return t and
     * isLoggedIn() return true together.
     */
    public void saveLoginCred(String token,boolean isLogged){
        SharedPreferences.Editor editor = context.getSharedPreferences("login",MODE_PRIVATE).edit();
        editor.putString("accessToken", token);
        editor.putBoolean("isLogged", isLogged);
        editor.apply();
    }

    public String getCheckoutID(){
        SharedPreferences s = context.getSharedPreferences("checkout",MODE_PRIVATE);
        return s.getString("id","");
    }
    /**
     * The checkout id sits in its own "checkout" file, which neither logout nor the clear methods
     * touch.
     */
    public void saveCheckoutID(String id){
        SharedPreferences.Editor editor = context.getSharedPreferences("checkout",MODE_PRIVATE).edit();
        editor.putString("id", id);
        editor.apply();
    }

    public void saveDeviceToken(String deviceToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences("token", MODE_PRIVATE).edit();
        editor.putString("deviceToken", deviceToken);
        editor.apply();
    }



    /**
     * The version and its JSON payload are written in one batch, so getVersion and getJson
     * describe the same saved response.
     */
    public void saveApiData(String version, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("apiData", MODE_PRIVATE).edit();
        editor.putString("version", version);
        editor.putString("json", data);
        editor.apply();
    }

    /**
     * Customer details go to "loginD", separate from the "login" token file, yet logout clears
     * both.
     */
    public void saveLoginDetails(String email,  String firstN,String lastN, String id, String phone) {
        SharedPreferences.Editor editor = context.getSharedPreferences("loginD", MODE_PRIVATE).edit();
        editor.putString("email", email);
        editor.putString("firstN",firstN);
        editor.putString("lastN", lastN);
        editor.putString("id", id);
        editor.putString("phone", phone);
        editor.apply();
    }

    /**
     * Defaults to false, so a fresh install or a post-logout state reads as signed out.
     */
    public boolean isLoggedIn(){
        SharedPreferences s = context.getSharedPreferences("login", MODE_PRIVATE);
        return s.getBoolean("isLogged",false);
    }

    public String getJson() {
        SharedPreferences s = context.getSharedPreferences("apiData", MODE_PRIVATE);
        return s.getString("json", "");
    }

    public String getVersion() {
        SharedPreferences s = context.getSharedPreferences("apiData", MODE_PRIVATE);
        return s.getString("version", "");
    }

    /**
     * The customer getters from here on all read "loginD", filled only by saveLoginDetails.
     */
    public String getEmail() {
        SharedPreferences s = context.getSharedPreferences("loginD", MODE_PRIVATE);
        return s.getString("email", "");
    }
    public String getPhone_user() {
        SharedPreferences s = context.getSharedPreferences("loginD", MODE_PRIVATE);
        return s.getString("phone", "");
    }
    public String getCustomerId() {
        SharedPreferences s = context.getSharedPreferences("loginD", MODE_PRIVATE);
        return s.getString("id", "");
    }
    public String getFirstName() {
        SharedPreferences s = context.getSharedPreferences("loginD", MODE_PRIVATE);
        return s.getString("firstN", "");
    }
    public String getLastNAme() {
        SharedPreferences s = context.getSharedPreferences("loginD", MODE_PRIVATE);
        return s.getString("lastN", "");
    }


    /**
     * Uses commit() rather than apply(), so the three files are cleared on disk before the method
     * returns. The "selectedAddress", "token", "theme" and checkout files are left intact.
     */
    @SuppressLint("CommitPrefEdits")
    public void logout(){
        context.getSharedPreferences("login",MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("defaultAddress",MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("loginD",MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Writes the default address into "defaultAddress". The Boolean defa is unboxed by putBoolean,
     * so passing null throws a NullPointerException before anything is saved.
     */
    public void saveDefaultAddress(String firstName,String lastName,String address1, String address2,String company,String city,String country,String state,String phone,String pincode,Boolean defa,String aid){
        SharedPreferences.Editor editor = context.getSharedPreferences("defaultAddress",MODE_PRIVATE).edit();
        editor.putString("firstName",firstName);
        editor.putString("lastName",lastName);
        editor.putString("address1",address1);
        editor.putString("address2",address2);
        // Company is stored under "company2" in this file, and only getcompany2 reads it back;
        // getScompany reads "company" from the selected-address file instead.
        editor.putString("company2",company);
        editor.putString("city",city);
        editor.putString("country",country);
        editor.putString("state",state);
        editor.putString("phone",phone);
        editor.putString("pincode",pincode);
        editor.putBoolean("isDefault",defa);
        // The address id is stored only for the default address; getAddressID reads it back.
        editor.putString("id",aid);

        editor.apply();
    }
    /**
     * Same fields as saveDefaultAddress but into "selectedAddress", without an id, with the key
     * "company" and a primitive boolean flag.
     */
    public void saveSelectedAddress(String firstName,String lastName,String address1, String address2,String company,String city,String country,String state,String phone,String pincode,boolean defa){
        SharedPreferences.Editor editor = context.getSharedPreferences("selectedAddress",MODE_PRIVATE).edit();
        editor.putString("firstName",firstName);
        editor.putString("lastName",lastName);
        editor.putString("address1",address1);
        editor.putString("address2",address2);
        editor.putString("company",company);
        editor.putString("city",city);
        editor.putString("country",country);
        editor.putString("state",state);
        editor.putString("phone",phone);
        editor.putString("pincode",pincode);
        editor.putBoolean("isDefault",defa);
        editor.apply();
    }

    /**
     * Reads the default address's company from its "company2" key, the only key saveDefaultAddress
     * uses for it.
     */
    public String getcompany2(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("company2", "");
    }
    public String getScompany(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("company", "");
    }
    /**
     * Returns "" after logout or clearAddresses, because both wipe "defaultAddress".
     */
    public String getAddressID(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("id", "");
    }
    public String getAddressFirstName(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("firstName", "");
    }
    public String getAddressLastName(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("lastName", "");
    }
    public String getAddress1(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("address1", "");
    }
    public String getAddress2(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("address2", "");
    }
    public String getCity(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("city", "");
    }
    public String getCountry(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("country", "");

    }
    public String getState(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("state", "");
    }
    public String getPhone(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("phone", "");
    }
    public String getPin(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getString("pincode", "");
    }

    /**
     * The getters from here to getSPin mirror the default-address ones but read "selectedAddress",
     * which logout leaves in place and clearAddresses wipes.
     */
    public String getSAddressFirstName(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("firstName", "");
    }
    public String getSAddressLastName(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("lastName", "");
    }
    public String getSAddress1(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("address1", "");
    }
    public String getSAddress2(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("address2", "");
    }
    public String getSCity(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("city", "");
    }
    public String getSCountry(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("country", "");

    }
    public String getSState(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("state", "");
    }
    public String getSPhone(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("phone", "");
    }
    public String getSPin(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getString("pincode", "");
    }
    /**
     * Both isDefault getters default to false. The one for the default address reads the flag
     * saved by saveDefaultAddress, not a comparison between the two files.
     */
    public boolean getIsDefault(){
        SharedPreferences s = context.getSharedPreferences("defaultAddress", MODE_PRIVATE);
        return s.getBoolean("isDefault", false);
    }

    public boolean getIsSDefault(){
        SharedPreferences s = context.getSharedPreferences("selectedAddress", MODE_PRIVATE);
        return s.getBoolean("isDefault", false);
    }




    /**
     * Clears the code and the flag together, so afterwards isDiscountApplied() is false and
     * getDiscountCode() is "".
     */
    public void clearDiscount() {
        context.getSharedPreferences("discount",MODE_PRIVATE).edit().clear().commit();
    }
    public void clearGift() {
        context.getSharedPreferences("gift",MODE_PRIVATE).edit().clear().commit();
    }
    /**
     * Wipes both address files synchronously, so every address getter returns "" and both
     * isDefault getters return false afterwards.
     */
    public void clearAddresses() {
        context.getSharedPreferences("defaultAddress",MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("selectedAddress",MODE_PRIVATE).edit().clear().commit();
    }
    public boolean isDiscountApplied() {
        SharedPreferences s = context.getSharedPreferences("discount", MODE_PRIVATE);
        return s.getBoolean("discountApplied",false);
    }

    /**
     * The code is stored even when successful is false. getDiscountCode can then return a code
     * while isDiscountApplied reports false.
     */
    public void discountApplied(String code, boolean successful) {
        SharedPreferences.Editor editor = context.getSharedPreferences("discount", MODE_PRIVATE).edit();
        editor.putString("code", code);
        editor.putBoolean("discountApplied", successful);
        editor.apply();
    }
    public String getDiscountCode() {
        SharedPreferences s = context.getSharedPreferences("discount", MODE_PRIVATE);
        return s.getString("code","");
    }

    public boolean isGiftApplied() {
        SharedPreferences s = context.getSharedPreferences("gift", MODE_PRIVATE);
        return s.getBoolean("giftApplied",false);
    }

    /**
     * Stores code, id and flag in one batch in "gift". As with discounts, the code and id are kept
     * even when successful is false.
     */
    public void giftApplied(String code, boolean successful,String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences("gift", MODE_PRIVATE).edit();
        editor.putString("code", code);
        editor.putString("id", id);
        editor.putBoolean("giftApplied", successful);
        editor.apply();
    }
    public String getGiftCode() {
        SharedPreferences s = context.getSharedPreferences("gift", MODE_PRIVATE);
        return s.getString("code","");
    }

    public String getGiftCodeId() {
        SharedPreferences s = context.getSharedPreferences("gift", MODE_PRIVATE);
        return s.getString("id","");
    }

    /**
     * Uses its own "multilocation" file; only this setter writes the flag that
     * isMultiLocationEnabled reads.
     */
    public void setMultilocationBoolean(boolean successful) {
        SharedPreferences.Editor editor = context.getSharedPreferences("multilocation", MODE_PRIVATE).edit();
        editor.putBoolean("multilocationBoolean", successful);
        editor.apply();
    }
    public Boolean isMultiLocationEnabled(){
        SharedPreferences s = context.getSharedPreferences("multilocation", MODE_PRIVATE);
        return s.getBoolean("multilocationBoolean",false);
    }

    /**
     * Rebuilds the collection list that saveTheme stored as JSON. For example, a list of two
     * Elements saved there comes back as a new ArrayList of two Elements.
     */
    public List<Element> getElementList() {
        SharedPreferences s = context.getSharedPreferences("theme", MODE_PRIVATE);
        // A null default, unlike the "" used elsewhere, lets an absent key be told apart and go
        // straight to the empty-list return.
        String jsonList = s.getString("collectionList", null);
        if (jsonList != null) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Element objects instead of untyped maps.
                Type listType = new TypeToken<ArrayList<Element>>() {}.getType();
                // If the stored text is the JSON literal "null", which Gson writes for a null
                // list, this returns null rather than an empty list.
                return gson.fromJson(jsonList, listType); // Convert JSON back to List<Element>
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged; control falls through to the empty-list return,
                // so callers never see this exception.
                e.printStackTrace();
            }
        }

        // Return an empty list if something went wrong
        return new ArrayList<>();
    }


    /**
     * Saves the whole theme in one batch under "theme", overwriting every key that the theme
     * getters read. The two Boolean parameters are unboxed by putBoolean, so a null for either
     * throws a NullPointerException before apply() runs.
     */
    public void saveTheme(String appName, String appLogo,String primaryTheme, String screenBg, String secondaryBg, String primaryTextColor, String secondaryTextColor, String borderColor, String affirmationColor, String negationColor, String lightTextColor,String splashScreen,String topBarColor,String component_border_color,String textfield_border_color,String textfield_border_radius,String topbar_image,Boolean use_topbar_image,Boolean multi_store,List<Element> collectionList) {
        SharedPreferences.Editor editor = context.getSharedPreferences("theme",MODE_PRIVATE).edit();
        editor.putString("appName",appName);
        editor.putString("appLogo",appLogo);
        editor.putString("primaryTheme",primaryTheme);
        editor.putString("screenBg",screenBg);
        editor.putString("secondaryBg",secondaryBg);
        editor.putString("primaryTextColor",primaryTextColor);
        editor.putString("secondaryTextColor",secondaryTextColor);
        editor.putString("BorderColor",borderColor );
        editor.putString("AffirmationColor",affirmationColor);
        editor.putString("NegationColor",negationColor);
        editor.putString("lightTextColor",lightTextColor);
        editor.putString("splashScreen",splashScreen);
        editor.putString("topBarColor",topBarColor);
        editor.putString("component_border_color",component_border_color);
        editor.putString("textfield_border_color",textfield_border_color);
        editor.putString("textfield_border_radius",textfield_border_radius);
        editor.putString("topbar_image",topbar_image);
        editor.putBoolean("use_topbar_image",use_topbar_image);
        // The multi-store flag goes to "theme" under "multi_store_location", a key that
        // isMultiLocationEnabled, which reads the "multilocation" file, never consults.
        editor.putBoolean("multi_store_location",multi_store);
        Gson gson = new Gson();
        // The list becomes a JSON string because SharedPreferences holds no object values.
        // getElementList parses it back with a matching list type.
        String jsonString = gson.toJson(collectionList);
        editor.putString("collectionList", jsonString);
        // A single apply() covers all twenty keys and the JSON together.
        editor.apply();
    }





    /**
     * Writes the typed zip into a separate "MyPrefs" file under "enteredText". It does not change
     * the "zipcode" file read by getZipcode.
     */
    public void saveLiveEnteredZip(String enteredText) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putString("enteredText", enteredText);
        editor.apply();
    }


}
