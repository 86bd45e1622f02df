/*
 * Encodes and decodes a MapData record as a fixed sequence of fields, each handled by the parser
 * its Field supplies. The order in which fields are added is the wire order. Reading and writing
 * walk the same list, so both sides must build the parser with the same fields in the same order.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import com.elveza.android.imessage.lib.data.MapData;
import com.elveza.android.imessage.lib.net.socket.key.Field;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MapParser extends Parser<MapData> {

    /**
     * Ordered field list, appended to by addFields and iterated in this order by both read and
     * write.
     */
    private final ArrayList<Field<?, ?>> fields = new ArrayList<Field<?, ?>>();

    private MapParser() {
    }

    public static MapParser withFields(Field<?, ?>... fields) {
        return new MapParser().addFields(fields);
    }

    public MapParser addFields(Field<?, ?>... fields) {
        checkNullFields(fields);
        if (fields != null) {
            for (Field<?, ?> field : fields) {
                this.fields.add(field);
            }
        }
        return this;
    }

    public static void checkNullFields(Field<?, ?>... fields) {
        if (fields == null) {
            throw new IllegalArgumentException("Fields can not be null!");
        }
        // Counts from 1, so a null in array slot 0 is reported as "No.1".
        int index = 1;
        for (Field<?, ?> field : fields) {
            if (null == field) {
                throw new IllegalArgumentException("The No." + index + " field is null!");
            }
            index++;
        }
    }

    @Override
    protected MapData onReadStream(InputStream inputStream) throws Exception {
        MapData mapData = new MapData();
        for (Field field : fields) {
            // There are no tags or length prefixes, so each field's parser consumes exactly its
            // own bytes before the next field is read.
            mapData.set(field, field.getParser().onReadStream(inputStream));
        }
        return mapData;
    }

    @Override
    protected void onWriteStream(MapData data, OutputStream outputStream) throws Exception {
        for (Field<?, ?> field : fields) {
            Object value = data.get(field);
            // A null value throws here, but fields earlier in the list have already been written
            // to the stream.
            if (null == value) {
                throw new IllegalArgumentException("The field " + field + " need a valid value, but found a null!");
            }
            // The cast is unchecked, so the Object taken from the map can be handed to the field's
            // parser.
            Parser<Object> parser = (Parser<Object>) field.getParser();
            parser.onWriteStream(value, outputStream);
        }
    }

}
