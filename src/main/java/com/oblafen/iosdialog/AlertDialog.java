/*
 * Shows a centred alert built from a layout and a style looked up by name through
 * UZResourcesIDFinder. builder has to be called first, because every other method uses the views
 * and the dialog it makes; the setters then chain and show displays it. Setting the title, the
 * message or a button makes that view visible, and show also makes the divider visible when both
 * buttons are.
 */
package com.oblafen.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

/** An iOS-style alert in the centre of the screen: a title, a message and one or two buttons. */
public class AlertDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout lLayoutBg;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;
    private View imgLine;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // Inflated without a parent; setContentView below gives it the dialog as its parent.
        View view = LayoutInflater.from(context).inflate(UZResourcesIDFinder.getResLayoutID("moiosdialog_layout_view_alertdialog"), null);
        lLayoutBg = (LinearLayout) view.findViewById(UZResourcesIDFinder.getResIdID("lLayout_bg"));
        txtTitle = (TextView) view.findViewById(UZResourcesIDFinder.getResIdID("txt_title"));
        txtMsg = (TextView) view.findViewById(UZResourcesIDFinder.getResIdID("txt_msg"));
        btnNeg = (Button) view.findViewById(UZResourcesIDFinder.getResIdID("btn_neg"));
        btnPos = (Button) view.findViewById(UZResourcesIDFinder.getResIdID("btn_pos"));
        imgLine = view.findViewById(UZResourcesIDFinder.getResIdID("img_line"));
        dialog = new Dialog(context, UZResourcesIDFinder.getResStyleID("moiosdialog_draw_AlertDialogStyle"));
        dialog.setContentView(view);
        // The box is 85% of the screen width: on a screen 1080 pixels wide it is 918 wide.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        txtMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog closes whatever the listener
                // did; the listener must not be null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        // The divider is only ever made visible here, never hidden again.
        if (btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE) {
            imgLine.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }
}
