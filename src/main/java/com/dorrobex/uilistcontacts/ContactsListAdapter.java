/*
 * Supplies the rows of the swipeable contacts list from a list of Contact objects that must
 * already be sorted so that equal keys stand together. numberSections walks the list once at
 * construction and again before every notifyDataSetChanged. It gives each contact its place within
 * its run of equal keys, and getView shows the section letter only on place 0.
 * getPositionForSection and getSectionForPosition map between a key's character code and list
 * positions by scanning keys. Row views are reused, so getView resets the icon, its title and the
 * check box before filling them.
 */
package com.dorrobex.uilistcontacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrobex.uilistcontacts.widget.BaseSwipListAdapter;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.List;

/** The rows of the contacts list: the section letter above each section's first contact, then the contact. */
public class ContactsListAdapter extends BaseSwipListAdapter {

    /**
     * The caller's list is kept as given, not copied. After editing it, the caller must call
     * notifyDataSetChanged so that the places are renumbered.
     */
    private final List<Contact> mContacts;
    private final Context mContext;
    private final ItemStyle mItemStyle;
    /**
     * When true, no row shows its section letter, whatever its place.
     */
    private final boolean mHeadHidden;

    public ContactsListAdapter(List<Contact> contacts, Context context, ItemStyle itemStyle, boolean headHidden) {
        mContacts = contacts;
        mContext = context;
        mItemStyle = itemStyle;
        mHeadHidden = headHidden;
        numberSections();
    }

    /** Gives each contact its place inside its section; the list is sorted by section. */
    private void numberSections() {
        for (int i = 0; i < mContacts.size(); i++) {
            Contact contact = mContacts.get(i);
            // A run starts at position 0 or where the key differs from the one before. getKey
            // takes the first character of phonetic, so every contact needs a non-empty phonetic.
            boolean first = i == 0 || !mContacts.get(i - 1).getKey().equals(contact.getKey());
            // Keys A, A, B, B, B give places 0, 1, 0, 1, 2. A place is always the previous one
            // plus one, so the loop must run from the top.
            contact.setIndex(first ? 0 : mContacts.get(i - 1).getIndex() + 1);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Renumbering comes before the refresh, so rows redrawn after it read places that match
        // the new order.
        numberSections();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they don't follow a contact when the list is reloaded or
        // reordered.
        return position;
    }

    /** The position of the first contact in the section of this letter, -1 where there is none. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mContacts.size(); i++) {
            // The section is compared as a character code, for example 66 for 'B'. The first match
            // is the start of the run because the list is sorted; this costs one scan per call.
            if (mContacts.get(i).getKey().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /** The section letter of the contact at this position, -1 outside the list. */
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mContacts.size()) {
            return -1;
        }
        // The key character is widened to int, so 'A' gives 65. That is the value
        // getPositionForSection takes back.
        return mContacts.get(position).getKey().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; only a new row inflates the layout, which is found
        // by name.
        View view = convertView != null ? convertView
                : View.inflate(mContext, UZResourcesIDFinder.getResLayoutID("mo_ui_list_contacts_item"), null);
        Contact contact = mContacts.get(position);

        TextView index = (TextView) view.findViewById(UZResourcesIDFinder.getResIdID("index"));
        index.setText(contact.getKey());
        index.setTextColor(UZUtility.parseCssColor(mItemStyle.sectionColor));
        index.setBackgroundColor(UZUtility.parseCssColor(mItemStyle.sectionBgColor));
        // The letter header appears only on the first row of a section and only when headers are
        // not hidden.
        index.setVisibility(!mHeadHidden && contact.getIndex() == 0 ? View.VISIBLE : View.GONE);

        view.findViewById(UZResourcesIDFinder.getResIdID("item")).setBackgroundColor(UZUtility.parseCssColor(mItemStyle.itemBgColor));
        ImageView icon = (ImageView) view.findViewById(UZResourcesIDFinder.getResIdID("icon"));
        TextView iconTitle = (TextView) view.findViewById(UZResourcesIDFinder.getResIdID("iconTitle"));
        // Cancelling any Glide request still bound to a reused view stops a late image from an
        // earlier contact from landing on this row. Clearing the drawable, text and colour removes
        // what the last binding left.
        Glide.clear(icon);
        icon.setImageDrawable(null);
        iconTitle.setText(null);
        iconTitle.setBackgroundColor(0);
        Bitmap bitmap = UZUtility.getLocalImage(contact.imgPath);
        // The source is chosen in order: a path starting with "http" is loaded by Glide; otherwise
        // a local bitmap is shown if one was found; otherwise imgTitle is shown as text on
        // imgBackgroundColor.
        if (!TextUtils.isEmpty(contact.imgPath) && contact.imgPath.startsWith("http")) {
            Glide.with(mContext).load(contact.imgPath).into(icon);
        } else if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            iconTitle.setText(contact.imgTitle);
            iconTitle.setBackgroundColor(UZUtility.parseCssColor(contact.imgBackgroundColor));
        }

        TextView title = (TextView) view.findViewById(UZResourcesIDFinder.getResIdID("title"));
        title.setText(contact.title);
        title.setTextColor(UZUtility.parseCssColor(mItemStyle.titleColor));
        TextView subTitle = (TextView) view.findViewById(UZResourcesIDFinder.getResIdID("remark"));
        subTitle.setText(contact.subTitle);
        subTitle.setTextColor(UZUtility.parseCssColor(mItemStyle.subTitleColor));

        CheckBox checkBox = (CheckBox) view.findViewById(UZResourcesIDFinder.getResIdID("checkBtn"));
        // Visibility and checked state are set on every bind, because a reused row still holds the
        // previous contact's values.
        checkBox.setVisibility(contact.supportChecked ? View.VISIBLE : View.GONE);
        checkBox.setChecked(contact.isSelected);
        return view;
    }
}
