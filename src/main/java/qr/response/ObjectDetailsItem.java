/*
 * Holds one object entry from a JSON response, filled by Gson, which matches each @SerializedName
 * key to the field under it rather than to the Java field name. Every value arrives as a String,
 * so yes/no values such as is_booked and numbers such as latitude, price or rental_fee must be
 * parsed by whoever reads them. A key missing from the JSON leaves its field null. Only some
 * fields have getters; the rest, such as image, address, name and status, are reachable only
 * through toString.
 */
package qr.response;

import com.google.gson.annotations.SerializedName;

public class ObjectDetailsItem{

	@SerializedName("promotional")
	private String promotional;

	@SerializedName("promotional_hours")
	private String promotionalHours;

	@SerializedName("show_member_button")
	private String showMemberButton;

	@SerializedName("image")
	private String image;

	@SerializedName("address")
	private String address;

	@SerializedName("device_id")
	private String deviceId;

	@SerializedName("latitude")
	private String latitude;

	@SerializedName("object_number")
	private String objectNumber;

	@SerializedName("location_id")
	private String locationId;

	@SerializedName("is_booked")
	private String isBooked;

	@SerializedName("location_name")
	private String locationName;

	@SerializedName("partner_id")
	private String partnerId;

	@SerializedName("axa_lock_uid")
	private String axaLockUid;

	@SerializedName("axa_passkey")
	private String axaPasskey;

	@SerializedName("axa_ekey")
	private String axaEkey;

	@SerializedName("axa_id")
	private String axaId;

	@SerializedName("partner_name")
	private String partnerName;

	@SerializedName("price")
	private String price;

	@SerializedName("name")
	private String name;

	@SerializedName("booking_user_type")
	private String bookingUserType;

	@SerializedName("id")
	private String id;

	@SerializedName("booking_object_type")
	private String bookingObjectType;

	@SerializedName("longitude")
	private String longitude;

	@SerializedName("status")
	private String status;

	/**
	 * The server key is_outof_dropzone differs from the field name outofDropzone, so the field can
	 * be renamed, but the annotation string must stay equal to the key or the value is no longer
	 * read.
	 */
	@SerializedName("is_outof_dropzone")
	private String outofDropzone;


	@SerializedName("booking_object_sub_type")
	private String bookingObjectSubType;

	@SerializedName("price_per_hour")
	private String pricePerHour;

	@SerializedName("rental_fee")
	private String rentalFee;

	@SerializedName("duration_for_rental_fee")
	private String durationForRentalFee;

	/**
	 * Each getter returns the stored String as parsed, which is null when the key was absent from
	 * the JSON or sent as null.
	 */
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

 	/**
 	 * Builds a debug string labelled with the JSON key names. It covers image through status but
 	 * leaves out the promotional, show_member_button, axa, sub-type and pricing fields, so those
 	 * values never appear in logs that use it.
 	 */
 	@Override
	public String toString(){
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
