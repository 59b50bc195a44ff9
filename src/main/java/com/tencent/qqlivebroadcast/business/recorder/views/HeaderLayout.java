/*
 * Header bar with views for the clock, network type and signal icon, battery and speed. initView
 * inflates the layout, prints the time as HH:mm, starts a Timer that runs HeaderRefreshTask at
 * once and then every 3 s, and creates the battery and network receivers. registerReceivers and
 * unregisterReceivers attach and detach those receivers, and release stops the timer and drops the
 * handler and context. Network changes arrive through the TaskCallback methods and are drawn by
 * updateNetworkType.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.NetworkStatusReceiver;
import com.tencent.qqlivebroadcast.base.TaskCallback;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class HeaderLayout
  extends BaseRelativeLayout
  implements TaskCallback
{
  private Context context;
  ImageView batteryStatus;
  TextView batteryText;
  private BatteryReceiver batteryReceiver;
  private IntentFilter batteryFilter;
  private ImageView bluetoothState;
  private LinearLayout headerContainer;
  Handler handler;
  EventCallback listener;
  private TextView networkText;
  private NetworkStatusReceiver networkReceiver;
  private ImageView netState;
  int lastBatteryLevel;
  private TextView speedText;
  private Timer timer;
  private TextView timeText;
  private SimpleDateFormat timeFormat;
  
  public HeaderLayout(Context context)
  {
    super(context);
    // BaseRelativeLayout's constructors call no init hook, so each constructor here calls initView
    // itself.
    initView(context);
  }
  
  public HeaderLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView(context);
  }
  
  private void initView(Context context)
  {
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.layout_view_header_main, this);
    batteryStatus = findViewById(R.id.iv_battery_status);
    batteryText = findViewById(R.id.tv_current_battery);
    timeText = findViewById(R.id.tv_current_time);
    networkText = findViewById(R.id.tv_current_network);
    netState = findViewById(R.id.iv_net_state);
    speedText = findViewById(R.id.tv_current_speed);
    headerContainer = findViewById(R.id.ll_header);
    bluetoothState = findViewById(R.id.iv_bluetooth_state);
    timeFormat = new SimpleDateFormat("HH:mm");
    timeText.setText(timeFormat.format(new Date()));
    handler = new HeaderHandler(this);
    timer = new Timer();
    // Delay 0 and a fixed 3000 ms period; the task runs on the Timer's own thread until release
    // cancels it.
    timer.scheduleAtFixedRate(new HeaderRefreshTask(this), 0L, 3000L);
    networkReceiver = new NetworkStatusReceiver(this);
    batteryReceiver = new BatteryReceiver(this);
    // The battery receiver is only registered with this filter later, in registerReceivers.
    batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    // Sets the first network state before any network broadcast arrives.
    updateNetworkType(NetworkUtils.getNetworkType(this.context));
  }
  
  /**
   * Changes the icon level only on a usable Wi-Fi connection; otherwise the icon is left as it is.
   */
  final void updateSignalLevel()
  {
    Context appContext = BroadcastApplication.getAppContext();
    if (NetworkUtil.isNetworkAvailable(appContext) && NetworkUtil.isWifiConnected(appContext))
    {
      int level = NetworkUtil.getWifiSignalLevel(appContext);
      netState.setImageLevel(level);
    }
  }
  
  /**
   * Strings other than wifi, 2G, 3G, 4G or the no-network text leave both views as they were.
   */
  private void updateNetworkType(String networkType)
  {
    if ("wifi".equals(networkType))
    {
      // The check skips needless visibility changes.
      if (netState.getVisibility() != View.VISIBLE) {
        netState.setVisibility(View.VISIBLE);
      }
      netState.setImageResource(R.drawable.status_wifi_level);
      networkText.setText(R.string.text_net_type_wifi);
    }
    else if (("2G".equals(networkType)) || ("3G".equals(networkType)) || ("4G".equals(networkType)))
    {
      // Mobile types show the fixed mobile icon, with the type string itself as the label.
      if (netState.getVisibility() != View.VISIBLE) {
        netState.setVisibility(View.VISIBLE);
      }
      netState.setImageResource(R.drawable.statusbar_icon_mobile_04);
      networkText.setText(networkType);
    }
    else if (NetworkUtils.noNetworkText.equals(networkType))
    {
      // INVISIBLE keeps the icon's space so the row does not shift.
      if (netState.getVisibility() == View.VISIBLE) {
        netState.setVisibility(View.INVISIBLE);
      }
      networkText.setText(R.string.text_no_net);
    }
  }
  
  /**
   * Treated as loss of network, so the header shows the no-network state.
   */
  @Override
  public void onFinish()
  {
    Logger.logError("HeaderLayout", "onNetworkError");
    updateNetworkType(NetworkUtils.noNetworkText);
  }
  
  /**
   * networkType is the type string that updateNetworkType matches.
   */
  @Override
  public void onResult(String networkType)
  {
    Logger.logWarn("HeaderLayout", "onNetworkChanged, cur=" + networkType);
    updateNetworkType(networkType);
  }
  
  /**
   * Does nothing once release has cleared context; pair each call with unregisterReceivers on the
   * same context.
   */
  public void registerReceivers()
  {
    if (context != null)
    {
      context.registerReceiver(batteryReceiver, batteryFilter);
      // Reset on every registration so each showing starts with no battery warning given.
      lastBatteryLevel = 0;
      NetworkStatusReceiver.register(context, networkReceiver);
    }
  }
  
  /**
   * After this, registerReceivers and unregisterReceivers do nothing because context is null, so
   * unregister before releasing.
   */
  public void release()
  {
    if (timer != null)
    {
      timer.cancel();
      timer = null;
    }
    handler = null;
    context = null;
  }
  
  public void setErrorBackground(boolean isError)
  {
    if (isError)
    {
      headerContainer.setBackgroundResource(R.color.net_err_bg);
      return;
    }
    headerContainer.setBackgroundResource(R.color.transparent);
  }
  
  /**
   * Rejects null with a RuntimeException, so this method never sets listener to null.
   */
  public void setEventCallback(EventCallback callback)
  {
    if (callback == null) {
      throw new RuntimeException("cannot set a null listener to HeaderLayout");
    }
    listener = callback;
  }
  
  /**
   * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
   * registered, so call this only after registerReceivers.
   */
  public void unregisterReceivers()
  {
    if (context != null)
    {
      context.unregisterReceiver(batteryReceiver);
      NetworkStatusReceiver.unregister(context, networkReceiver);
    }
  }
  
  /**
   * Uses the HH:mm format made in initView; it touches a view, so call it on the UI thread.
   */
  public void updateTime()
  {
    timeText.setText(timeFormat.format(new Date()));
  }
}
