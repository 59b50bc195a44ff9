/*
 * Builds a horizontal picker of three wheels (date, hour and minute) and keeps selectedCalendar in
 * step with them. The constructors read the XML attributes and create the wheels. setRange then
 * fixes the time window from baseCalendar, which is captured once at construction, and
 * setupAdapters fills the item lists and selects rangeCalendar without animation. Items are found
 * by comparing text, so the date list and every lookup must use the same dateFormat and "%02d"
 * patterns. The onDateScrolled, onHourScrolled and onMinuteScrolled methods each write one wheel's
 * value into selectedCalendar, and notifyChanged hands the result to the DateSelectListener.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.StyleableAttrs;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.OnWheelScrollListener;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 滚轮时间选择View. <br/>
 * 自定义xml属性说明: <br/>
 * <br/>
 * itemLayoutId: wheelview每一行的布局, 占1个资源id. <br/>
 * itemTextId: wheelview的布局中,中间的文字控件的id, 占1个资源id. <br/>
 * dateWidth: 日期wheelview控件的宽度. <br/>
 * hourWidth: 小时wheelview控件的宽度. <br/>
 * minuteWidth: 分钟wheelview控件的宽度. <br/>
 * itemNumber: view items数量,必须是奇数,最大为5. <br/>
 * centerTextSize: 中间项的文字大小. <br/>
 * neighborTextSize: 中间项相邻项的文字大小. <br/>
 * otherTextSize: 其他项的文字大小. <br/>
 * centerTextColor: 中间项的文字颜色. <br/>
 * neighborTextColor: 中间项相邻项的文字颜色. <br/>
 * otherTextColor: 其他项的文字颜色. <br/>
 * centerDrawableId: 选中项的背景资源id. <br/>
 */
public class ChangeDateTimeView extends LinearLayout {
	/**
	 * The date items, selectItem and onDateScrolled all use this pattern. The parser splits on 年,
	 * 月 and 日, so changing the pattern means changing onDateScrolled too. The trailing space is
	 * part of every date item's text.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 ");

	/**
	 * 监听选择时间的回调函数接口
	 */
	private DateSelectListener changeListener;

	/**
	 * readAttributes creates each wheel once; setupAdapters replaces the wheel's adapter on every
	 * call.
	 */
	private WheelView dateWheel;

	private WheelView hourWheel;

	private WheelView minuteWheel;

	/**
	 * xml属性使用sp作单位取值,通过获取density转换成px
	 */
	private float density = this.getResources().getDisplayMetrics().density;

	/**
	 * Default widths in px: 130 dp for the date wheel and 40 dp each for hour and minute. For
	 * example, density 2 gives 260 and 80.
	 */
	private int dateWidth = (int) (130 * density);

	private int hourWidth = (int) (40 * density);

	private int minuteWidth = (int) (40 * density);

	/**
	 * dayOffset: 日期滚轮首项相对基准时间偏移的天数,默认提前4天. <br/>
	 * rangeMillis: 时间选择范围的长度(毫秒),默认为60天. <br/>
	 * 基准时间指通过Calendar.getInstance()获取到的当前时间
	 */
	private int dayOffset = -4;
	
	/**
	 * Scratch calendar. setRange moves it to the first date shown (base plus dayOffset days), and
	 * setupAdapters steps forward from it, undoing each step so it stays there.
	 */
	private Calendar tempCalendar = Calendar.getInstance();
	/**
	 * property: selectedCalendar,保存当前选中项时间
	 */
	Calendar selectedCalendar = Calendar.getInstance();

	/**
	 * property: rangeCalendar,保存基准时间推后stepMillis后的时间,作为初始选中时间
	 */
	Calendar rangeCalendar = Calendar.getInstance();

	/**
	 * 传给监听器的时间结果
	 */
	private Calendar resultCalendar = Calendar.getInstance();

