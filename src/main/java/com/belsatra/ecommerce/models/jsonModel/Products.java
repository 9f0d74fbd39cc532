/*
 * Describes the product listing: a count, style tags and a type string.
 */
package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Products implements Serializable {

/**
 * An Integer rather than an int, so null, meaning unset, stays distinct from 0.
 */
private Integer count;
/**
 * Starts empty, so getStyle returns an empty list on a freshly built object.
 */
private List<String> style = new ArrayList<>();
private String type;

/**
* No args constructor for use in serialization
*
*/
public Products() {
}

public Integer getCount() {
return count;
}

public void setCount(Integer count) {
this.count = count;
}

public List<String> getStyle() {
return style;
}

public void setStyle(List<String> style) {
this.style = style;
}

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

}
