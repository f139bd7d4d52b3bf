/*
 * Builds and shows a bottom action sheet inside a Dialog. Calls must come in order: builder()
 * inflates the view and creates the dialog, and every setter and show() depends on it.
 * addSheetItem only records a row in three parallel lists, and show() turns those lists into text
 * rows each time it runs. Items report 1-based numbers and the cancel row reports 0; every tap
 * dismisses the dialog.
 */
package com.oblafen.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

/** An iOS-style action sheet at the bottom of the screen: a title, one row per item and a cancel row. */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * The only colour. Its name is looked up as a colour resource when show() builds the rows.
         */
        Blue("moiosdialog_color_actionsheet_blue");

        private final String colorName;

        SheetItemColor(String colorName) {
            this.colorName = colorName;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout lLayoutContent;
    /**
     * This list and the next two stay the same length because addSheetItem adds to all three, so
     * index i of each describes one row.
     */
    private final List<String> itemNames = new ArrayList<String>();
    private final List<SheetItemColor> itemColors = new ArrayList<SheetItemColor>();
    private final List<OnSheetItemClickListener> itemListeners = new ArrayList<OnSheetItemClickListener>();
    /**
     * Optional; while null, the cancel row only dismisses the dialog.
     */
    private OnSheetItemClickListener mOnCancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(UZResourcesIDFinder.getResLayoutID("moiosdialog_layout_view_actionsheet"), null);
        // The minimum width is the screen width in pixels, so the sheet spans the screen.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txtTitle = (TextView) view.findViewById(UZResourcesIDFinder.getResIdID("txt_title"));
        lLayoutContent = (LinearLayout) view.findViewById(UZResourcesIDFinder.getResIdID("lLayout_content"));
        view.findViewById(UZResourcesIDFinder.getResIdID("txt_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelListener != null) {
                    // 0 cannot be mistaken for an item, because items are numbered from 1.
                    mOnCancelListener.onClick(0);
                }
                // The dialog field is only assigned below. This still works because the listener
                // runs on a click, after builder() has returned.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, UZResourcesIDFinder.getResStyleID("moiosdialog_draw_ActionSheetDialogStyle"));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The sheet sits at the bottom, and the MATCH_PARENT width set next makes the left gravity
        // fill the width.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // builder() must have run first, or txtTitle is still null.
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The row appears only on the next show(). The listener is called on tap without a null check,
     * so each item needs one.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        itemNames.add(name);
        itemColors.add(color);
        itemListeners.add(listener);
        return this;
    }

    public void setmOnCancelListener(OnSheetItemClickListener listener) {
        mOnCancelListener = listener;
    }

    public void show() {
        // Clearing first keeps a second show() from duplicating the rows built the last time.
        lLayoutContent.removeAllViews();
        for (int i = 0; i < itemNames.size(); i++) {
            // The number is one-based and copied into a final local for the click closure. The
            // second item reports 2.
            final int which = i + 1;
            final OnSheetItemClickListener listener = itemListeners.get(i);
            TextView item = new TextView(context);
            item.setText(itemNames.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(context.getResources().getColor(UZResourcesIDFinder.getResColorID(itemColors.get(i).colorName)));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(which);
                    dialog.dismiss();
                }
            });
            // Each row fills the width and is 45 dp tall, converted to pixels.
            lLayoutContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UZUtility.dipToPix(45)));
        }
        dialog.show();
    }
}
