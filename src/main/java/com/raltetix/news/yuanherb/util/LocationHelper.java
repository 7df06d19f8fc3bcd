/*
 * Supplies the current place for the app (city, full address, district, longitude and latitude)
 * through static getters. Each getter prefers the address held by LocationColumnHelper. It falls
 * back to the IP-based address bean on ReaderApplication only when that address is null.
 * startLocation asks LocationColumnHelper to refresh the address. Any exception inside a getter is
 * printed and turned into an empty string or 0.0.
 */
package com.raltetix.news.yuanherb.util;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.welcome.beans.IPLBSAddressBean;

public class LocationHelper {

	public boolean hasLocation=false;
	private final ReaderApplication app;
	public LocationHelper(ReaderApplication app)
	{
		this.app = app;
	}

	/**
	 * Asks the device for a new fix. LocationColumnHelper keeps the address that the getters below
	 * read; nothing changes without a location permission or a last known location.
	 */
	public void startLocation(){
		LocationColumnHelper.getInstance().requestLocation(app, null);
	}

	/**
	 * 获取城市
	 */
	public static String getCity(){
		String CITY_CODE = "";
		try {
			// When the address exists but its locality is empty, the IP bean is not consulted and
			// the method ends with ""; the other getters follow the same rule.
			if (LocationColumnHelper.getInstance().address != null) {
				CITY_CODE = LocationColumnHelper.getInstance().address.getLocality();//市
				if (!StringUtils.isEmpty(CITY_CODE))
					return CITY_CODE;
			} else{
				if(ReaderApplication.getInstace().iplbsAddressBean!=null){
					IPLBSAddressBean addressBean = ReaderApplication.getInstace().iplbsAddressBean;
					// The bean's city is returned as it is, without the empty check used for the
					// device address.
					CITY_CODE = addressBean.getCity();//市
					return CITY_CODE;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取地址
	 */
	public static String getAddress(){
		String CITY_CODE = "";
		try {
			if (LocationColumnHelper.getInstance().address != null) {
				// Only the first address line is used.
				CITY_CODE =LocationColumnHelper.getInstance().address.getAddressLine(0);//省 //市 区
				if (!StringUtils.isEmpty(CITY_CODE))
					return CITY_CODE;
			} else{
				if(ReaderApplication.getInstace().iplbsAddressBean!=null){
					IPLBSAddressBean addressBean =ReaderApplication.getInstace().iplbsAddressBean;
					// Province, city and district are joined with no separator between them.
					CITY_CODE = addressBean.getProvince()+ addressBean.getCity()+ addressBean.getDistrict();//省 //市 区
					return CITY_CODE;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 获取地区
	 */
	public static String getDistrict(){
		String CITY_CODE = "";
		try {
			if (LocationColumnHelper.getInstance().address != null) {
				CITY_CODE =LocationColumnHelper.getInstance().address.getSubLocality();//区
				if (!StringUtils.isEmpty(CITY_CODE))
					return CITY_CODE;
			} else{
				if(ReaderApplication.getInstace().iplbsAddressBean!=null){
					IPLBSAddressBean addressBean =ReaderApplication.getInstace().iplbsAddressBean;
					CITY_CODE = addressBean.getDistrict();//区
					return CITY_CODE;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 获取经度
	 */
	public static double getLongitude(){
		// 0.0 stands for no value. It is returned when nothing is found. A device longitude of
		// exactly 0.0 is treated the same way and still does not fall back to the bean.
		double longitude=0.0;
		try {
			if (LocationColumnHelper.getInstance().address != null) {
				longitude=LocationColumnHelper.getInstance().address.getLongitude();
				if (longitude!=0.0)
					return longitude;
			} else{
				if(ReaderApplication.getInstace().iplbsAddressBean!=null){
					IPLBSAddressBean addressBean =ReaderApplication.getInstace().iplbsAddressBean;
					longitude=addressBean.getLongitude();
					return longitude;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return longitude;
	}

	/**
	 * 获取纬度
	 */
	public static double getLatitude(){
		// Uses the same rules as getLongitude, including 0.0 as no value and no fallback when the
		// device address exists.
		double latitude=0.0;
		try {
			if (LocationColumnHelper.getInstance().address != null) {
				latitude=LocationColumnHelper.getInstance().address.getLatitude();
				if (latitude!=0.0)
					return latitude;
			} else{
				if(ReaderApplication.getInstace().iplbsAddressBean!=null){
					IPLBSAddressBean addressBean =ReaderApplication.getInstace().iplbsAddressBean;
					latitude=addressBean.getLatitude();
					return latitude;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return latitude;
	}
	public void clear()
	{
	}

}