	/**
	 * <br/>
	 * property: stepMillis,初始选中时间相对基准时间推后的毫秒数,默认15分钟 <br/>
	 * property: rangeMillis, 时间选择范围,默认60天
	 * <br/>
	 */
	long stepMillis = 15 * 60 * 1000;

	/**
	 * Defaults to 60 days in milliseconds. The L keeps the product in long, because 5,184,000,000
	 * does not fit in an int.
	 */
	long rangeMillis = 60L * 24 * 3600 * 1000;

	/**
	 * 每项显示的文字
	 */
	private List<String> dateItems = new ArrayList<String>();

	private List<String> hourItems = new ArrayList<String>();

	private List<String> minuteItems = new ArrayList<String>();

	/**
	 * WheelTextListAdapter 的xml布局文件id
	 */
	private int itemLayoutId = R.layout.notice_setting_date_item;

	/**
	 * WheelTextListAdapter 自定义布局文件中中间的文字控件的id
	 */
	private int itemTextId = R.id.tempValue;

	/**
	 * These sizes go to TextView.setTextSize, which reads them as sp; readAttributes converts XML
	 * dimensions back to this unit.
	 */
	private int centerTextSize = 18;

	private int neighborTextSize = 14;

	private int otherTextSize = 12;

	private int centerTextColor = Color.RED;

	private int neighborTextColor = Color.GREEN;

	private int otherTextColor = Color.BLUE;

	/**
	 * 选中项的背景图
	 */
	private Drawable centerDrawable = null;

	/**
	 * WheelView 可显示的项数目
	 */
	private int visibleItems = 5;

	private int extraItems = 3;

	/**
	 * Applied as fake bold to every item view, not only the centre one.
	 */
	private boolean boldCenter = false;

	/**
	 * Each setupAdapters call recreates these, and the onXxxScrolled methods update their current
	 * index.
	 */
	WheelTextListAdapter dateAdapter;

	WheelTextListAdapter hourAdapter;

	WheelTextListAdapter minuteAdapter;

	/**
	 * 三个滚轮共用的滚动监听
	 */
	private OnWheelScrollListener scrollListener = new DateRangeScrollListener(this);

	/**
	 * 更新每项的显示样式.
	 * 
	 * @param wheelTextListAdapter
	 *            wheel提供数据的adapter
	 * @param changedWheel
	 *            该adapter所属的wheel
	 */
	public void updateItemStyles(WheelTextListAdapter wheelTextListAdapter, WheelView changedWheel)
	{
		ArrayList<View> arrayList = wheelTextListAdapter.getTestViews();
		int size = wheelTextListAdapter.getItemsCount();

		int currentItem = changedWheel.getCurrentItem();
		
		// Styles are chosen by comparing each view's text with the centre item and its two
		// neighbours, wrapping at the ends. For example, on the hour wheel with item 0 current,
		// the neighbours are items 23 and 1 ("23" and "01").
		String currentPageText = (String) wheelTextListAdapter
				.getItemText((currentItem + 1) % size);
		String currentPageText2 = (String) wheelTextListAdapter
				.getItemText((currentItem - 1 +  size) % size);
		
		String centerText = (String) wheelTextListAdapter
				.getItemText(currentItem);
		
		for (int i = 0; i < arrayList.size(); i++)
		{
			TextView textView = (TextView) arrayList.get(i);
			String currentText = textView.getText().toString();
			// Matching is by text, not position, so any view whose text equals the centre text
			// gets the centre style.
			if (centerText.equals(currentText))
			{
				textView.setTextSize(centerTextSize);
				textView.setTextColor(centerTextColor);
			} 
			else if (currentPageText.equals(currentText) || currentPageText2.equals(currentText))
			{
				textView.setTextSize(neighborTextSize);
				textView.setTextColor(neighborTextColor);
			}
			else
			{
				textView.setTextSize(otherTextSize);
				textView.setTextColor(otherTextColor);
			}
			if (boldCenter)
				textView.getPaint().setFakeBoldText(boldCenter);
			else
				textView.getPaint().setFakeBoldText(boldCenter);
		}
	}

