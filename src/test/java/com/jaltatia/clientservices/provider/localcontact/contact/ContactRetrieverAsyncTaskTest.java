/*
 * Serves ContactRetrieverAsyncTask a fake address book through a content provider registered under
 * the ContactsContract authority. The provider is backed by an in-memory SQLite database holding
 * one contact with a structured-name row and a mobile-phone row. The task hands its list to a
 * callback, so the test polls until the list arrives. It then reads the first item's private
 * fields by reflection to check the display name, first name, number and number type.
 */
package com.jaltatia.clientservices.provider.localcontact.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Device contacts: the address book read into the contact items the engine is fed. */
@RunWith(RobolectricTestRunner.class)
public class ContactRetrieverAsyncTaskTest {

    /** A device address book: the contacts and data tables of the contacts provider. */
    public static class AddressBook extends ContentProvider {
        /**
         * Created in onCreate and read by query; it lives as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create builds an in-memory database, so every provider starts empty; the null
            // argument is the cursor factory.
            db = SQLiteDatabase.create(null);
            // The data table mirrors the generic columns of the contacts data table: contact_id,
            // mimetype, is_primary and data1 to data15. All the data columns are text, so any kind
            // of row fits.
            StringBuilder data = new StringBuilder("CREATE TABLE data (contact_id TEXT, mimetype TEXT, is_primary INTEGER");
            for (int i = 1; i <= 15; i++) {
                data.append(", data").append(i).append(" TEXT");
            }
            db.execSQL(data.append(")").toString());
            // Each contact row holds the id, lookup key, display name, starred flag and thumbnail
            // URI.
            db.execSQL("CREATE TABLE contacts (_id TEXT, lookup TEXT, display_name TEXT, starred INTEGER, photo_thumb_uri TEXT)");
            db.execSQL("INSERT INTO contacts VALUES ('1', 'k1', '张三', 0, NULL)");
            // In a structured-name row, data2 is the given name and data3 the family name, so the
            // first name read back is 三.
            db.execSQL("INSERT INTO data (contact_id, mimetype, data2, data3) VALUES ('1', ?, '三', '张')",
                    new Object[]{StructuredName.CONTENT_ITEM_TYPE});
            // In a phone row, data1 is the number and data2 the type. TYPE_MOBILE should come back
            // as ContactPhoneNumberType.MOBILE.
            db.execSQL("INSERT INTO data (contact_id, mimetype, data1, data2) VALUES ('1', ?, '13912345678', ?)",
                    new Object[]{Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The first path segment of the URI picks the table, so the contacts and data URIs
            // read the matching tables. Grouping is not supported, and a URI naming any other
            // table fails in SQLite.
            String table = uri.getPathSegments().get(0);
            return db.query(table, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations answer with null or zero and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookContactsBecomeContactItems() throws InterruptedException {
        // Registering under the contacts authority makes the app's resolver queries reach these
        // fake tables.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        AtomicReference<List<ContactItem>> retrieved = new AtomicReference<>();
        new ContactRetrieverAsyncTask(RuntimeEnvironment.getApplication(), retrieved::set).executeTask();
        // The task finishes on another thread and its result may be posted to the main looper. So
        // the test idles the looper and sleeps in turns, up to 500 rounds of 10 ms (about 5 s),
        // until the callback has set the list.
        for (int i = 0; i < 500 && retrieved.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // If no list arrived in time, this line fails with a NullPointerException rather than an
        // assertion.
        ContactItem item = retrieved.get().get(0);
        assertEquals("张三", ReflectionHelpers.getField(item, "mDisplayName"));
        assertEquals("三", ReflectionHelpers.getField(item, "mFirstName"));
        List<ContactPhone> phones = ReflectionHelpers.getField(item, "mPhoneNumbers");
        assertEquals("13912345678", ReflectionHelpers.getField(phones.get(0), "mNumber"));
        assertEquals(ContactPhoneNumberType.MOBILE, ReflectionHelpers.getField(phones.get(0), "mContactPhoneNumberType"));
    }
}
