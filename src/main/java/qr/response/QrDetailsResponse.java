package qr.response;

import java.util.List;

import json.SerializedKey;

public class QrDetailsResponse{

	@SerializedKey("MESSAGE")
	private String message;

	@SerializedKey("OBJECT_DETAILS")
	private List<ObjectDetailsItem> objectDetails;

	@SerializedKey("FLAG")
	private boolean flag;

	/**
	 * Starts true, unlike flag, which has no initializer and starts false.
	 */
	@SerializedKey("IS_ACTIVE")
	private boolean isActive=true;

	/**
	 * Starts as an empty string rather than null, as does userType.
	 */
	@SerializedKey("FORCE_TO_UPDATE")
	private String forceToUpdate="";

	@SerializedKey("user_type")
	private String userType="";

	public String getForceToUpdate(){
		return forceToUpdate;
	}

	public String getMessage(){
		return message;
	}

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

 	@Override
	public String toString(){
		// Leaves out forceToUpdate and userType.
		return 
			"ModelQRDetailsResponse{" + 
			"mESSAGE = '" + message + '\'' + 
			",oBJECT_DETAILS = '" + objectDetails + '\'' + 
			",fLAG = '" + flag + '\'' +
			",iS_ACTIVE = '" + isActive + '\'' + 
			"}";
		}
}
