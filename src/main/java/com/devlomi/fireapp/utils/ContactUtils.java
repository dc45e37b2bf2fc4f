/*
 * Turns the picker's contact results into PhoneContacts and drops any contact without a phone
 * number, so every contact kept has at least one number.
 */
package com.devlomi.fireapp.utils;

import com.wafflecopter.multicontactpicker.ContactResult;

import java.util.ArrayList;
import java.util.List;

import app.common.core.model.PhoneContact;

public class ContactUtils {
    public static List<PhoneContact> getValidContacts(List<ContactResult> results) {
        List<PhoneContact> contacts = new ArrayList<>();
        for (ContactResult result : results)
            if (!result.getPhoneNumbers().isEmpty())
                contacts.add(new PhoneContact(result.getDisplayName(), result.getPhoneNumbers()));
        return contacts;
    }
}
