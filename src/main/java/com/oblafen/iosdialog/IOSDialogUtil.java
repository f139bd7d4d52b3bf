/*
 * Exposes two native dialogs to script through UZModule methods named jsmethod_: an action sheet
 * built from a title and a list of item strings, and an alert with an optional title, message, and
 * positive and negative buttons. Each method reads its options from the UZModuleContext, builds
 * the dialog and shows it. The user's choice is reported back through moduleContext.success as an
 * {index} object built by getAlertJson. If reading options or building a dialog throws, the caller
 * instead gets {status:-1, msg} from getResultJson.
 */
package com.oblafen.iosdialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IOSDialogUtil extends UZModule {

    private WebView mWebView;

    public IOSDialogUtil(UZWebView uzWebView) {
        super(uzWebView);
        this.mWebView = uzWebView;
    }

    /**
     * Each entry of items becomes a blue button. The sheet can be cancelled by back or by a touch
     * outside it.
     */
    public void jsmethod_actionSheetDialog(final UZModuleContext moduleContext) {
        Log.d("bay","调用了actionSheetDialog");
        try {
            String title=moduleContext.optString("title");
            JSONArray items = moduleContext.optJSONArray("items");
            int length = items.length();
            ActionSheetDialog actionSheetDialog=new ActionSheetDialog(getContext()).builder();


           // TextUtils.isEmpty is true for both null and an empty string, so either one leaves the
           // sheet without a header.
           if(!TextUtils.isEmpty(title))
            {
                actionSheetDialog.setTitle(title);
            }

            actionSheetDialog.setCancelable(true);
            actionSheetDialog.setCanceledOnTouchOutside(true);

            for (int i=0;i<length;i++)
            {
               String cuStr = items.getString(i);
                //循环的添加Button

                actionSheetDialog.addSheetItem(cuStr, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                               // which comes from the dialog, not from the loop variable i, so the
                               // index reported is whatever ActionSheetDialog assigns to the item.
                               moduleContext.success( getAlertJson(which),true);

                            }
                        });

            }


            // Cancelling also goes through success with an {index} object, so the script gets a
            // callback even when no item was picked.
            actionSheetDialog.setmOnCancelListener(new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    moduleContext.success( getAlertJson(which),true);
                }
            });


            actionSheetDialog.show();


        } catch (Exception e) {
            Log.d("bay","json格式有误");
            // Any exception above, such as one thrown while reading items, lands here before show
            // is reached, so no sheet appears and the caller receives status -1.
            moduleContext.success(getResultJson(-1,"json格式有误"),true);
        }

    }

    /**
     * Builds the error payload; for example, getResultJson(-1, "x") yields
     * {"status":-1,"msg":"x"}.
     */
    private  JSONObject getResultJson(int status,String msg)
    {
        JSONObject ret = new JSONObject();
        try {
            ret.put("status",status);
            ret.put("msg",msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  ret;
    }

    private  JSONObject getAlertJson(int index)
    {
        JSONObject ret = new JSONObject();
        try {
            ret.put("index",index);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  ret;
    }

    /**
     * An empty context is rejected at once with status -1. The alert is marked not cancellable.
     * The positive button reports index 1 and the negative button reports index 0.
     */
    public void jsmethod_alertDialog(final UZModuleContext moduleContext) {
        Log.d("bay","调用了alertDialog");
        if (moduleContext.empty()) {

            moduleContext.success( getResultJson(-1,"json格式有误"),true);
            return;
        }
        try {



            String title = moduleContext.optString("title");
            String msg = moduleContext.optString("msg");
            AlertDialog builder=new AlertDialog(getContext()).builder();
            builder.setCancelable(false);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }

            if (!TextUtils.isEmpty(msg)) {
                builder.setMsg(msg);
            }
            // Each button is added only when its label is non-empty.
            String positive = moduleContext.optString("positive");
            if (!TextUtils.isEmpty(positive)) {
                builder.setPositiveButton(positive,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moduleContext.success( getAlertJson(1),true);

                    }
                });

            }
            String negative =   moduleContext.optString("negative");
            if(!TextUtils.isEmpty(negative))
            {
                builder.setNegativeButton(negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                               moduleContext.success( getAlertJson(0),true);

                    }
                });
            }
            builder.show();


        } catch (Exception e) {
            Log.d("bay","json格式有误");
            moduleContext.success(getResultJson(-1,"json格式有误"),true);
        }


    }




}
