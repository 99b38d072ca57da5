/*
 * Holds the editable profile fields as strings: ID, first and last name, pen name, email, image,
 * about text and source. Unlike the models that start fields at "", every field here starts as
 * null, so callers must handle null until the setters run.
 */
package com.me.digicita.Models;

public class Updatedprofilemodel {
/**
 * The user ID is kept as text, with no numeric parsing or check.
 */
String UserID;
String FirstName;
String LastName;
String PenName;
String EmailID;
String ProfileImage;
String AboutMeText;
/**
 * Null until setSourceName runs. Nothing checks the value passed in.
 */
String SourceName;


	public String getSourceName() {
		return SourceName;
	}

	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}

	public String getAboutMeText() {
	return AboutMeText;
}

	public void setAboutMeText(String aboutMeText) {
		AboutMeText = aboutMeText;
	}

	public String getUserID() {
	return UserID;
}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getFirstName() {
	return FirstName;
}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
	return LastName;
}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getPenName() {
	return PenName;
}

	public void setPenName(String penName) {
		PenName = penName;
	}

	public String getEmailID() {
	return EmailID;
}

	public void setEmailID(String emailID) {
		EmailID = emailID;
	}

	public String getProfileImage() {
	return ProfileImage;
}

	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}
}