	/**
	 * All three constructors end in readAttributes, which also builds the wheels and adds them as
	 * children; nothing may touch the wheels before it returns.
	 */
	public ChangeDateTimeView(Context context)
	{
		super(context);
		readAttributes(context, null);
	}

	public ChangeDateTimeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public ChangeDateTimeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * 读取自定义xml属性时调用的私有方法,用于初始化.
	 */
	private void readAttributes(Context context, AttributeSet attrs)
	{
		// Indices from getIndex are matched by their position in
		// StyleableAttrs.ChangeDateTimeView, so the case numbers must follow that array's order.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ChangeDateTimeView);
		for (int k = 0; k < typedArray.length(); k++)
		{
			int attr = typedArray.getIndex(k);
			switch (attr)
			{
				case 0:
					itemLayoutId = typedArray.getResourceId(attr, itemLayoutId);
					break;
				case 1:
					itemTextId = typedArray.getResourceId(attr, itemTextId);
					break;
				case 2:
					dateWidth = typedArray.getDimensionPixelSize(attr, (int) (130 * density));
					break;
				case 3:
					hourWidth = typedArray.getDimensionPixelSize(attr, (int) (40 * density));
					break;
				case 4:
					minuteWidth = typedArray.getDimensionPixelSize(attr, (int) (40 * density));
					break;
				case 5:
					// Capped at 5. setVisibleItems later throws a RuntimeException for even
					// counts, so an XML value of 4 fails during construction.
					visibleItems = typedArray.getInteger(attr, 5);// 默认值5
					if (visibleItems > 5)
						visibleItems = 5;
					break;
				case 6:
					// With density 2 and the default font scale, 18sp gives 36 px, and dividing by
					// 2 restores 18.
					centerTextSize = typedArray.getDimensionPixelSize(attr, (int) (centerTextSize * density));// 默认值

					// sp转px后,再逆运算,可屏蔽系统字体大小
					centerTextSize = (int) (centerTextSize / density);
					break;
				case 7:
					neighborTextSize = typedArray.getDimensionPixelSize(attr, (int) (neighborTextSize * density));// 默认值

					// sp转px后,再逆运算,可屏蔽系统字体大小
					neighborTextSize = (int) (neighborTextSize / density);
					break;
				case 8:
					otherTextSize = typedArray.getDimensionPixelSize(attr, (int) (otherTextSize * density));// 默认值

					// sp转px后,再逆运算,可屏蔽系统字体大小
					otherTextSize = (int) (otherTextSize / density);
					break;
				case 9:
					centerTextColor = typedArray.getColor(attr, Color.WHITE);
					break;
				case 10:
					neighborTextColor = typedArray.getColor(attr, Color.WHITE);
					break;
				case 11:
					otherTextColor = typedArray.getColor(attr, Color.WHITE);
					break;
				case 12:
					centerDrawable = typedArray.getDrawable(attr);
					break;
				default:
					break;
			}
		}
		typedArray.recycle();
		
		
		// setRange and setTime measure everything from this one capture, so the window stays fixed
		// at the time of construction.
		baseCalendar = Calendar.getInstance();
		
		selectedCalendar.setTimeInMillis(baseCalendar.getTimeInMillis());
		tempCalendar.setTimeInMillis(baseCalendar.getTimeInMillis());
		rangeCalendar.setTimeInMillis(baseCalendar.getTimeInMillis());
		
		

		LayoutParams dateParams = new LayoutParams(dateWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams hourParams = new LayoutParams(hourWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams minuteParams = new LayoutParams(minuteWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The wheels must exist before setCenterDrawable, addListeners and setRange, which all use
		// them. Every constructor reaches this point.
		dateWheel = new WheelView(context);

		hourWheel = new WheelView(context);

		minuteWheel = new WheelView(context);

		/**
		 * 设置选中项背景图
		 */
		setCenterDrawable(centerDrawable);

		addListeners();

		// setRange already runs setupAdapters; the next line rebuilds the same lists from the same
		// tempCalendar.
		setRange(stepMillis, rangeMillis);

		setupAdapters();

		// Wheels are laid out left to right as date, hour and minute, each at its configured
		// width.
		setOrientation(LinearLayout.HORIZONTAL);
		addView(dateWheel, dateParams);
		addView(hourWheel, hourParams);
		addView(minuteWheel, minuteParams);
	}
	/**
	 * Null until readAttributes sets it; setRange and setTime dereference it.
	 */
	Calendar baseCalendar;;	
	/**
	 * 创建日期、小时、分钟三个滚轮的adapter, <br/>
	 * 并不带动画地选中rangeCalendar对应的项 <br/>
	 */
	private void setupAdapters()
	{
		dateItems.clear();
		// The date list is inclusive, with rangeMillis/day + (-dayOffset) + 1 items. The defaults
		// give 60 + 4 + 1 = 65 dates, starting 4 days before baseCalendar. Each step adds i days,
		// formats the date, then subtracts i days, so tempCalendar is back at the first date after
		// every step.
		for (int i = 0; i <= (int) (rangeMillis / (24 * 3600 * 1000) + dayOffset*-1); i++)
		{
			
			tempCalendar.add(Calendar.DATE, i);
			String dateText = dateFormat.format(tempCalendar.getTime());
			dateItems.add(dateText);
			tempCalendar.add(Calendar.DATE, i*-1);
		}

		dateAdapter = new WheelTextListAdapter(this, getContext(), itemLayoutId, itemTextId, centerTextSize,
				neighborTextSize, otherTextSize, centerTextColor, neighborTextColor, otherTextColor, dateItems);

		dateWheel.setViewAdapter(dateAdapter);

		hourItems.clear();
		for (int i = 0; i < 24; i++)
		{
			// The %02d format matches the text that selectItem looks up, so hour 7 becomes "07".
			hourItems.add(String.format("%02d", i));
		}

		hourAdapter = new WheelTextListAdapter(this, getContext(), itemLayoutId, itemTextId, centerTextSize,
				neighborTextSize, otherTextSize, centerTextColor, neighborTextColor, otherTextColor, hourItems);

		hourWheel.setViewAdapter(hourAdapter);

		minuteItems.clear();
		for (int i = 0; i < 60; i++)
		{
			minuteItems.add(String.format("%02d", i));
		}

		minuteAdapter = new WheelTextListAdapter(this, this.getContext(), this.itemLayoutId, itemTextId, centerTextSize,
				neighborTextSize, otherTextSize, centerTextColor, neighborTextColor, otherTextColor, minuteItems);

		this.minuteWheel.setViewAdapter(minuteAdapter);

		// Applied after the adapters exist; throws on an even count.
		setVisibleItems(visibleItems);
		
		// Selects the initial time and notifies the listener; during construction no listener is
		// set yet.
		updateViews(rangeCalendar);
	}

	/**
	 * 为每个wheel控件添加联动事件.
	 */
	private void addListeners()
	{
		// Each wheel gets its own changing-listener instance bound to this view.
		dateWheel.addChangingListener(new YearWheelListener(this));

		hourWheel.addChangingListener(new MonthWheelListener(this));

		minuteWheel.addChangingListener(new DayWheelListener(this));

		dateWheel.addScrollingListener(scrollListener);

		hourWheel.addScrollingListener(scrollListener);

		minuteWheel.addScrollingListener(scrollListener);
	}

	/***
	 * 设置三个wheel view可显示的项数. <br/>
	 * itemNumber: view items数量,必须是奇数.<br/>
	 */
	private void setVisibleItems(int itemNumber)
	{
		if (itemNumber % 2 == 0)
			throw new RuntimeException("itemNumber 必须是奇数");

		dateWheel.setVisibleItems(itemNumber);

		hourWheel.setVisibleItems(itemNumber);

		minuteWheel.setVisibleItems(itemNumber);
	}

	/**
	 * 设置wheel view 选中部分的背景图,三个wheel view使用同一背景图.
	 */
	public void setCenterDrawable(Drawable centerDrawable)
	{
		dateWheel.setCenterDrawable(centerDrawable);

		hourWheel.setCenterDrawable(centerDrawable);

		minuteWheel.setCenterDrawable(centerDrawable);
	}

	/**
	 * 不带动画地选中calendar对应的日期、小时、分钟,并通知监听器
	 */
	private void updateViews(Calendar calendar)
	{
		// Selection is by exact text, so a date missing from dateItems leaves the date wheel where
		// it was. notifyChanged then reports selectedCalendar, not the calendar argument.
		selectItem(dateWheel, dateFormat.format(calendar.getTime()), false);

		selectItem(hourWheel, String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)), false);

		selectItem(minuteWheel, String.format("%02d", calendar.get(Calendar.MINUTE)), false);

		notifyChanged();
	}

	void scrollToTime(Calendar calendar)

	{
		// When setTime passes selectedCalendar itself, this copy changes nothing. This path does
		// not call notifyChanged.
		selectedCalendar.setTimeInMillis(calendar.getTimeInMillis());
		
		selectItem(dateWheel, dateFormat.format(calendar.getTime()), true);

		selectItem(hourWheel, String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)), true);

