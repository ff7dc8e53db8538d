/*
 * Turns stored objects into Base64 text with Java serialization, and back. The account-map and
 * list helpers only cast around the shared serialize and deSerialize pair. Every stored element
 * must be Serializable, and because the casts are unchecked, a wrong type only shows when an
 * element is used.
 */
package com.calrarex.pay.pa.Utile;

import android.util.Base64;

import com.calrarex.pay.pa.dto.AccountBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of stored objects to Base64 text and back. Empty text reads as null.
 */
public class SerializeUtils {

    public static String serializeAccount(Map<String, AccountBean> accounts) throws IOException {
        return serialize(accounts);
    }

    public static Map<String, AccountBean> deSerializationAccount(String text) throws IOException, ClassNotFoundException {
        return (Map<String, AccountBean>) deSerialize(text);
    }

    public static String serializeList(List<?> list) throws IOException {
        return serialize(list);
    }

    /**
     * T is not checked against the stored data; a mismatch appears as a ClassCastException where
     * the caller reads an element.
     */
    public static <T> List<T> deSerializeList(String text) throws IOException, ClassNotFoundException {
        return (List<T>) deSerialize(text);
    }

    private static String serialize(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        // Closing flushes the object stream's buffered bytes into the array before it is read
        // below.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Object deSerialize(String text) throws IOException, ClassNotFoundException {
        // Null or empty text means nothing was stored, and it reads as null instead of throwing.
        if (text == null || text.length() == 0) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
