package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

/**
 * An editable IM address field record, used to save a contact.
 *
 * @see EditableContactIMAddressFieldList
 *
 * @see ContactIMAddressField
 */
public class EditableContactIMAddressField extends ContactIMAddressField {
    /** @exclude */
    private static final String TAG = EditableContactIMAddressField.class.getSimpleName();

    /** @exclude */
    public EditableContactIMAddressField() {}

    /** @exclude */
    EditableContactIMAddressField(ContactProviderSourceType sourceType, Capability capability,
                                  String IMAddress, String type, String subType) {
        super(sourceType, capability, IMAddress, type, subType);
    }

    /**
     * Sets IM address.
     *
     * @param IMAddress IM address to be assigned
     */
    public void setIMAddress(String IMAddress) {
        mIMAddress = IMAddress;
    }

    /**
     * Sets IM address type.
     *
     * @param type type to be assigned
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * Sets IM address subtype.
     *
     * @param subtype subtype to be assigned
     */
    public void setSubType(String subtype) {
        mSubType = subtype;
    }


    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EditableContactIMAddressField)) {
            return false;
        }

        return super.equals(o);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return TAG + "{" + super.toString() + "}";
    }
}