		selectItem(minuteWheel, String.format("%02d", calendar.get(Calendar.MINUTE)), true);
	}

	private void selectItem(WheelView wheelView, CharSequence text, boolean varyScroll)
	{
		// Empty text selects nothing. The first matching item wins, and if none matches, the wheel
		// and adapter are left unchanged.
		if (TextUtils.isEmpty(text))
			return;
		WheelTextListAdapter wheelTextListAdapter = (WheelTextListAdapter) wheelView.getViewAdapter();
		for (int i = 0; i < wheelTextListAdapter.getItemsCount(); i++)
		{
			if (text.equals(wheelTextListAdapter.getItemText(i)))
			{
				// Wheel position and adapter index are set together so they agree.
				wheelView.setCurrentItem(i);
				wheelTextListAdapter.setCurrentIndex(i);
				break;
			}
		}
	}

	/**
	 * 设置选择时间的监听器. <br/>
	 * 设置后立即回调一次当前选中时间.
	 */
	public void setChangeListener(DateSelectListener changeListener)
	{
		this.changeListener = changeListener;
		notifyChanged();
	}

	/**
	 * 将当前选中时间的副本传给监听器. <br/>
	 */
	final void notifyChanged()
	{
		// resultCalendar is one reused instance, so a listener that keeps the reference sees it
		// overwritten on the next notification. Nothing is sent while no listener is set.
		if (changeListener != null)
		{
			resultCalendar.setTimeInMillis(selectedCalendar.getTimeInMillis());
			changeListener.onDateChanged(resultCalendar);
		}
	}

	/**
	 * 根据日期滚轮的选中项更新selectedCalendar的年月日.
	 */
	void onDateScrolled(int currentItem)
	{
		String monthDay = dateItems.get(currentItem);
		// Parses the item text back: splitting on 年 gives the year, then 月 the month, then 日 the
		// day, and the trailing space after 日 is dropped. Hour and minute are left untouched.
		String[] tempStr = monthDay.split("年");
		String defaultYear = tempStr[0];
		selectedCalendar.set(Calendar.YEAR, Integer.parseInt(defaultYear));
		
		tempStr = tempStr[1].split("月");
		String defaultMonth = tempStr[0];
		// Calendar.MONTH is zero-based, so the parsed month is lowered by 1; for example, "03"
		// becomes 2.
		selectedCalendar.set(Calendar.MONTH, Integer.parseInt(defaultMonth)-1);
		
		tempStr = tempStr[1].split("日");
		String defaultDay = tempStr[0];
		selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(defaultDay));
		this.dateAdapter.setCurrentIndex(currentItem);
	}

	/**
	 * 根据小时滚轮的选中项更新selectedCalendar的小时. <br/>
	 */
	final void onHourScrolled(int currentItem)
	{
		// The index must be 0..23. Item text "00".."23" parses straight to HOUR_OF_DAY.
		String hourStr = this.hourItems.get(currentItem);
		int hourStrInt;

		hourStrInt = Integer.parseInt(hourStr);
		selectedCalendar.set(Calendar.HOUR_OF_DAY, hourStrInt);
		hourAdapter.setCurrentIndex(currentItem);
	}

	/**
	 * 根据分钟滚轮的选中项更新selectedCalendar的分钟.
	 */
	final void onMinuteScrolled(int currentItem)
	{
		// The index must be 0..59, matching minute text "00".."59".
		String minuteStr = this.minuteItems.get(currentItem);
		int minuteStrInt;
		minuteStrInt = Integer.parseInt(minuteStr);
		selectedCalendar.set(Calendar.MINUTE, minuteStrInt);
		this.minuteAdapter.setCurrentIndex(currentItem);
	}

	/**
	 * 设置时间范围并重建各滚轮. <br/>
	 * 日期滚轮从基准时间加dayOffset天开始, <br/>
	 * 初始选中时间为基准时间推后stepMills. <br/>
	 * 
	 * @param stepMills
	 *            初始选中时间相对基准时间推后的毫秒数
	 * @param rangeMills
	 *            日期滚轮覆盖的时间范围(毫秒)
	 */
	public void setRange(long stepMills, long rangeMills)
	{
		this.stepMillis = stepMills;
		this.rangeMillis = rangeMills;
		
		// Both calendars restart from baseCalendar, so repeated calls do not add up offsets. With
		// the defaults, tempCalendar becomes base minus 4 days (the first date item) and
		// rangeCalendar becomes base plus 15 minutes.
		tempCalendar.setTimeInMillis(baseCalendar.getTimeInMillis());
		rangeCalendar.setTimeInMillis(baseCalendar.getTimeInMillis());
		tempCalendar.add(Calendar.DATE, this.dayOffset);
		// stepMills is cut to whole minutes and cast to int; for example, 90,000 ms adds 1 minute.
		rangeCalendar.add(Calendar.MINUTE, (int) (stepMills / (60 * 1000)));
		

		// The initial selection is set before setupAdapters, whose updateViews then selects it on
		// the wheels and notifies.
		selectedCalendar.setTimeInMillis(rangeCalendar.getTimeInMillis());
		setupAdapters();
	}

	/**
	 * 设置选中时间并滚动到该时间. <br/>
	 * 早于基准时间加stepMillis时,取基准时间加stepMillis.
	 * */
	public void setTime(long currentTimeMillis)
	{
		selectedCalendar.setTimeInMillis(currentTimeMillis);

		// Anything earlier than base + stepMillis is raised to it. Anything later than
		// base + rangeMillis is lowered to it, so the date stays within the date list.
		if ((selectedCalendar.getTimeInMillis() - baseCalendar.getTimeInMillis()) < this.stepMillis)
		{
			// For example, with the defaults, passing baseCalendar's own time gives base plus 15
			// minutes.
			selectedCalendar.setTimeInMillis(baseCalendar.getTimeInMillis() + this.stepMillis);
		}
		else if ((selectedCalendar.getTimeInMillis() - baseCalendar.getTimeInMillis()) > this.rangeMillis)
		{
			selectedCalendar.setTimeInMillis(baseCalendar.getTimeInMillis() + this.rangeMillis);
		}

		scrollToTime(selectedCalendar);
	}

}
