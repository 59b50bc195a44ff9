/*
 * Plain data holder for one review item: its click action, banner text and type, description,
 * image, mark labels, title lines and style, with no behavior or validation.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;

import java.util.ArrayList;

public class ReviewItemData {
    public Action action;
    public String bannerText;
    public int bannerType;
    public String description;
    public String imageUrl;
    public ArrayList<MarkLabel> markLabels;
    public String subtitle;
    public String title;
    public int style;
    public String thirdLine;
    public String fourthLine;
}
