package com.dorrobex.uilistcontacts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/** One row of the contacts list, filled from the JSON that the page gave for it. */
public class Contact {

    public String imgPath;
    public boolean isSelected;
    public boolean supportChecked;
    public String imgTitle;
    public String imgBackgroundColor;
    public String title;
    public String subTitle;
    public JSONArray rightBtns;

    private String name;
    private String phonetic;
    private String position;
    private String remark;
    private JSONObject contact;
    private int index;

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public JSONObject getContact() {
        return contact;
    }

    public void setContact(JSONObject contact) {
        this.contact = contact;
    }

    /** The letter of the contact's section, '#' for names that don't start with a letter. */
    public String getKey() {
        return String.valueOf(phonetic.toUpperCase(Locale.getDefault()).charAt(0));
    }

    /** The contact's place inside its section. */
    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }
}
