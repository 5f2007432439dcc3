/*
 * One entry of the other_location list, with the same keys and fields as NearbyLocationItem but
 * kept as a separate type.
 */
package location;

import com.google.gson.annotations.SerializedName;

public class OtherLocationItem{
	@SerializedName("image")
	private String image;

	@SerializedName("partner_id")
	private String partnerId;

	@SerializedName("address")
	private String address;

	@SerializedName("name")
	private String name;

	@SerializedName("message")
	private String message;

	/**
	 * Read as a number, like the nearby entries.
	 */
	@SerializedName("is_purchased")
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
