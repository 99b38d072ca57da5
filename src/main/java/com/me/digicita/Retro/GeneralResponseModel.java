/*
 * Carries a response code, message and data string, and can pass between Android components as a
 * Parcel rebuilt through CREATOR.
 */
package com.me.digicita.Retro;

import android.os.Parcel;
import android.os.Parcelable;

public class GeneralResponseModel implements Parcelable {
    public String responseCode;
    public String responseMessage;
    public String responseData;

    /**
     * Reads must follow the write order in writeToParcel, code then message; responseData is not
     * in the parcel, so a rebuilt copy has it null.
     */
    protected GeneralResponseModel(Parcel in) {
        responseCode = in.readString();
        responseMessage = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode);
        dest.writeString(responseMessage);

    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<GeneralResponseModel> CREATOR = new Creator<GeneralResponseModel>() {
        @Override
        public GeneralResponseModel createFromParcel(Parcel in) {
            return new GeneralResponseModel(in);
        }

        @Override
        public GeneralResponseModel[] newArray(int size) {
            return new GeneralResponseModel[size];
        }
    };
}
