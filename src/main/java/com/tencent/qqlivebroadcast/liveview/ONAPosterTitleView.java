/*
 * Renders a LivePosterTitle header on top of PosterTitleBaseView, filling the title, corner icon,
 * tag, second-line and left-user views that the base class holds. SetData skips a refill when
 * handed the same object again, while updateData always refills. fillDataToView first sizes the
 * title area from the subhead, the action and the left image. It then styles and sets the title by
 * style code, and hides the second line and the left icon when their data is missing.
 * getActionList exposes the poster's single action.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePosterTitle;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoImage;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.MarkLabelView;
import com.tencent.qqlivebroadcast.view.PosterTitleBaseView;

import java.util.ArrayList;
import java.util.Map;

public class ONAPosterTitleView extends PosterTitleBaseView
{
    private String TAG = "ONAPosterTitleView";

    /**
     * Style codes read from LivePosterTitle.style; any other value takes the default branch of
     * initTitle.
     */
    private static final int STYLE_FOR_CHANNEL_FIND = 10;
    private static final int STYLE_FOR_CHANNEL_ATTEND = 11;
    private static final int STYLE_FOR_CONCERT_BEFORE = 12;

    public ONAPosterTitleView(Context context)
    {
        super(context);
    }

    public ONAPosterTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public ArrayList<Action> getActionList()
    {
        // Null, not an empty list, when there is no LivePosterTitle or it has no action.
        ArrayList<Action> actionList = null;
        if (structHolder != null && structHolder instanceof LivePosterTitle)
        {
            if (((LivePosterTitle) structHolder).action != null)
            {
                actionList = new ArrayList<Action>();
                actionList.add(((LivePosterTitle) structHolder).action);
            }
        }
        return actionList;
    }

    @Override
    public void SetData(Object structHolder)
    {
        // The debug view is hidden on every call, even when the data is then ignored.
        debugTV.setVisibility(View.GONE);
        if (null != structHolder && structHolder instanceof LivePosterTitle)
        {
            // This is a reference check only: the same object re-sent after in-place edits is not
            // redrawn, so use updateData for that.
            if (structHolder != this.structHolder)
            {
                this.structHolder = (JceStruct) structHolder;
                fillDataToView((LivePosterTitle) this.structHolder);
            }
        }
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo)
    {

    }

    /**
     * Same as SetData but without the identity check, so it always refills from the given object.
     */
    public void updateData(Object structHolder)
    {
        if (null != structHolder && structHolder instanceof LivePosterTitle)
        {
            this.structHolder = (JceStruct) structHolder;
            fillDataToView((LivePosterTitle) this.structHolder);
        }
    }

    private void fillDataToView(LivePosterTitle poster)
    {
        Logger.logInfo(TAG, "fillDataToView: " + poster.toString());

        // Runs before initTitle; the third argument is true only for a non-null image with a
        // non-empty URL.
        this.setMaxTitle(initSubHead(poster.subhead, poster.subMarkLabelList), initMoreText(poster.action), checkHasLeftImage(poster.imag));
        initTitle(poster.title, poster.markLabelList, poster.style);
        // With no title the second line is hidden, even if subTitle has text.
        if (TextUtils.isEmpty(poster.title))
        {
            this.secondLineTitle.setVisibility(View.GONE);
        } else
        {
            initSecondLine(poster.subTitle);
        }

        // A non-null image with an empty URL still goes to initLeftUser, even though
        // checkHasLeftImage reported no image to setMaxTitle.
        if (poster.imag != null)
        {
            initLeftUser(poster.imag.imageUrl, poster.imag.action);
        } else
        {
            this.userLeftIcon.setVisibility(View.GONE);
        }
    }

    private boolean checkHasLeftImage(VideoImage image)
    {
        if (image != null && !TextUtils.isEmpty(image.imageUrl))
            return true;
        else
            return false;
    }

    /**
     * Each branch sets the view background, title background, title size, color, boldness and
     * margins, so switching styles overwrites all of them. Only style 10 sets padding. Margins are
     * given in dp and converted to pixels.
     */
    private void initTitle(String title, ArrayList<MarkLabel> markList, int style)
    {
        // 风格一页面
        if (style == STYLE_FOR_CHANNEL_FIND)
        {
            setPadding(0, 0, DisplayUtils.dpToPxFromApp(15), 0);
            setBackgroundResource(R.color.white);
            titleText.setBackgroundResource(R.color.white);
            titleText.setTextSize(14);
            titleText.setTextColor(getResources().getColor(R.color.black));
            // The cast assumes titleText sits in a LinearLayout; the margins are changed on the
            // existing params object in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            params.setMargins(DisplayUtils.dpToPxFromApp(10), DisplayUtils.dpToPxFromApp(19), 0, DisplayUtils.dpToPxFromApp(15));
            titleText.getPaint().setFakeBoldText(true);
        } else if (style == STYLE_FOR_CHANNEL_ATTEND)
        {
            // 风格二页面
            setBackgroundResource(R.color.white);
            titleText.setBackgroundResource(R.color.white);
            titleText.setTextSize(14);
            titleText.setTextColor(getResources().getColor(R.color.black));
            titleText.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            params.setMargins(DisplayUtils.dpToPxFromApp(12), DisplayUtils.dpToPxFromApp(19), 0, DisplayUtils.dpToPxFromApp(15));
            titleText.getPaint().setFakeBoldText(true);
        } else if (STYLE_FOR_CONCERT_BEFORE == style)
        {
            setBackgroundResource(R.color.transparent);
            titleText.setBackgroundResource(R.color.concert_bg);
            titleText.setTextColor(getResources().getColor(R.color.white));
            titleText.setTextSize(17);
            titleText.getPaint().setFakeBoldText(false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            params.setMargins(DisplayUtils.dpToPxFromApp(12), 0, 0, 0);
        } else
        {
            // Clears any drawable first, then applies the default color resource to both the view
            // and the title.
            setBackgroundDrawable(null);
            setBackgroundResource(R.color.post_titlebar_attend_bg);
            titleText.setBackgroundResource(R.color.post_titlebar_attend_bg);
            titleText.setTextSize(12);
            titleText.getPaint().setFakeBoldText(false);
            titleText.setTextColor(getResources().getColor(R.color.post_titlebar_attent_title_color));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleText.getLayoutParams();
            params.setMargins(DisplayUtils.dpToPxFromApp(12), DisplayUtils.dpToPxFromApp(5), 0, DisplayUtils.dpToPxFromApp(5));
        }

        // An empty or null title hides the title, the corner icon and the top-right tag together.
        if (TextUtils.isEmpty(title))
        {
            this.titleText.setText("");
            this.titleText.setVisibility(View.GONE);

            this.iconLeftImg.setImageDrawable(null);
            this.iconLeftImg.setVisibility(View.GONE);

            this.tagRightTopText.setText("");
            this.tagRightTopText.setVisibility(View.GONE);
        } else
        {
            // filter first
            Map<Integer, MarkLabel> cornerMap = MarkLabelView.filterCornerLabels(markList);
            // Only the map entries keyed 5 and 6 are used; with no corner labels, both corner
            // views are hidden.
            if (cornerMap != null && cornerMap.size() > 0)
            {
                MarkLabelView.loadMarkImage(cornerMap.get(5), this.iconLeftImg);

                MarkLabelView.applyPrimeText(cornerMap.get(6), tagRightTopText);
            } else
            {
                this.iconLeftImg.setVisibility(View.GONE);
                this.tagRightTopText.setVisibility(View.GONE);
            }
            // The title string is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            this.titleText.setText(Html.fromHtml(title));
            this.titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Size is in sp. The next fill resets it from the style, so call this after SetData or
     * updateData.
     */
    public void setTextSize(int textSize)
    {
        this.titleText.setTextSize(textSize);
    }
}
