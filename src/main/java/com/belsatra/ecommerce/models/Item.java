/*
 * Splits a number into its decimal digits as strings, most significant digit first, and also keeps
 * the original number.
 */
package com.belsatra.ecommerce.models;

import java.util.ArrayList;
import java.util.List;

public class Item {
    private List<String> digitStrings;
    private int originalNumber;

    public Item(int number) {
        originalNumber = number;
        digitStrings = convertToDigitStrings(number);
    }

    private List<String> convertToDigitStrings(int number) {
        List<String> digits = new ArrayList<>();
        // Each pass prepends the last digit, so 405 gives [5], then [0,5], then [4,0,5]. Zero or a
        // negative number skips the loop and yields an empty list.
        while (number > 0) {
            digits.add(0, String.valueOf(number % 10));
            number /= 10;
        }
        return digits;
    }

    public List<String> getDigitStrings() {
        return digitStrings;
    }
    public int getOriginalNumber() {
        return originalNumber;
    }
}
