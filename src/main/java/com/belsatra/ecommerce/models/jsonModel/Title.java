/*
 * Holds a section title: name, type, value, a URL and an optional info button given by an enabled
 * flag and a name.
 */
package com.belsatra.ecommerce.models.jsonModel;

import java.io.Serializable;

public class Title implements Serializable {

/**
 * A Boolean wrapper, so it is null when unset, and unboxing that null into a boolean throws
 * NullPointerException.
 */
private Boolean infoButtonEnabled;
private String infoButtonName;
private String name;
private String type;
/**
 * The field is spelled uRL while its accessors are getURL and setURL.
 */
private String uRL;
private String value;

/**
* No args constructor for use in serialization
*
*/
public Title() {
}

public Boolean getInfoButtonEnabled() {
    return infoButtonEnabled;
    }
/**
 * Stores the flag without linking it to infoButtonName; either can be set without the other.
 */
public void setInfoButtonEnabled(Boolean infoButtonEnabled) {
    this.infoButtonEnabled = infoButtonEnabled;
    }
public String getInfoButtonName() {
    return infoButtonName;
    }
public void setInfoButtonName(String infoButtonName) {
    this.infoButtonName = infoButtonName;
    }
public String getName() {
return name;
}

public void setName(String name) {
this.name = name;
}

public String getType() {
return type;
}

public void setType(String type) {
this.type = type;
}

/**
 * Returns the stored text as is, with no URL parsing or check.
 */
public String getURL() {
return uRL;
}

public void setURL(String uRL) {
this.uRL = uRL;
}

public String getValue() {
return value;
}

public void setValue(String value) {
this.value = value;
}

}
