/*
 * Encodes a Field key as a wire value of type V through a two-way FieldMap, with V itself encoded
 * by another parser. A read decodes V and returns its mapped Field, or null when V is unmapped. A
 * write looks up the Field's V and hands it to the value parser, which receives null for an
 * unmapped Field.
 */
package com.elveza.android.imessage.lib.net.socket.parser;

import com.elveza.android.imessage.lib.net.socket.key.Field;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FieldParser<V> extends Parser<Field<?, ?>> {
    public static class FieldMap<V> {
        /**
         * Kept in step by mapping, so each key has one field and each field has one key.
         */
        private HashMap<V, Field<?, ?>> vfmap = new HashMap<V, Field<?, ?>>();
        private HashMap<Field<?, ?>, V> fvmap = new HashMap<Field<?, ?>, V>();

        /**
         * Both duplicate checks run before either put, so a rejected call leaves both maps
         * unchanged. Returning the field lets a field be defined and registered in a single
         * expression.
         */
        public <T, P extends Parser<T>> Field<T, P> mapping(V key, Field<T, P> value) {
            if (this.vfmap.get(key) != null) {
                throw new RuntimeException("FieldMap error, the key has already been mapped: " + key + ", value:" + value);
            }

            if (this.fvmap.get(value) != null) {
                throw new RuntimeException("FieldMap error, the value has already been mapped: " + value + ", key:" + key);
            }

            this.vfmap.put(key, value);
            this.fvmap.put(value, key);
            return value;
        }

        public Field<?, ?> valueToField(V value) {
            return this.vfmap.get(value);
        }

        public V fieldToValue(Field<?, ?> field) {
            return this.fvmap.get(field);
        }

        /**
         * The result has the same length and order as the input, with null for each unmapped
         * value.
         */
        @SafeVarargs
        public final List<Field<?, ?>> valuesToFields(V... values) {
            List<Field<?, ?>> list = new ArrayList<Field<?, ?>>();
            for (V value : values) {
                list.add(this.valueToField(value));
            }
            return list;
        }

        /**
         * The result keeps the input order and holds null for each field that isn't mapped.
         */
        public final List<V> fieldsToValues(Field<?, ?>... fields) {
            List<V> list = new ArrayList<V>();
            for (Field<?, ?> field : fields) {
                list.add(this.fieldToValue(field));
            }
            return list;
        }
    }


    private Parser<V> mappedFieldParser;
    private FieldMap<V> fmap;

    private FieldParser(FieldMap<V> fmap, Parser<V> mappedFieldParser) {
        super();
        this.mappedFieldParser = mappedFieldParser;
        this.fmap = fmap;
    }

    public static <V> FieldParser<V> withMapAndParser(FieldMap<V> fmap, Parser<V> mappedFieldFarser) {
        return new FieldParser<V>(fmap, mappedFieldFarser);
    }

    @Override
    protected Field<?, ?> onReadStream(InputStream stream) throws Exception {
        V fieldV = mappedFieldParser.readStream(stream);
        return this.fmap.valueToField(fieldV);
    }

    @Override
    protected void onWriteStream(Field<?, ?> field, OutputStream stream) throws Exception {
        V fieldV = this.fmap.fieldToValue(field);
        mappedFieldParser.writeStream(fieldV, stream);
    }


}
