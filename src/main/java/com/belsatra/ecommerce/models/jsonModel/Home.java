/*
 * Describes one home-screen section: its type, title, style tags, element list and a from/to date
 * pair. JsonRoot keeps a list of these.
 */
package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Home implements Serializable {

/**
 * Both lists start empty, so on a freshly built Home the getters return an empty list rather than
 * null; a setter passed null brings null back.
 */
private List<Element> elements = new ArrayList<>();
/**
 * Kept as raw strings; no date parsing or range check happens in this class.
 */
private String fromDate;
private List<String> style = new ArrayList<>();
private Title title;
private String toDate;
private String type;

/**
* No args constructor for use in serialization
*
*/
public Home() {
}

public List<Element> getElements() {
return elements;
}

/**
 * Stores the given list itself, so later changes to that list show through getElements.
 */
public void setElements(List<Element> elements) {
this.elements = elements;
}

public String getFromDate() {
return fromDate;
}

public void setFromDate(String fromDate) {
this.fromDate = fromDate;
}

public List<String> getStyle() {
return style;
}

public void setStyle(List<String> style) {
this.style = style;
}

public Title getTitle() {
return title;
}

public void setTitle(Title title) {
this.title = title;
}

public String getToDate() {
return toDate;
}

public void setToDate(String toDate) {
this.toDate = toDate;
}

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

}
