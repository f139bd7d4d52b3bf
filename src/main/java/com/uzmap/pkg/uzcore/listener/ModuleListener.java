/*
 * Declares the callbacks an implementer supplies for WebPage lifecycle, visibility and URL
 * handling, view insertion and removal, module actions, dispatched and external events, and
 * parameter events for units, holders, groups, layers, frames and slots, some with removal, change
 * or refresh variants. It also exposes page-item lists, a per-page key check and a release hook.
 * The interface itself enforces no order between these calls.
 */
package com.uzmap.pkg.uzcore.listener;

import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.NativeInvoker;
import com.uzmap.pkg.uzcore.WebPage;
import com.uzmap.pkg.uzcore.dispatch.Dispatcher;
import com.uzmap.pkg.uzcore.external.ExternalDispatcher;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.param.FrameParam;
import com.uzmap.pkg.uzcore.uzmodule.param.GroupParam;
import com.uzmap.pkg.uzcore.uzmodule.param.HolderParam;
import com.uzmap.pkg.uzcore.uzmodule.param.LayerParam;
import com.uzmap.pkg.uzcore.uzmodule.param.NoticeParam;
import com.uzmap.pkg.uzcore.uzmodule.param.RequestParam;
import com.uzmap.pkg.uzcore.uzmodule.param.SlotParam;
import com.uzmap.pkg.uzcore.uzmodule.param.UnitParam;

import java.util.List;

/**
 * The explicit public abstract modifiers are already implied for interface methods and change
 * nothing.
 */
public interface ModuleListener {

    public abstract void onPageUrl(WebPage page, String s, NativeInvoker
            nativeInvoker);

    public abstract void onPageAttached(WebPage page);

    public abstract void removeView(View view);

    /**
     * Beside the view and its LayoutParams, the String and both booleans are unnamed, so
     * implementers and callers must agree on their meaning.
     */
    public abstract void addViewWithLayout(View view, ViewGroup.LayoutParams layoutparams,
            String s, boolean flag, boolean extraFlag);

    public abstract void handleAction(int i, WebPage page,
            UZModuleContext moduleContext);

    public abstract void onPageDetached(WebPage page);

    public abstract void onDispatchEvent(Dispatcher.Event event);

    public abstract void onExternalEvent(ExternalDispatcher.Event event);

    public abstract void onUnitEvent(WebPage page, UnitParam unit);

    public abstract void onHolderEvent(WebPage page, HolderParam holder);

    public abstract void onGroupEvent(WebPage page, GroupParam group);

    public abstract void onLayerEvent(WebPage page, LayerParam layer);

    public abstract void onFrameEvent(WebPage page, FrameParam frame);

    public abstract void onSlotEvent(WebPage page, SlotParam slot);

    public abstract void onHolderRemoved(WebPage page, HolderParam holder);

    public abstract void onGroupRemoved(WebPage page, GroupParam group);

    public abstract void onLayerRemoved(WebPage page, LayerParam layer);

    /**
     * Unlike the holder, group and layer removal callbacks, this one receives no WebPage, so the
     * implementer must locate the unit from the UnitParam alone.
     */
    public abstract void onUnitRemoved(UnitParam unit);

    public abstract void onHolderChanged(WebPage page, HolderParam holder);

    public abstract void onNotice(NoticeParam notice);
    public abstract void onHolderRefresh(WebPage page, HolderParam holder);

    public abstract void onGroupChanged(WebPage page, GroupParam group);

    public abstract void onGroupRefresh(WebPage page, GroupParam group);

    public abstract void onRequest(RequestParam request);

    public abstract void onGroupEnd(WebPage page, GroupParam group);

    public abstract void onMessage(String s);

    public abstract void onUnit(UnitParam unit);

    public abstract void setPageVisible(WebPage page, boolean flag);

    /**
     * getPageList and getPageItems share a return type; which list each returns is left to the
     * implementer.
     */
    public abstract List<PageItem> getPageList();

    public abstract List<PageItem> getPageItems();

    public abstract boolean shouldHandleKey(WebPage page, int i);

    public abstract void release();
}
