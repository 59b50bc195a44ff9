/*
 * Groups vertical components behind one container view: attach hands the same sink to every
 * member, onGiftSent offers an event to the members until one returns true, and setVisibility
 * changes only the container view.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;

import java.util.HashSet;
import java.util.Set;

/**
 * 将很多的竖屏控制View组合在1起，所有的View增加事件和接受事件都通过这个类。
 */
class ComponentGroup implements ComponentContainer {
    private Set<VerticalComponent> components = new HashSet<VerticalComponent>();
    private View view;

    public ComponentGroup(View v) {
        this.view = v;
    }

    public void addComponent(VerticalComponent component) {
        // Backed by a HashSet, so a duplicate is kept once and iteration order is unspecified.
        components.add(component);
    }

    @Override
    public boolean onGiftSent(Event e) {
        boolean handled = false;
        for (VerticalComponent component : components) {
            // Later members never see a handled event, and an empty group returns false.
            if (component.onGiftSent(e)) {
                handled = true;
                break;
            }
        }

        return handled;
    }

    @Override
    public void attach(EventSink listener) {
        for (VerticalComponent component : components) {
            component.attach(listener);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
