package com.jaltatia.clientservices.contact.fields;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;

import java.util.List;

/**
 * Base class for fields holding multiple values. Multi-valued fields are readable as List&lt;T extends ContactField&gt;.
 *
 */
public class ContactMultiValueField<T extends ContactField> extends ContactField implements BaseContactMultiValueField<T> {
    /** @exclude */
    protected List<T> mFields;

    /** @exclude */
    ContactMultiValueField() {}

    /** @exclude */
    ContactMultiValueField(ContactProviderSourceType sourceType, Capability capability, List<T> fields) {
        super(sourceType, capability);
        mFields = fields;
    }

    /** {@inheritDoc} */
    public List<T> getValues() {
        return mFields;
    }
}
