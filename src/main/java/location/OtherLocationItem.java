package location;

import json.SerializedKey;

/**
 * Same fields as NearbyLocationItem. address is reachable only through toString.
 */
public class OtherLocationItem{
	@SerializedKey("image")
	private String image;

	@SerializedKey("partner_id")
	private String partnerId;

	@SerializedKey("address")
	private String address;

	@SerializedKey("name")
	private String name;

	@SerializedKey("message")
	private String message;

	@SerializedKey("is_purchased")
	private int purchased;

	public String getImage() {
		return image;
	}

	public int getPurchased() {
		return purchased;
	}

	public String getMessage() {
		return message;
	}

	public String getName() {
		return name;
	}

	public String getPartnerId() {
		return partnerId;
	}

	@Override
 	public String toString(){
		return 
			"OtherLocationItem{" +
			"image = '" + image + '\'' + 
			",partner_id = '" + partnerId + '\'' + 
			",address = '" + address + '\'' + 
			",name = '" + name + '\'' + 
			",message = '" + message + '\'' + 
			",is_purchased = '" + purchased + '\'' + 
			"}";
		}
}
