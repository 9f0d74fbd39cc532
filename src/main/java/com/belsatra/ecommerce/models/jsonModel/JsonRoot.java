/*
 * Top-level holder for the app's layout data, joining branding, home sections, products, settings,
 * tabbar and theme. getInstance lazily creates one shared object on first call and returns it on
 * every later call. Every field except home is null until its setter runs.
 */
package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsonRoot implements Serializable {
    /**
     * Static fields are skipped by Java serialization, so deserializing a JsonRoot never replaces
     * this shared instance.
     */
    private static JsonRoot instance;
    private Branding branding;
    /**
     * Starts as an empty list, so getHome returns a list even before setHome is called.
     */
    private List<Home> home = new ArrayList<>();
    private Products products;
    private Settings settings;
    private Tabbar tabbar;
    private Themes theme;

    /**
     * The first call creates an empty JsonRoot and later calls return that same object; instances
     * made with the public constructor are separate and never returned here.
     */
    public static JsonRoot getInstance(){
        if(instance == null){
            instance = new JsonRoot();
        }
        return instance;
    }

    /**
     * No args constructor for use in serialization
     */
    public JsonRoot() {
    }

    public Branding getBranding() {
        return branding;
    }

    public void setBranding(Branding branding) {
        this.branding = branding;
    }

    public List<Home> getHome() {
        return home;
    }

    public void setHome(List<Home> home) {
        this.home = home;
    }

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Tabbar getTabbar() {
        return tabbar;
    }

    public void setTabbar(Tabbar tabbar) {
        this.tabbar = tabbar;
    }

    public Themes getTheme() {
        return theme;
    }

    public void setTheme(Themes theme) {
        this.theme = theme;
    }

}
