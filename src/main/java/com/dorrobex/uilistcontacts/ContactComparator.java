/*
 * Puts contacts whose phonetic starts with '#' after all others, then orders each group by
 * String.compareTo of phonetic, which is case-sensitive.
 */
package com.dorrobex.uilistcontacts;

import java.util.Comparator;

/** Orders contacts by phonetic, the '#' section after the letters. */
public class ContactComparator implements Comparator<Contact> {

    @Override
    public int compare(Contact a, Contact b) {
        boolean aOther = a.getKey().equals("#");
        boolean bOther = b.getKey().equals("#");
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        return a.getPhonetic().compareTo(b.getPhonetic());
    }
}
