/*
 * Holds one phone contact: the name is shown in the row, and the phone is the SMS target for
 * invitations.
 */
package com.zenvivel.strong.ui.friend;

class ContactEntry {

    final PhoneContactsActivity activity;

    public String name;

    public String phone;

    ContactEntry(PhoneContactsActivity ac) {
        this.activity = ac;
    }
}
