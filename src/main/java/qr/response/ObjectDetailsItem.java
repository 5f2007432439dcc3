package qr.response;

import json.SerializedKey;

/**
 * One entry of OBJECT_DETAILS. Every value, including coordinates, prices and yes/no markers, is
 * kept as the raw payload string, so callers parse it themselves.
 */
public class ObjectDetailsItem{

	@SerializedKey("promotional")
	private String promotional;

	@SerializedKey("promotional_hours")
	private String promotionalHours;

	@SerializedKey("show_member_button")
	private String showMemberButton;

	@SerializedKey("image")
	private String image;

	@SerializedKey("address")
	private String address;

	@SerializedKey("device_id")
	private String deviceId;

	/**
	 * latitude, longitude, image, address, object_number, is_booked, location_name, price, name
	 * and status have no getter and appear only in toString.
	 */
	@SerializedKey("latitude")
	private String latitude;

	@SerializedKey("object_number")
	private String objectNumber;

	@SerializedKey("location_id")
	private String locationId;

	@SerializedKey("is_booked")
	private String isBooked;

	@SerializedKey("location_name")
	private String locationName;

	@SerializedKey("partner_id")
	private String partnerId;

	@SerializedKey("axa_lock_uid")
	private String axaLockUid;

	@SerializedKey("axa_passkey")
	private String axaPasskey;

	@SerializedKey("axa_ekey")
	private String axaEkey;

	@SerializedKey("axa_id")
	private String axaId;

	@SerializedKey("partner_name")
	private String partnerName;

	@SerializedKey("price")
	private String price;

	@SerializedKey("name")
	private String name;

	@SerializedKey("booking_user_type")
	private String bookingUserType;

	@SerializedKey("id")
	private String id;

	@SerializedKey("booking_object_type")
	private String bookingObjectType;

	@SerializedKey("longitude")
	private String longitude;

	@SerializedKey("status")
	private String status;

	/**
	 * The payload key has an is_ prefix that the field and getter drop.
	 */
	@SerializedKey("is_outof_dropzone")
	private String outofDropzone;


	@SerializedKey("booking_object_sub_type")
	private String bookingObjectSubType;

	@SerializedKey("price_per_hour")
	private String pricePerHour;

	@SerializedKey("rental_fee")
	private String rentalFee;

	@SerializedKey("duration_for_rental_fee")
	private String durationForRentalFee;

	public String getAxaLockUid(){
		return axaLockUid;
	}

	public String getBookingObjectType(){
		return bookingObjectType;
	}

	public String getBookingUserType(){
		return bookingUserType;
	}

	public String getBookingObjectSubType(){
		return bookingObjectSubType;
	}

	public String getDeviceId(){
		return deviceId;
	}

	public String getDurationForRentalFee(){
		return durationForRentalFee;
	}

	public String getId(){
		return id;
	}

	public String getOutofDropzone() {
		return outofDropzone;
	}

	public String getLocationId(){
		return locationId;
	}

	public String getPartnerId(){
		return partnerId;
	}

	public String getPartnerName(){
		return partnerName;
	}

	public String getPricePerHour(){
		return pricePerHour;
	}

	public String getPromotional(){
		return promotional;
	}

	public String getPromotionalHours(){
		return promotionalHours;
	}

	public String getRentalFee(){
		return rentalFee;
	}

	public String getShowMemberButton(){
		return showMemberButton;
	}

 	@Override
	public String toString(){
		// Leaves out the promotional, axa, member-button, drop-zone, sub-type, price-per-hour and
		// rental fee fields.
		return 
			"OBJECTDETAILSItem{" + 
			"image = '" + image + '\'' + 
			",address = '" + address + '\'' + 
			",device_id = '" + deviceId + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",object_number = '" + objectNumber + '\'' + 
			",location_id = '" + locationId + '\'' + 
			",is_booked = '" + isBooked + '\'' + 
			",location_name = '" + locationName + '\'' + 
			",partner_id = '" + partnerId + '\'' + 
			",price = '" + price + '\'' + 
			",name = '" + name + '\'' + 
			",booking_user_type = '" + bookingUserType + '\'' + 
			",id = '" + id + '\'' + 
			",booking_object_type = '" + bookingObjectType + '\'' + 
			",longitude = '" + longitude + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}




}
