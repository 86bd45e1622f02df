/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using the key and IV
 * passed to each call. Any failure, such as a key that is not 16, 24 or 32 bytes, an IV that is
 * not 16 bytes or bad padding on decrypt, comes out as an unchecked ParseException.
 */
package com.elveza.android.imessage.socket.util;

import com.elveza.android.imessage.lib.net.socket.parser.ParseException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * IM包体的AES加解密：AES/CBC/PKCS5Padding，会话密钥与握手时的iv
 */
public class AESUtils {

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) {
        return doFinal(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] doFinal(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new ParseException("AES error", e);
        }
    }
}
