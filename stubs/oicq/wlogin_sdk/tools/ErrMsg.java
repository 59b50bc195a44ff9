package oicq.wlogin_sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the QQ wtlogin SDK (not served): the error description a sign-in call reports.
 */
public class ErrMsg implements Parcelable {
    private String mTitle;
    private String mMessage;
    private String mOtherinfo;

    public ErrMsg() {
        this("", "", "");
    }

    public ErrMsg(String title, String message, String otherinfo) {
        mTitle = title;
        mMessage = message;
        mOtherinfo = otherinfo;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getOtherinfo() {
        return mOtherinfo;
    }

    @Override
    public String toString() {
        return "ErrMsg[title=" + mTitle + ", message=" + mMessage + ", otherinfo=" + mOtherinfo + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mMessage);
        dest.writeString(mOtherinfo);
    }

    public static final Creator<ErrMsg> CREATOR = new Creator<ErrMsg>() {
        @Override
        public ErrMsg createFromParcel(Parcel in) {
            return new ErrMsg(in.readString(), in.readString(), in.readString());
        }

        @Override
        public ErrMsg[] newArray(int size) {
            return new ErrMsg[size];
        }
    };
}
