package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;

/**
 * One item of a home section or of the tab bar in the shop config. type says what value names:
 * for example "collection" or "product" with an id in value, "url" with a link, or a tab name
 * such as "wishlist". Gson maps the config keys onto these field names.
 */
public class Element implements Serializable {

private String imageURL;
private String title;
private String type;
private String value;

/**
* No args constructor for use in serialization
*
*/
public Element() {
}

public String getImageURL() {
return imageURL;
}

public String getTitle() {
return title;
}

public String getType() {
return type;
}

public String getValue() {
return value;
}

}
