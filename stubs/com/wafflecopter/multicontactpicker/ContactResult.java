// Stand-in for the multi contact picker library: a picked contact and its numbers.
package com.wafflecopter.multicontactpicker;

import java.util.List;

public class ContactResult {
    private final String displayName;
    private final List<String> phoneNumbers;

    ContactResult(String displayName, List<String> phoneNumbers) {
        this.displayName = displayName;
        this.phoneNumbers = phoneNumbers;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }
}
