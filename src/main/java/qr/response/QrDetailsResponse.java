/*
 * Top-level Gson model for the QR details reply: a MESSAGE, a FLAG, an IS_ACTIVE state, an update
 * hint and user type, plus the OBJECT_DETAILS list of ObjectDetailsItem entries.
 */
package qr.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class QrDetailsResponse{

	@SerializedName("MESSAGE")
	private String message;

	@SerializedName("OBJECT_DETAILS")
	private List<ObjectDetailsItem> objectDetails;

	@SerializedName("FLAG")
	private boolean flag;

	/**
	 * Gson builds this class through its implicit no-argument constructor, so when IS_ACTIVE,
	 * FORCE_TO_UPDATE or user_type is absent, the values true and "" set here stay.
	 */
	@SerializedName("IS_ACTIVE")
	private boolean isActive=true;

	@SerializedName("FORCE_TO_UPDATE")
	private String forceToUpdate="";

	@SerializedName("user_type")
	private String userType="";

	public String getForceToUpdate(){
		return forceToUpdate;
	}

	public String getMessage(){
		return message;
	}

	/**
	 * Returns the parsed list as is, which is null when OBJECT_DETAILS is missing.
	 */
	public List<ObjectDetailsItem> getObjectDetails(){
		return objectDetails;
	}

	public String getUserType(){
		return userType;
	}

	public boolean isFlag(){
		return flag;
	}

	public boolean isActive(){
		return isActive;
	}

 	/**
 	 * FORCE_TO_UPDATE and user_type are not included in this output.
 	 */
 	@Override
	public String toString(){
		return 
			"ModelQRDetailsResponse{" + 
			"mESSAGE = '" + message + '\'' + 
			",oBJECT_DETAILS = '" + objectDetails + '\'' + 
			",fLAG = '" + flag + '\'' +
			",iS_ACTIVE = '" + isActive + '\'' + 
			"}";
		}
}
