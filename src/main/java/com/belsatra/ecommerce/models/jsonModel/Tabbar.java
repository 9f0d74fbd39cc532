/*
 * Describes the tab bar: its element list, a count, style tags and a type string.
 */
package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tabbar implements Serializable {

/**
 * Both lists start empty, so the getters return empty lists on a freshly built object.
 */
private List<Element> elements = new ArrayList<>();
/**
 * Stored apart from elements; nothing here keeps count equal to elements.size().
 */
private Integer count;
private List<String> style = new ArrayList<>();
private String type;

/**
* No args constructor for use in serialization
*
*/
public Tabbar() {
}

public List<Element> getElements() {
return elements;
}

public void setElements(List<Element> elements) {
this.elements = elements;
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
