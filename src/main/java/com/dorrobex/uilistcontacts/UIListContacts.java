/*
 * Shows a sectioned, alphabetically indexed contact list inside the web view's window, driven by
 * script calls. jsmethod_open first closes any earlier list and reads the center-bubble style. It
 * then builds and sorts Contact objects from the "contacts" array, inflates the layout, wires the
 * swipe list, letter strip and bubble, and inserts the layout. That order matters, because the
 * adapter takes mContactsList and createLayoutParams uses mLetterIndexView. The sorted list, the
 * TreeSet of section letters and hasNumberIndex are shared by filling, click handling and the
 * index strip, and events go back as JSON objects tagged by eventType.
 */
package com.dorrobex.uilistcontacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.uilistcontacts.widget.SwipeMenu;
import com.dorrobex.uilistcontacts.widget.SwipeMenuCreator;
import com.dorrobex.uilistcontacts.widget.SwipeMenuItem;
import com.dorrobex.uilistcontacts.widget.SwipeMenuListView;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIListContacts extends UZModule{

    /**
     * Root of the inflated layout; null after close, which makes show and hide do nothing.
     */
    private RelativeLayout mContactsLayout;

    /**
     * Sorted by ContactComparator after every fill; the adapter is built on this same list, so
     * reloadData refills it in place.
     */
    private List<Contact> mContactsList;

    private SwipeMenuListView mContactsListView;

    private LetterIndexView mLetterIndexView;

    private TextView mCenterIndexView;

    private ContactsListAdapter mAdapter;

    private UZModuleContext mModuleContext;

    private CenterTextStyle mCenterTextStyle;

    /**
     * Distinct first letters of each contact's phonetic, in ascending char order, so '#' sorts
     * before 'A'.
     */
    private Set<Character> sections = new TreeSet<Character>();

    /**
     * True when some contact falls in the '#' section; it shifts the section numbers reported to
     * script.
     */
    private boolean hasNumberIndex = false;


    public UIListContacts(UZWebView webView) {
        super(webView);
    }

    public void jsmethod_open(UZModuleContext moduleContext){
        // Removes the list from any earlier open, so each call leaves one list in the window.
        jsmethod_close(moduleContext);
        mModuleContext = moduleContext;
        mCenterTextStyle = new CenterTextStyle(moduleContext.optJSONObject("alphabeticalIndexStyles"));

        initData(moduleContext);
        initContactsViews(moduleContext);
        insertView(moduleContext);
    }

    public void jsmethod_close(UZModuleContext moduleContext){
        if(mContactsLayout != null){
            removeViewFromCurWindow(mContactsLayout);
            mContactsLayout = null;
        }
    }
    public void jsmethod_show(UZModuleContext moduleContext){
        if(mContactsLayout != null){
            mContactsLayout.setVisibility(View.VISIBLE);
        }
    }
    public void jsmethod_hide(UZModuleContext moduleContext){
        if(mContactsLayout != null){
            mContactsLayout.setVisibility(View.GONE);
        }
    }
    public void jsmethod_reloadData(UZModuleContext moduleContext){
        // Does nothing before open; otherwise it reparses "contacts" from this call's arguments
        // into the same list object and redraws. The swipe menu keeps the buttons read at open.
        if(mContactsList != null && mAdapter != null){
            mContactsList.clear();
            fillData(moduleContext);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initData(UZModuleContext moduleContext) {
        mContactsList = new ArrayList<Contact>();
        fillData(moduleContext);
    }
    @SuppressLint("DefaultLocale")
    private void fillData(UZModuleContext moduleContext) {

        JSONArray contacts = moduleContext.optJSONArray("contacts");
        // Both section fields are reset so that a reload starts from scratch.
        sections.clear();
        hasNumberIndex = false;
        if(contacts != null){
            int length = contacts.length();
            for (int i = 0; i < length; i++) {
                JSONObject contactJson = contacts.optJSONObject(i);
                Contact contact = new Contact();
                contact.imgPath = contactJson.optString("imgPath");
                // Paths starting with "http" are kept as given; any other non-empty path is
                // resolved through makeRealPath.
                if(!TextUtils.isEmpty(contact.imgPath) && !contact.imgPath.startsWith("http")){
                    contact.imgPath = moduleContext.makeRealPath(contact.imgPath);
                }
                contact.isSelected = contactJson.optBoolean("checkBoxSelected");
                // Checking is allowed unless the contact sets supportChecked to false, in which
                // case it never starts selected.
                contact.supportChecked = contactJson.optBoolean("supportChecked", true);
                if(!contact.supportChecked){
                    contact.isSelected = false;
                }
                contact.imgTitle = contactJson.optString("imgTitle");
                contact.imgBackgroundColor = contactJson.optString("imgBackgroundColor", "#fff");
                contact.title = contactJson.optString("title");
                contact.subTitle = contactJson.optString("subTitle");
                contact.rightBtns = contactJson.optJSONArray("rightBtns");
                // A missing or empty per-contact rightBtns falls back to the module-level array.
                if(contact.rightBtns == null || contact.rightBtns.length() == 0){
                    contact.rightBtns = moduleContext.optJSONArray("rightBtns");
                }
                String remark = contactJson.optString("remark", contactJson.optString("name"));
                contact.setName(remark);
                contact.setName(contact.title);
                String phonetic = contactJson.optString("phonetic");
                // An explicit phonetic contributes its first character, uppercased; otherwise the
                // uppercased title decides the section.
                if(phonetic != null && !phonetic.isEmpty()){
                    contact.setPhonetic(String.valueOf(contactJson.optString("phonetic").charAt(0)).toUpperCase());
                }else{
                    String name = contact.title.toUpperCase();
                    // An empty title goes to "#"; a title starting with A to Z is kept whole as
                    // phonetic, and only its first character picks the section.
                    if(name.isEmpty()){
                        contact.setPhonetic("#");
                    }else if(name.charAt(0) >= 'A' && name.charAt(0) <= 'Z'){
                        contact.setPhonetic(name);
                    }else{
                        // For other first characters pinyin4j returns the character's readings and
                        // the first is uppercased, so a reading "zhang1" becomes "ZHANG1" and
                        // section 'Z'. No reading, as for a digit, gives "#".
                        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.toUpperCase().charAt(0));
                        if(pinyin != null && pinyin.length > 0) {
                            contact.setPhonetic(pinyin[0].toUpperCase());
                        }else{
                            contact.setPhonetic("#");
                        }
                    }
                }
                contact.setPosition(contactJson.optString("position"));
                contact.setRemark(contactJson.optString("dept_name"));
                contact.setContact(contactJson);
                mContactsList.add(contact);
                // Only the phonetic's first character enters sections.
                sections.add(contact.getPhonetic().charAt(0));

            }

        }
        // Sorting runs after all contacts are read, so the positions used by clicks and by the
        // index strip refer to sorted order.
        Collections.sort(mContactsList, new ContactComparator());
        for(Character c : sections){
            getRealIndex(c, mContactsList);
            // Sets hasNumberIndex when '#' is among the sections.
            if(c == '#'){
                hasNumberIndex = true;
            }
        }
    }

    /**
     * Returns the first list position whose uppercased phonetic starts with section, or -1; in the
     * sorted list that is where the section begins.
     */
    public int getRealIndex(Character section, List<Contact> mContactsList) {
        for (int i = 0; i < mContactsList.size(); i++) {
            Contact contact = mContactsList.get(i);
            if (section == contact.getPhonetic().toUpperCase(Locale.getDefault()).charAt(0))
                return i;
        }
        return -1;
    }

    /**
     * Position of the character code in the TreeSet's ascending order, or -1 if absent; with
     * sections {'#','A','C'}, 'C' gives 2.
     */
    public int getSectionIndex(int sectionChar){
        for(int i= 0; i<sections.toArray().length; i++){
            if(sectionChar == (Character)sections.toArray()[i]){
                return i;
            }
        }
        return -1;
    }


    /**
     * Size and look of the bubble that shows the dragged letter; size and corner are given in dip
     * and converted to pixels, while font size is passed on unchanged.
     */
    class CenterTextStyle{
        int size;
        int bgColor;
        int corner;
        int alphaFontSize ;
        int alphaColor;
        public CenterTextStyle(JSONObject uzContext) {
            size = UZUtility.dipToPix(60);
            bgColor = UZUtility.parseCssColor("rgba(69,69,69,0.7)");
            corner =UZUtility.dipToPix(30);
            alphaFontSize = 20;
            alphaColor = Color.BLACK;
            // Any key missing from the JSON keeps the default set above.
            if(uzContext != null){
                size = UZUtility.dipToPix(uzContext.optInt("size", 60));
                bgColor = UZUtility.parseCssColor(uzContext.optString("bgColor", "rgba(69,69,69,0.7)"));
                corner =UZUtility.dipToPix(uzContext.optInt("corner", 30));
                alphaFontSize = uzContext.optInt("alphaFontSize", 20);
                alphaColor = UZUtility.parseCssColor(uzContext.optString("alphaColor", "#000"));
            }
        }
    }

    private void initContactsViews(final UZModuleContext moduleContext){
        // The swipe buttons come from this module-level array.
        final JSONArray rightBtns = moduleContext.optJSONArray("rightBtns");
        final ItemStyle itemStyle = new ItemStyle(moduleContext);
        int layoutId = UZResourcesIDFinder.getResLayoutID("mo_ui_list_contacts");
        mContactsLayout = (RelativeLayout) View.inflate(mContext, layoutId, null);
        mContactsLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {

            }

            @Override
            public void onViewAttachedToWindow(View v) {
                // Reports "show", with no payload, each time the layout is attached to a window.
                callBack("show", null, 0, 0, null, false);
            }
        });
        mContactsListView = (SwipeMenuListView) mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("list_view"));
        int listBgColor = UZUtility.parseCssColor(moduleContext.optString("backgroundColor", "#fff"));
        mContactsListView.setBackgroundColor(listBgColor);
        boolean headHidden = moduleContext.optBoolean("headHidden");
        mAdapter = new ContactsListAdapter(mContactsList, mContext, itemStyle, headHidden);
        mContactsListView.setAdapter(mAdapter, itemStyle);

        SwipeMenuCreator menuCreator = new SwipeMenuCreator(){

            @Override
            public void create(SwipeMenu menu) {
                // Every row gets the same buttons: 90 dip wide, white titles of size 18, and a
                // background taken from bgColor or its default.
                if(rightBtns != null){
                    for(int i=0; i< rightBtns.length(); i++){
                        JSONObject itemObj = rightBtns.optJSONObject(i);
                        SwipeMenuItem swipItem = new SwipeMenuItem(mContext);
                        swipItem.setBackground(new ColorDrawable(UZUtility.parseCssColor(itemObj.optString("bgColor", "#388e8e"))));
                        swipItem.setWidth(UZUtility.dipToPix(90));
                        swipItem.setTitle(itemObj.optString("title"));
                        swipItem.setTitleSize(18);
                        swipItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(swipItem);
                    }
                }
            }
        };
        mContactsListView.setMenuCreator(menuCreator);
        mContactsListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Section number computed as in the item click handler below.
                Contact contact = mContactsList.get(position);
                int section = contact.getPhonetic().toUpperCase(Locale.getDefault()).charAt(0);
                callBack("clickRightBtn", contact.getKey(), !hasNumberIndex ? getSectionIndex(section) : section == '#' ? sections.size() - 1 : getSectionIndex(section) - 1, contact.getIndex(), contact.getContact(), index);
                return false;
            }
        });
        mContactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the header view added later in this method takes list
                // position 0.
                Contact contact = mContactsList.get(position - 1);
                int section = contact.getPhonetic().toUpperCase(Locale.getDefault()).charAt(0);
                // Toggles the checkbox only for contacts that allow it, then redraws the rows; the
                // callback reports the resulting state either way.
                if(contact.supportChecked){
                    if (contact.isSelected) {
                        contact.isSelected = false;
                    } else {
                        contact.isSelected = true;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Reported section numbers put '#' last although the TreeSet sorts it first: with
                // sections {'#','A','C'}, 'A' reports 1 - 1 = 0, 'C' reports 1, and '#' reports
                // size - 1 = 2. Without '#', the TreeSet index is used directly.
                if (hasNumberIndex == true) {
                    if (section == '#') {
                        callBack("click", contact.getKey(), sections.size() - 1, contact.getIndex(), contact.getContact(), contact.isSelected);
                    } else {
                        callBack("click", contact.getKey(), getSectionIndex(section) - 1, contact.getIndex(), contact.getContact(), contact.isSelected);
                    }
                } else {
                    callBack("click", contact.getKey(), getSectionIndex(section), contact.getIndex(), contact.getContact(), contact.isSelected);
                }
            }
        });
        mLetterIndexView = (LetterIndexView) mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("letter_index"));
        mCenterIndexView = (TextView) mContactsLayout.findViewById(UZResourcesIDFinder.getResIdID("center_index"));

        // Runs after the current layout pass and adds the strip's last touch row height, which is
        // zero before any touch, to its layout height.
        mCenterIndexView.post(new Runnable() {

            @Override
            public void run() {
                mLetterIndexView.getLayoutParams().height += mLetterIndexView.getPerTextHeight();
            }
        });
        mLetterIndexView.setAlphabetColor(UZUtility.parseCssColor(itemStyle.alphabetColor));
        mLetterIndexView.setAlphabetSize(itemStyle.alphabetSize);
        mLetterIndexView.setSelectedBgColor(itemStyle.sectionIndexTrackingBgColor);
        mLetterIndexView.setNormalBgColor(itemStyle.sectionIndexBgColor);
        // This oval background is replaced by configCenterText below whenever mCenterTextStyle is
        // set, and open always sets it first.
        mCenterIndexView.setBackgroundDrawable(iconBackground());
        mLetterIndexView.setTextViewDialog(mCenterIndexView);
        mLetterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String currentChar) {
                // getPositionForSection takes the character code; the header count is added
                // because ListView positions include headers. A negative result, meaning a letter
                // with no contacts, leaves the list where it is.
                int positon = mAdapter.getPositionForSection(currentChar
                        .charAt(0));
                if (positon >= 0) mContactsListView.setSelection(positon + mContactsListView.getHeaderViewsCount());
            }
        });

        if(mCenterTextStyle != null){
            configCenterText(mCenterIndexView, mCenterTextStyle.size, mCenterTextStyle.bgColor, mCenterTextStyle.corner, mCenterTextStyle.alphaFontSize, mCenterTextStyle.alphaColor);
        }

        JSONObject stylesObj = moduleContext.optJSONObject("styles");
        if (null != stylesObj) {
            JSONObject indexerObj = stylesObj.optJSONObject("indexer");
            if (null != indexerObj) {
                // Indexer margins are given in dip, and a missing key means 0.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLetterIndexView.getLayoutParams();
                params.topMargin = UZUtility.dipToPix(indexerObj.optInt("marginTop"));
                params.bottomMargin = UZUtility.dipToPix(indexerObj.optInt("marginBottom"));
            }
        }

        mContactsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Marks the list as scrolled to the top only while the first row is visible and
                // the list view sits at its parent's top.
                if (firstVisibleItem == 0 && (mContactsListView.getTop() == 0)) {
                    mContactsListView.setScrolledTop(true);
                } else {
                    mContactsListView.setScrolledTop(false);
                }

                // Removes the header offset to get an adapter position, maps it to a section
                // character and highlights that letter in the strip.
                int position = firstVisibleItem - mContactsListView.getHeaderViewsCount();
                int section = mAdapter.getSectionForPosition(position);
                mLetterIndexView.updateLetterIndexView(section);
            }
        });
        LinearLayout header = new LinearLayout(mContext);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemStyle.headerHeight);
        header.setLayoutParams(itemParams);
        // A loadable header image takes precedence; otherwise headerBg is used as a color.
        Bitmap headBgBmp = UZUtility.getLocalImage(itemStyle.headerBgPath);
        if (null != headBgBmp) {
            header.setBackgroundDrawable(new BitmapDrawable(headBgBmp));
        } else {
            header.setBackgroundColor(UZUtility.parseCssColor(itemStyle.headerBg));
        }
        mContactsListView.addHeaderView(header);
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Header clicks report through the open call's context with only eventType set.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "clickHeader");
                    moduleContext.success(ret, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mContactsListView.setDivider(null);
    }

    /**
     * Only "click" events carry key, section, index, contact and checkbox state; other event
     * types, such as "show", send eventType alone.
     */
    private void callBack(String eventType, String key, int section, int index, JSONObject contact, boolean checkBoxSelected) {
        JSONObject ret = new JSONObject();
        try {
            if(eventType.equals("click")){
                ret.put("key", key);
                ret.put("section", section);
                ret.put("index", index);
                ret.put("contact", contact);
                ret.put("checkBoxSelected", checkBoxSelected);
            }
            ret.put("eventType", eventType);
            mModuleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for swipe-button taps: always sends the full payload plus the index of the tapped
     * button within the menu.
     */
    public void callBack(String eventType, String key, int section, int index, JSONObject contact, int rightBtnIndex) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("key", key);
            ret.put("section", section);
            ret.put("index", index);
            ret.put("contact", contact);
            ret.put("eventType", eventType);
            ret.put("rightBtnIndex", rightBtnIndex);
            mModuleContext.success(ret, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void insertView(UZModuleContext moduleContext) {
        // fixedOn and the computed params are passed on to insertViewToCurWindow, which places the
        // layout.
        String fixedOn = moduleContext.optString("fixedOn");
        RelativeLayout.LayoutParams layoutParams = createLayoutParams(moduleContext);
        insertViewToCurWindow(mContactsLayout, layoutParams, fixedOn, true);
    }

    private RelativeLayout.LayoutParams createLayoutParams(UZModuleContext moduleContext) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = 0;
        int y = 0;
        // Defaults to the full window width in dip with two thirds of it as height, so 360 gives
        // 240; each rect key overrides only its own default.
        int w = getWindowWidth(mContext);
        int h = w * 2 / 3;
        if (rect != null) {
            x = rect.optInt("x", 0);
            y = rect.optInt("y", 0);
            w = rect.optInt("w", w);
            h = rect.optInt("h", h);
        }
        // Needs mLetterIndexView, so initContactsViews must run first. The strip gets h converted
        // to pixels, while the layout params take the rect numbers as given.
        mLetterIndexView.setIndexViewHeight(UZUtility.dipToPix(h));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMargins(x, y, 0, 0);
        return layoutParams;
    }

    /**
     * Reads the default display's width in pixels and converts it to dip with UZCoreUtil.pixToDip.
     */
    private int getWindowWidth(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int windowWidth = metric.widthPixels;
        return UZCoreUtil.pixToDip(windowWidth);
    }

    private Drawable iconBackground() {
        // An oval 80 dip across, filled with a color parsed from a fixed string.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setBounds(0, 0, 5, 5);
        Shape shape = new OvalShape();
        shape.resize(UZUtility.dipToPix(80),
                UZUtility.dipToPix(80));
        drawable.getPaint().setColor(UZUtility.parseCssColor("#cccccccc"));
        drawable.setShape(shape);
        return drawable;
    }

    public void configCenterText(TextView centerText, int size, int bgColor, int corner, int alphaFontSize , int alphaColor){

        // Makes the bubble a square of side size; with the defaults, a 30 dip corner on a 60 dip
        // side rounds it into a circle.
        centerText.getLayoutParams().width = size;
        centerText.getLayoutParams().height = size;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(corner);
        centerText.setBackgroundDrawable(drawable);
        centerText.setTextColor(alphaColor);
        // TextView.setTextSize uses sp units by default, so alphaFontSize is in sp.
        centerText.setTextSize(alphaFontSize);
    }

}
