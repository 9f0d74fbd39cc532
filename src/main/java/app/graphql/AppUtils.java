/*
 * Static helpers that map small int codes to fixed values or names, build strings, move lists into
 * maps and touch Android views, resources and preferences. The int-code mappers share one pattern:
 * each known code returns a fixed result, while an unknown code either throws NullPointerException
 * (mapPriority, toDpi, validateIndex, isLargeType, toPixelSize, fetchStrategyName) or returns the
 * text "null" (the describe methods). The methods keep no shared state. getStringResource reads
 * the application-wide context and applyPrimaryTheme reads the stored preferences.
 */
package app.graphql;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belsatra.ecommerce.MyApplication;
import com.belsatra.ecommerce.utils.PrefManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AppUtils {

    /**
     * Appends the decimal text of value to list and returns multiplier + base, so the result never
     * depends on value; e.g. (7, list, 2, 3) adds "7" and returns 5.
     */
    public static int appendIntAndSum(int value, ArrayList list, int multiplier, int base) {
        list.add(String.valueOf(value));
        return multiplier + base;
    }

    /** Sets the shape on the given drawable and returns a fresh one. */
    public static ShapeDrawable applyShape(ShapeDrawable drawable, RoundRectShape shape) {
        drawable.setShape(shape);
        return new ShapeDrawable();
    }

    /**
     * Only parent's context is used, to obtain the inflater; the view is inflated against root,
     * and attachToRoot decides whether it is added to root and whether root itself is returned.
     */
    public static View inflateView(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /**
     * Reads through the application-wide context, so no Activity is needed; an unknown resId makes
     * Resources throw Resources.NotFoundException.
     */
    public static String getStringResource(int resId) {
        Context ctx = MyApplication.getContext();
        Resources res = ctx.getResources();
        return res.getString(resId);
    }

    /**
     * e.g. ("Millis out of range: ", 90000000) gives "Millis out of range: 90000000";
     * DateTimeParser builds its offset error this way.
     */
    public static String concatInt(String prefix, int i) {
        return new StringBuilder(prefix).append(i).toString();
    }

    /**
     * Joins the four parts in order with no separator, e.g. ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatStrings(String s1, int i1, String s2, int i2) {
        return new StringBuilder(s1).append(i1).append(s2).append(i2).toString();
    }

    /** Stores the current list under the key and starts a new list holding the value. */
    public static ArrayList putAndCreateList(int key, HashMap map, ArrayList current, int size, String value) {
        // The key is boxed to Integer and replaces any list already stored under it; the old list
        // goes in by reference, so later changes to it show in the map.
        map.put(key, current);
        // size only sets the initial capacity; the returned list starts with exactly one element.
        current = new ArrayList(size);
        current.add(value);
        return current;
    }

    /**
     * Copies before wrapping, so later changes to source do not show in the result; the copy is
     * shallow, and writes to the returned view throw UnsupportedOperationException.
     */
    public static Map unmodifiableCopy(HashMap source) {
        HashMap copy = new HashMap(source);
        return Collections.unmodifiableMap(copy);
    }

    public static void applyPrimaryTheme(PrefManager pref, Button btn) {
        // The stored primary theme must be a colour string Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise it throws IllegalArgumentException and the button keeps its
        // background.
        int color = Color.parseColor(pref.getPrimaryTheme());
        btn.setBackgroundColor(color);
    }

    /**
     * Reorders codes 1 to 3, 2 to 1 and 3 to 2; any other code throws rather than returning a
     * default.
     */
    public static int mapPriority(int priority) {
        switch (priority) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Maps 1 to 96, 2 to 384 and 3 to -1; other codes throw.
     */
    public static int toDpi(int dpi) {
        switch (dpi) {
            case 1:
                return 96;
            case 2:
                return 384;
            case 3:
                return -1;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Returns its argument unchanged for 1 to 4, so its only effect is to throw for any other
     * code.
     */
    public static int validateIndex(int idx) {
        switch (idx) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Codes 4 and 5 give true, 1 to 3 give false, and anything else throws.
     */
    public static boolean isLargeType(int imageType) {
        switch (imageType) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return true;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Maps 1 to 96, 2 to 512 and 3 to -1; it differs from toDpi only in the value for code 2.
     */
    public static int toPixelSize(int size) {
        switch (size) {
            case 1:
                return 96;
            case 2:
                return 512;
            case 3:
                return -1;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Returns a one-element iterator holding a new AndroidDispatcherFactory; any Throwable while
     * building it is rethrown as ServiceConfigurationError with the same message and cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Ignores all three arguments and always throws NullPointerException.
     */
    public static void fail(int check, int param, Class cls) {
        throw new NullPointerException();
    }

    /**
     * Throws a NullPointerException with no message on null and otherwise has no effect.
     */
    public static void requireNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    /** Throws when the int-coded argument is 0. */
    public static void checkArgument(String name, int value) {
        // The message names the parameter as passed in; ConfiguredFetchStrategy passes
        // "fetchStrategy", so a type code of 0 fails its constructor.
        if (value == 0) {
            IllegalArgumentException ex = new IllegalArgumentException("Parameter specified as non-null is null: " + name);
            throw ex;
        }
    }

    /**
     * Codes 2, 3 and 4 match the type codes of FetchStrategies.NETWORK_ONLY, CACHE_FIRST and
     * NETWORK_FIRST; code 1 has no shared constant there.
     */
    public static String fetchStrategyName(int value) {
        switch (value) {
            case 1:
                return "CACHE_ONLY";
            case 2:
                return "NETWORK_ONLY";
            case 3:
                return "CACHE_FIRST";
            case 4:
                return "NETWORK_FIRST";
            default:
                throw new NullPointerException();
        }
    }

    /**
     * An unknown code returns the four-letter text "null", not a null reference; every describe
     * method below follows the same rule.
     */
    public static String describeChangeType(int changeType) {
        switch (changeType) {
            case 1:
                return "NONE";
            case 2:
                return "ADDING";
            case 3:
                return "REMOVING";
            default:
                return "null";
        }
    }

    public static String describeStatus(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "BAD_CONFIG";
            case 3:
                return "AUTH_ERROR";
            default:
                return "null";
        }
    }

    public static String describeStep(int step) {
        switch (step) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "SWITCH_TO_SOURCE_SERVICE";
            case 3:
                return "DECODE_DATA";
            default:
                return "null";
        }
    }

    /**
     * Gives the same names for the same codes as describeNumberError.
     */
    public static String describeParseError(int error) {
        switch (error) {
            case 1:
                return "INVALID_COUNTRY_CODE";
            case 2:
                return "NOT_A_NUMBER";
            case 3:
                return "TOO_SHORT_AFTER_IDD";
            case 4:
                return "TOO_SHORT_NSN";
            case 5:
                return "TOO_LONG";
            default:
                return "null";
        }
    }

    /**
     * Codes run 1 to 5, with 5 as UNSPECIFIED.
     */
    public static String describeNumberSource(int source) {
        switch (source) {
            case 1:
                return "FROM_NUMBER_WITH_PLUS_SIGN";
            case 2:
                return "FROM_NUMBER_WITH_IDD";
            case 3:
                return "FROM_NUMBER_WITHOUT_PLUS_SIGN";
            case 4:
                return "FROM_DEFAULT_COUNTRY";
            case 5:
                return "UNSPECIFIED";
            default:
                return "null";
        }
    }

    public static String describeNumberError(int error) {
        switch (error) {
            case 1:
                return "INVALID_COUNTRY_CODE";
            case 2:
                return "NOT_A_NUMBER";
            case 3:
                return "TOO_SHORT_AFTER_IDD";
            case 4:
                return "TOO_SHORT_NSN";
            case 5:
                return "TOO_LONG";
            default:
                return "null";
        }
    }
}
