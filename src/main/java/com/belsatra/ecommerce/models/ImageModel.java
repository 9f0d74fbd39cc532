/*
 * Image id, name, URL, width and height; the two ints default to zero.
 */
package com.belsatra.ecommerce.models;

public class ImageModel {

    String id;

    String imgName;

    String url;
    int width;
    int height;


}
