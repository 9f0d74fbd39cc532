/*
 * Wraps a Set as a Predicate whose test reports whether the set contains the tested value.
 */
package com.belsatra.ecommerce.adapters;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

public final class ContainsFilter implements Predicate {

    public final int mode;
    public final Set values;

    public ContainsFilter(Set hashSet, int mode) {
        this.mode = mode;
        this.values = hashSet;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            default:
                // A non-String argument makes the cast throw ClassCastException.
                return this.values.contains((String) obj);
        }
    }
}
