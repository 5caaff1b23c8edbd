package com.gardalin.pagodirecto.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of every HTTP error answer, whose "error" Util.getErrorFromThrowable reads as an Error:
 * {"error": {"id": "INVALID_LOGIN", "description": "Texto para el usuario"}}.
 */
public class ResponseError {

    /**
     * id is a fixed code the app may act on (e.g. NO_INTERNET_CONNECTION, INVALID_TOKEN);
     * description is the Spanish text shown to the user. Parcelable so it can go in broadcasts.
     */
    public static class Error implements Parcelable {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("description")
        @Expose
        private String description;

        public Error() {
        }

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        protected Error(Parcel in) {
            id = in.readString();
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Error> CREATOR = new Creator<Error>() {
            @Override
            public Error createFromParcel(Parcel in) {
                return new Error(in);
            }

            @Override
            public Error[] newArray(int size) {
                return new Error[size];
            }
        };
    }
}
