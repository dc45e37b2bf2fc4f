/*
 * A phone contact, a name and its numbers, that can travel between Android components in a Parcel,
 * such as an Intent extra. CREATOR must read the fields in the order writeToParcel writes them:
 * the name first, then the list of numbers.
 */
package app.common.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhoneContact implements Parcelable {
    private final String name;
    private final List<String> numbers;

    public PhoneContact(String name, List<String> numbers) {
        this.name = name;
        this.numbers = numbers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(numbers);
    }

    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel in) {
            String name = in.readString();
            List<String> numbers = new ArrayList<>();
            // readStringList fills a list it is given rather than returning one, so an empty list
            // is created first.
            in.readStringList(numbers);
            return new PhoneContact(name, numbers);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };
}
