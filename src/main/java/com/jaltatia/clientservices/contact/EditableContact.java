/*
 * Describes a contact whose attributes can be changed before saving. Each attribute comes back as
 * an editable field object, in single-value, list or multi-value form, rather than as a plain
 * value. Instances come from ContactServiceImpl's createEditableContact or
 * createEditableContactFromContact and are passed back to its addContact or updateContact together
 * with a completion handler. Picture access is split three ways: hasPicture is a quick check,
 * getPictureData returns raw bytes, and retrievePicture is asynchronous and reports through a
 * ContactCompletionHandler.
 */
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.EditableContactBoolField;
import com.jaltatia.clientservices.contact.fields.EditableContactDoubleField;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactStringField;

import java.util.Map;
import java.util.Set;

/**
 * Every attribute getter returns a field object rather than a raw value, so changes are made
 * through the returned object. Boolean attributes such as isFavorite, isBuddy, isVIP and
 * isVideoCapable follow the same rule and return editable bool fields, and getRank returns an
 * editable double field. The custom1 to custom3 attributes are multi-value fields of string
 * fields, while phone numbers, email addresses and IM addresses each use a dedicated list type.
 * getContactSources and getPictureData are the exceptions, returning a plain Set and a byte array.
 */
public interface EditableContact extends BaseContact {

    /**
     * Quick lookup of this contact's unique address (look for any address, but the most "favored" first) for contact matching.
     */
    @Override
    String getUniqueAddressForMatching();

    /**
     * Quick lookup of whether this contact has a picture.
     */
    boolean hasPicture();

    /**
     * Asynchronously retrieves the picture of this contact for display in the application.
     *
     * @param pictureRetrievalCompletionHandler to perform actions after the server responds.
     */
    void retrievePicture(ContactCompletionHandler pictureRetrievalCompletionHandler);

    /**
     * Returns the property for the set of contact sources.
     */
    Set<ContactSourceType> getContactSources();

    /**
     * Returns the property for the native alias.  See contact schema.
     */
    EditableContactStringField getNativeAlias();

    /**
     * Returns the property for the native display name.  See contact schema.
     */
    EditableContactStringField getNativeDisplayName();

    /**
     * Returns the property for the native first name.  See contact schema.
     */
    EditableContactStringField getNativeFirstName();

    /**
     * Returns the property for the native last name.  See contact schema.
     */
    EditableContactStringField getNativeLastName();

    /**
     * Returns the property for the ASCII alias.  See contact schema.
     */
    EditableContactStringField getASCIIAlias();

    /**
     * Returns the property for the ASCII display name.  See contact schema.
     */
    EditableContactStringField getASCIIDisplayName();

    /**
     * Returns the property for the ASCII first name.  See contact schema.
     */
    EditableContactStringField getASCIIFirstName();

    /**
     * Returns the property for the ASCII last name.  See contact schema.
     */
    EditableContactStringField getASCIILastName();

    /**
     * Returns the property for the list of phone numbers.  See contact schema.
     */
    EditableContactPhoneFieldList getPhoneNumbers();

    /**
     * Returns the picture data.
     */
    byte[] getPictureData();

    /**
     * Returns the property for the is video capable.  See contact schema.
     */
    EditableContactBoolField isVideoCapable();

    /**
     * Returns the property for the list of email addresses.  See contact schema.
     */
    EditableContactEmailAddressFieldList getEmailAddresses();

    /**
     * Returns the property for the list of instant message addresses.  See contact schema.
     */
    EditableContactIMAddressFieldList getIMAddresses();

    /**
     * Returns the property for the title.  See contact schema.
     */
    EditableContactStringField getTitle();

    /**
     * Returns the property for the language.  See contact schema.
     */
    EditableContactStringField getLanguage();

    /**
     * Returns the property for country.  See contact schema.
     */
    EditableContactStringField getCountry();

    /**
     * Returns the property for the location.  See contact schema.
     */
    EditableContactStringField getLocation();

    /**
     * Returns the property for the department.  See contact schema.
     */
    EditableContactStringField getDepartment();

    /**
     * Returns the property for the manager.  See contact schema.
     */
    EditableContactStringField getManager();

    /**
     * Returns the property for the company.  See contact schema.
     */
    EditableContactStringField getCompany();

    /**
     * Returns the property for the street address.  See contact schema.
     */
    EditableContactStringField getStreetAddress();

    /**
     * Returns the property for the city.  See contact schema.
     */
    EditableContactStringField getCity();

    /**
     * Returns the property for the state.  See contact schema.
     */
    EditableContactStringField getState();

    /**
     * Returns the property for the postal code.  See contact schema.
     */
    EditableContactStringField getPostalCode();

    /**
     * Returns the property for the notes.  See contact schema.
     */
    EditableContactStringField getNotes();

    /**
     * Returns the property for the custom1.  See contact schema.
     */
    EditableContactMultiValueField<EditableContactStringField> getCustom1();

    /**
     * Returns the property for the custom2.  See contact schema.
     */
    EditableContactMultiValueField<EditableContactStringField> getCustom2();

    /**
     * Returns the property for the custom3.  See contact schema.
     */
    EditableContactMultiValueField<EditableContactStringField> getCustom3();

    /**
     * Returns the property for the favorite.  See contact schema.
     */
    EditableContactBoolField isFavorite();

    /**
     * Returns the property for buddy.  See contact schema.
     */
    EditableContactBoolField isBuddy();

    /**
     * Returns the property for rank.  See contact schema.
     */
    EditableContactDoubleField getRank();

    /**
     * Returns the property for VIP.  See contact schema.
     */
    EditableContactBoolField isVIP();

    /**
     * As specified in contact schema.
     * @return optional map of tag names and values for additional (extra) fields available. When map key described field of enumerated type then the value will be available under key corresponding to the tag name: field.getTag()
     */
    @Override
    Map<String, ContactField> getExtraFields();

    /**
     * Indicates whether or not the contact is savable.
     */
    boolean isContactSavable();

    /**
     * Remove the picture instance from the cached server object.
     */
    void removePictureFromCache();
}
