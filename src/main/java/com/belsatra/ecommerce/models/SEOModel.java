/*
 * Groups an SEO title and description as package-visible fields without accessors.
 */
package com.belsatra.ecommerce.models;

public class SEOModel {
    String description, title;
}
