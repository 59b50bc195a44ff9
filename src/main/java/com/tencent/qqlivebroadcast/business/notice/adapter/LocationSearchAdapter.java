/*
 * Lists places near the device or matching a keyword, with single selection. requestLocation (also
 * reached through refresh and retry) asks for a location fix; onLocationChanged stores it, builds
 * a nation and city prefix, stops updates and starts a reverse-geocode query with nearby points of
 * interest, while search sends a keyword suggestion query limited to that city. Both replies land
 * in onSuccess or onFailure, which rebuild items and report to the SearchStatusListener with flag
 * 0 for results, 1 for none and 2 for errors. The chosen entry lives in selectedItems and getView
 * draws it.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LocationSearchAdapter extends BaseAdapter implements HttpResponseListener, TencentLocationListener {
	private final String logTag = "LocationAdapter";
	private final List<LocationItem> items = new ArrayList<LocationItem>();
	private final LayoutInflater inflater;
	private TencentSearch tencentSearch ;
	private SearchStatusListener searchListener;	
	/**
	 * Set together with currentLocation, before any query is sent, and put in front of every
	 * result title.
	 */
	private String addressPrefix;
	/**
	 * While false, notifyDataSetChanged does nothing, so list changes stay hidden until
	 * setNotifyEnabled(true), which notifies once.
	 */
	private boolean notifyEnabled = true;
	/**
	 * search sends no query until a successful fix has set this.
	 */
	private TencentLocation currentLocation;
	private TencentLocationManager locationManager;
	private String	nation;
	/**
	 * Region for keyword suggestions; when it is empty, search reports a location error instead of
	 * querying.
	 */
	private String city;
	/**
	 * Holds at most one item, since selectItem clears it before adding; LocationItemClickListener
	 * reads its size directly.
	 */
	ArrayList<LocationItem> selectedItems = new ArrayList<LocationItem>();
	Context context;
	/**
	 * Read directly by LocationItemClickListener after each toggle.
	 */
	LocationSelectListener selectListener;


	public void setSearchListener(SearchStatusListener listener) {
		searchListener = listener;
	}

	/**
	 * Only builds the search client and location manager; no location is requested until
	 * requestLocation. searchListener is called without a null check in search and every reply
	 * callback, so it must be set before any of them run.
	 */
	public LocationSearchAdapter(Context context) {
		Logger.logInfo(logTag,"LocationAdapter begin");
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		tencentSearch = new TencentSearch(context);
		locationManager = TencentLocationManager.getInstance(context);
		locationManager.setCoordinateType(1);
		Logger.logInfo(logTag,"LocationAdapter end");
	}

	/**
	 * Needs an earlier fix: with no location, or no city, it reports flag 2 with the GPS error
	 * text; an empty keyword reports flag 1 and sends nothing. Results come back through
	 * onSuccess.
	 */
	public void search(String keyWord) {
		Logger.logInfo(logTag,"search　keyWord=" + keyWord);
		if (currentLocation != null) {
			if (TextUtils.isEmpty(city)) {
				searchListener.onSearchStatus(2, context.getResources().getString(R.string.gps_error));
			} else if(!TextUtils.isEmpty(keyWord)) {
				SuggestionParam param = new SuggestionParam().keyword(keyWord).region(city);
				if (!param.checkParams()) {
					searchListener.onSearchStatus(2, context.getResources().getString(R.string.check_param_error));
				}
				tencentSearch.suggestion(param, this);
			} else {
				searchListener.onSearchStatus(1, "");
				Logger.logError(logTag,"search:keyWord is empty");
			}
		} else {
			searchListener.onSearchStatus(2, context.getResources().getString(R.string.gps_error));
			Logger.logError(logTag,"search:Location is null");
		}
	}

	@Override
	public void notifyDataSetChanged() {
		if (notifyEnabled)
			super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return CommonUtils.isCollectionEmpty(items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null while the list is empty; otherwise the position must be in range.
		return CommonUtils.isCollectionEmpty(items) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationItem item = (LocationItem) getItem(position);
		LocationViewHolder holder = null;
		if (convertView == null) {
			holder = new LocationViewHolder(this);
			convertView = inflater.inflate(R.layout.notice_location_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_location_title);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_location_address);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.choice);
			convertView.setTag(holder);
		} else {
			holder = (LocationViewHolder) convertView.getTag();
		}
		// 根据item 是否被选中设置其选择框，标题，地址的颜色
		if (selectedItems.contains(item)) {
			holder.checkBox.setChecked(true);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.titleText.setTextColor(context.getResources().getColor(R.color.location_item_select));
			holder.addressText.setTextColor(context.getResources().getColor(R.color.location_item_select));
		}else{
			holder.checkBox.setChecked(false);
			holder.checkBox.setVisibility(View.GONE);
			holder.titleText.setTextColor(context.getResources().getColor(R.color.location_item_title_normal));
			holder.addressText.setTextColor(context.getResources().getColor(R.color.location_item_address_normal));
		}
		// Visibility is set in both branches because a recycled row may carry the other item
		// type's state.
		if(item.type == LocationItem.TYPE_CUSTOM) {
			holder.addressText.setVisibility(View.GONE);
			holder.titleText.setText(item.name);
		} else {
			holder.addressText.setVisibility(View.VISIBLE);
			holder.titleText.setText(item.name);
			holder.addressText.setText(item.value);
		}
		// A fresh listener is attached on each bind so it carries this row's item, not the item
		// the recycled view showed before.
		convertView.setOnClickListener(new LocationItemClickListener(this,item));
		return convertView;
	}

	/**
	 * Starts a new location fix, which ends in a fresh nearby-address list.
	 */
	public void refresh() {
		requestLocation();
	}

	/**
	 * Same path as refresh: a new location request.
	 */
	public void retry() {
		requestLocation();
	}
	
	/**
	 * Makes item the only selection: under a lock on items it clears selectedItems, adds item only
	 * if an equal entry is in the current list, and notifies so every row redraws. A null or
	 * unnamed item leaves the selection as it was. Example: with A selected, selecting B leaves
	 * just [B].
	 */
	void selectItem(LocationItem item) {
		if(item != null && !CommonUtils.isStringEmpty(item.name)){
			synchronized (items) {
			selectedItems.clear();
			for (LocationItem thisItem : items) {
				if (!CommonUtils.isStringEmpty(item.name) && thisItem.equals(item)) {
					selectedItems.add(item);
					break;
				}
			}
			notifyDataSetChanged();
		}
		}
	}

	/**
	 * No notify follows; LocationItemClickListener restyles the tapped row itself.
	 */
	void deselectItem(LocationItem item) {
		if (item != null && !CommonUtils.isStringEmpty(item.name)) {
			selectedItems.remove(item);
		}
	}

	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
		notifyDataSetChanged();
	}

	public void setSelectListener(LocationSelectListener selectListener) {
		this.selectListener = selectListener;
	}
	
	/**
	 * Returns the live list, not a copy, so caller edits change what getView draws.
	 */
	public ArrayList<LocationItem> getSelectedItems(){
		return selectedItems;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append(context.getResources().getString(R.string.search_location_error)).append("\n").append(responseString).append("\n").append(statusCode);
		searchListener.onSearchStatus(2, errorMsg.toString());
		errorMsg = new StringBuffer();
		errorMsg.append("onFailure:statusCode=").append(statusCode).append(" responseString").append(responseString);
		Logger.logError(logTag, errorMsg.toString());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
		if (object == null) {
			searchListener.onSearchStatus(1, "");
		} else {
			if (object instanceof SuggestionResultObject) {
				SuggestionResultObject resultObject = (SuggestionResultObject) object;
				if (resultObject.data == null) {
					searchListener.onSearchStatus(1, "");
					return;
				} else if(resultObject.data.size() <= 0) {
					searchListener.onSearchStatus(1, "");
					return;
				}
				items.clear();
				searchListener.onSearchStatus(0, "");
				// The first row is a fixed entry for showing no address, with an empty value.
				items.add(new LocationItem(context.getResources().getString(R.string.donot_show_address), ""));
				for (SuggestionResultObject.SuggestionData data : resultObject.data) {
					items.add(new LocationItem(addressPrefix + data.title, data.address));
				}				
			} else if (object instanceof Geo2AddressResultObject) {
				Geo2AddressResultObject resultObject = (Geo2AddressResultObject) object;
				if (resultObject.result == null) {
					searchListener.onSearchStatus(1, "");
					return;
				} else if (resultObject.result.pois == null) {
					searchListener.onSearchStatus(1, "");
					return;
				}
				items.clear();
				searchListener.onSearchStatus(0, "");
				items.add(new LocationItem(context.getResources().getString(R.string.donot_show_address), ""));
				for (Geo2AddressResultObject.ReverseAddressResult.Poi poi : resultObject.result.pois) {
					Logger.logInfo(logTag, "prefixToAdd = " + addressPrefix + " title = " + poi.title + " address = " + poi.address);
					items.add(new LocationItem(addressPrefix + poi.title, poi.address));
				}
			}
			// Runs for either reply type, and also when the object is neither, leaving items
			// unchanged.
			notifyDataSetChanged();
		}
	}

	/**
	 * Also stores nation and city, which search then uses. The nation is left out when empty or
	 * equal to the R.string.china text; each part present is followed by "·". Example: nation
	 * "France", city "Paris" gives "France·Paris·"; both empty give "".
	 */
	private StringBuffer buildAddressPrefix(TencentLocation tencentLocation) {
		nation = tencentLocation.getNation();
		city = tencentLocation.getCity();
		StringBuffer addressPrefix = new StringBuffer();
		String china = context.getResources().getString(R.string.china);
		if (!TextUtils.isEmpty(nation) && !nation.equals(china)) {
			addressPrefix.append(nation).append("·");
		}
		if (!TextUtils.isEmpty(city)) {
			addressPrefix.append(city).append("·");
		}
		return addressPrefix;
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int Error, String reason) {
		// Only code 0 is treated as a usable fix; any other code reports flag 2 with reason and
		// code and keeps the previous location.
		if (Error == 0) {
			currentLocation = tencentLocation;
			addressPrefix = buildAddressPrefix(tencentLocation).toString();
			// Updates stop at the first good fix, so each request yields one nearby-address query.
			stopLocating();
			searchNearbyAddress(tencentLocation);
		} else {
			StringBuffer errorMsg = new StringBuffer();
			errorMsg.append("定位错误").append("\n").append(reason).append("\n").append(Error);
			searchListener.onSearchStatus(2, errorMsg.toString());
			Logger.logError(logTag, "onLocationChanged, error = " + Error + "reason" + reason);
		}
	}

	private void searchNearbyAddress(TencentLocation tencentLocation) {
		float lat = (float) tencentLocation.getLatitude();
		float lng = (float) tencentLocation.getLongitude();
		Geo2AddressParam addressParam = new Geo2AddressParam().location(new Location().lat(lat).lng(lng));
		// Asks for points of interest so the reply carries the pois list that onSuccess turns into
		// rows.
		addressParam.get_poi(true);
		tencentSearch.geo2address(addressParam, this);
	}

	@Override
	public void onStatusUpdate(String provider, int status, String reason) {

	}
	
	public void requestLocation(){
		TencentLocationRequest mLocationRequest = TencentLocationRequest.create();
		// Cache disabled so the fix comes from a fresh reading; updates run until stopLocating,
		// which onLocationChanged calls on success.
		mLocationRequest.setAllowCache(false);
		mLocationRequest.setRequestLevel(3);
		locationManager.requestLocationUpdates(mLocationRequest, this);
	}
	
	public void stopLocating(){
		locationManager.removeUpdates(this);
	}
}
