package com.dorrobex.uilistcontacts;

/** Names are turned into pinyin with pinyin4j's PinyinHelper where UIListContacts fills its data. */
public class ChineseToPinyinHelper {
}
