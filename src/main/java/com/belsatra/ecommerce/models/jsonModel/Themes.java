/*
 * Holds theme values, mostly colors, as plain strings, one field for each themed part of the UI.
 * No constructor is declared, so the default one leaves every field null until a setter or
 * deserialization fills it. Nothing in the class checks or converts the values, so every parse
 * happens where a value is used, and the class only keeps and returns what it is given.
 */
package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;

public class Themes implements Serializable {

    /**
     * Fields are package-private, so classes in this package can read them without the getters.
     */
    String affirmation_color;
    String border_color;
    String component_border_color;
    String light_text_color;
    String negation_color;
    String primary_text_color;
    String primary_theme_color;
    String screen_background_color;
    String secondary_background_color;
    String secondary_text_color;
    String textfield_border_color;
    /**
     * Stored as a String like the colors, so a caller needing a numeric radius must parse it and
     * handle null or non-numeric text.
     */
    String textfield_border_radius;
    /**
     * Branding carries its own theme_name; nothing in either class keeps the two in step.
     */
    String theme_name;
    /**
     * Every getter below returns the stored string unchanged, including null.
     */
    String topbar_color;

    public String getAffirmation_color() {
        return affirmation_color;
    }

    public String getBorder_color() {
        return border_color;
    }

    public String getComponent_border_color() {
        return component_border_color;
    }

    public String getLight_text_color() {
        return light_text_color;
    }

    public String getNegation_color() {
        return negation_color;
    }

    public String getPrimary_text_color() {
        return primary_text_color;
    }

    public String getPrimary_theme_color() {
        return primary_theme_color;
    }

    public String getScreen_background_color() {
        return screen_background_color;
    }

    public String getSecondary_background_color() {
        return secondary_background_color;
    }

    public String getSecondary_text_color() {
        return secondary_text_color;
    }

    public String getTextfield_border_color() {
        return textfield_border_color;
    }

    /**
     * Returns the raw radius text; no unit or number is derived here.
     */
    public String getTextfield_border_radius() {
        return textfield_border_radius;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public String getTopbar_color() {
        return topbar_color;
    }

    /**
     * Setters accept any string, including null, with no format check.
     */
    public void setAffirmation_color(String affirmation_color) {
        this.affirmation_color = affirmation_color;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public void setComponent_border_color(String component_border_color) {
        this.component_border_color = component_border_color;
    }

    public void setLight_text_color(String light_text_color) {
        this.light_text_color = light_text_color;
    }

    public void setNegation_color(String negation_color) {
        this.negation_color = negation_color;
    }

    public void setPrimary_text_color(String primary_text_color) {
        this.primary_text_color = primary_text_color;
    }

    public void setPrimary_theme_color(String primary_theme_color) {
        this.primary_theme_color = primary_theme_color;
    }

    public void setScreen_background_color(String screen_background_color) {
        this.screen_background_color = screen_background_color;
    }

    public void setSecondary_background_color(String secondary_background_color) {
        this.secondary_background_color = secondary_background_color;
    }

    public void setSecondary_text_color(String secondary_text_color) {
        this.secondary_text_color = secondary_text_color;
    }

    public void setTextfield_border_color(String textfield_border_color) {
        this.textfield_border_color = textfield_border_color;
    }

    /**
     * Replaces the radius text as given; an empty or non-numeric value is kept unchanged.
     */
    public void setTextfield_border_radius(String textfield_border_radius) {
        this.textfield_border_radius = textfield_border_radius;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public void setTopbar_color(String topbar_color) {
        this.topbar_color = topbar_color;
    }
}
