/*
 * Stand-in for com.smarteist.autoimageslider.SliderAnimations (image slider library, which no
 * registry here serves). Written from the app's callers, which use only SIMPLETRANSFORMATION.
 */
package com.smarteist.autoimageslider;

/** How the pages of a SliderView move while it turns. */
public enum SliderAnimations {
    /** The plain slide: pages move side by side, with no extra transformation. */
    SIMPLETRANSFORMATION
}
