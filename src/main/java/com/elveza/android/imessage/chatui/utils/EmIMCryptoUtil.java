/*
 * Provides static helpers for hashing and encrypting text: hex encoding and decoding, MD5 digests
 * as bytes or hex, Base64 through android.util.Base64, Triple DES and AES through the javax.crypto
 * Cipher API, and a table-driven DES and Triple DES written in plain int arithmetic. The nested
 * classes share no mutable state, since only constants are static, so no set-up or call order is
 * needed. AES turns its cipher bytes into text with bytesToHexString and reads them back with
 * hexStringToBytes, while TripleDES goes through the nested Base64 wrappers. EmLoginCrypt has its
 * own hex pair and runs des, which expands the key with des_createKeys and then works through the
 * message in 8-byte blocks.
 */
package com.elveza.android.imessage.chatui.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EmIMCryptoUtil {
	/**
	 * Each byte is masked with 0xFF to get 0–255 and printed as one or two hex digits, with a '0'
	 * added before a single digit, then upper-cased. For example, -1 becomes "FF" and 10 becomes
	 * "a", which is stored as "0A". The output is twice as long as the input, and a null array
	 * throws NullPointerException.
	 */
	public static String bytesToHexString(byte[] bArray) {
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++) {
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Reads the string two characters at a time, high nibble first. An odd trailing character is
	 * dropped because length is halved with integer division. Only uppercase digits are
	 * recognised, which matches bytesToHexString output. For example, "0A" gives 0 << 4 | 10 = 10.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Returns the character's position in the uppercase digit string, so a lowercase letter or any
	 * other character gives -1.
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * MD5
	 */
	public static class MD5 {
		/**
		 * Hashes the UTF-8 bytes of the string. If the encoding is rejected, it returns an empty
		 * array instead of throwing.
		 */
		public static byte[] toMd5(String data) {
			try {
				return toMd5(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				return new byte[0];
			}
		}

		public static byte[] toMd5(String data, String encoding) throws UnsupportedEncodingException {
			return toMd5(data.getBytes(encoding));
		}

		/**
		 * Returns the 16-byte MD5 digest, or an empty array when no MD5 provider exists. Callers
		 * must therefore handle a zero-length result.
		 */
		public static byte[] toMd5(byte[] data) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(data);
				return md.digest();
			} catch (NoSuchAlgorithmException e) {
				return new byte[0];
			}
		}
		/**
		 * Produces 32 lowercase hex characters from the MD5 of data.getBytes(), which uses the
		 * platform default charset, unlike toMd5(String), which uses UTF-8. Adding 256 turns a
		 * signed byte into 0–255, so -1 becomes 255 and prints as "ff", while 5 is printed as
		 * "05". It returns "" when MD5 is unavailable.
		 */
		public static String toMd532(String data) {
			 try {
				 MessageDigest md = MessageDigest.getInstance("MD5");
				 md.update(data.getBytes());
				 byte[] md5 = md.digest();
				 StringBuffer sb=new StringBuffer(""); 
				 for(int i=0;i<md5.length;i++){ 
					int temp=md5[i]; 
					if(temp<0) 
						temp+=256; 
					if(temp<16) 
						sb.append("0"); 
					sb.append(Integer.toHexString(temp)); 
				 }
				 return sb.toString().toLowerCase(); 
			} catch (NoSuchAlgorithmException e) {
			}
			return ""; 
		}
		
		/**
		 * Maps the whole file read-only and digests the mapping, so the file is never copied into
		 * a heap array. Any exception, such as a missing file or a file too large to map, is
		 * caught and leaves the result null. The stream is closed in the finally block on every
		 * path.
		 */
		public static String getMd5ByFile(File file) {  
	        String value = null;  
	        FileInputStream in = null;  
	        try {  
	            in = new FileInputStream(file);  
	            MappedByteBuffer byteBuffer = in.getChannel().map(  
	                    FileChannel.MapMode.READ_ONLY, 0, file.length());  
	            MessageDigest md5 = MessageDigest.getInstance("MD5");  
	            md5.update(byteBuffer);  
	            byte[] md5_bytes = md5.digest();  
	            StringBuffer sb=new StringBuffer(""); 
				for(int i=0;i<md5_bytes.length;i++){ 
					int temp=md5_bytes[i]; 
					if(temp<0) 
						temp+=256; 
					if(temp<16) 
						sb.append("0"); 
					sb.append(Integer.toHexString(temp)); 
				} 
	            value = sb.toString().toLowerCase();  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {  
	            if (in != null) {  
	                try {  
	                    in.close();  
	                } catch (IOException e) {  
	                    e.printStackTrace();  
	                }  
	            }  
	        }  
	        return value;  
	    } 

		/**
		 * Builds the same 32-digit lowercase hex MD5 as toMd532, from the platform-default bytes
		 * of sourceStr.
		 */
		public static String toMD5(String sourceStr) {
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			md.update(sourceStr.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		}
		
		/**
		 * Takes hex characters 8 to 23 of the 32-digit MD5, which are digest bytes 4 to 11, giving
		 * a 16-character string.
		 */
		public static String toMD516(String sourceStr) {
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			md.update(sourceStr.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString().substring(8, 24);
		}
	}
	/**
	 * Base64
	 */
	public static class Base64 {
		/**
		 * DEFAULT encoding pads with '=' and breaks lines every 76 characters. Decoding needs
		 * matching flags, and malformed input makes android.util.Base64 throw
		 * IllegalArgumentException.
		 */
		public static String toBase64(byte[] data) {
			return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
		}

		public static String toBase64(byte[] data, int flags) {
			return android.util.Base64.encodeToString(data, flags);
		}

		public static byte[] fromBase64(byte[] data) {
			return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
		}

		public static byte[] fromBase64(byte[] data, int flags) {
			return android.util.Base64.decode(data, flags);
		}

		public static byte[] fromBase64String(String data) {
			return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
		}

		public static byte[] fromBase64String(String data, int flags) {
			return android.util.Base64.decode(data, flags);
		}
	}

	/**
	 * 3DES
	 */
	public static class TripleDES {
		private static final String ENCODING = "UTF-8";
		private static final String ALGORITHM = "DESede";
		private static final String CIPHER_TRANSFORMAT = "DESede/ECB/PKCS5Padding";
		/**
		 * Encodes with the URL-safe alphabet, no '=' padding and no line breaks. Encryption and
		 * decryption share this flag, so each can read what the other writes.
		 */
		private static final int BASE64_FLAG = android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE;

		/**
		 * Encrypts the UTF-8 bytes in ECB mode with PKCS5 padding, so the cipher text length is
		 * the next multiple of 8 above the input length. For example, 5 bytes give 8 and 8 bytes
		 * give 16.
		 */
		public static String encryptToBase64(String source, String key) throws Exception {
			Key deskey = new SecretKeySpec(build3DesKey(key), ALGORITHM);
			Cipher c1 = Cipher.getInstance(CIPHER_TRANSFORMAT);
			c1.init(Cipher.ENCRYPT_MODE, deskey);
			return Base64.toBase64(c1.doFinal(source.getBytes(ENCODING)), BASE64_FLAG);
		}

		/**
		 * Reverses encryptToBase64 using the same derived key. Text made with another key, or
		 * altered text, can fail the padding check inside doFinal and throw.
		 */
		public static String decryptFromBase64(String base64, String key) throws Exception {
			Key deskey = new SecretKeySpec(build3DesKey(key), ALGORITHM);
			Cipher c1 = Cipher.getInstance(CIPHER_TRANSFORMAT);
			c1.init(Cipher.DECRYPT_MODE, deskey);
			byte[] clearByte = c1.doFinal(Base64.fromBase64String(base64, BASE64_FLAG));
			return new String(clearByte, ENCODING);
		}

		/**
		 * Always returns 24 bytes. The key's UTF-8 bytes are copied in, a shorter key is left
		 * zero-filled at the end, and a longer key is cut at 24 bytes. For example, "abc" gives 3
		 * bytes followed by 21 zeros, and a character outside ASCII takes more than one byte.
		 */
		private static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
			byte[] key = new byte[24];
			byte[] temp = keyStr.getBytes(ENCODING);
			if (key.length > temp.length) {
				System.arraycopy(temp, 0, key, 0, temp.length);
			} else {
				System.arraycopy(temp, 0, key, 0, key.length);
			}
			return key;
		}
	}	

	/**
	 * AES
	 */
	public static class AES {
		public final static String apikey = "YOUR_API_KEY";

		/**
		 * 加密
		 *
		 * @param key     秘钥
		 * @param cleartext 待加密数据
		 * @return 加密后的字符串
		 */
		public static String encrypt(String key, String cleartext) throws Exception {
			// The MD5 of the key always gives 16 bytes, so this path uses AES-128. The cipher text
			// comes back as uppercase hex.
			return bytesToHexString(encrypt(getRawKey(key), cleartext.getBytes("UTF-8")));
		}

		public static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
			// The key length is the shorter of raw and the policy limit in bytes. A 16-byte raw
			// key stays 16, and a 32-byte raw key is cut to 16 when the policy allows only 128
			// bits.
			int len = Math.min(raw.length, Cipher.getMaxAllowedKeyLength("AES")/8);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, len, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The IV is the first block-size bytes of raw, which is 16 for AES. Raw must therefore
			// hold at least 16 bytes, and the same key always yields the same IV, so equal plain
			// text gives equal cipher text.
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(raw, 0, cipher.getBlockSize()));
			return cipher.doFinal(clear);
		}

		/**
		 * 解密
		 *
		 * @param key       秘钥
		 * @param encrypted 待解密数据
		 * @return 解密后的字符串
		 * @throws Exception
		 */
		public static String decrypt(String key, String encrypted) throws Exception {
			// The encrypted argument must be the uppercase hex made by encrypt, because
			// hexStringToBytes only decodes uppercase digits.
			return new String(decrypt(getRawKey(key), hexStringToBytes(encrypted)), "UTF-8");
		}

		/**
		 * Mirrors the encrypt method with the same key length and IV. doFinal throws if the input
		 * is not a multiple of 16 bytes or the padding does not check out.
		 */
		public static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
			int len = Math.min(raw.length, Cipher.getMaxAllowedKeyLength("AES")/8);
			SecretKeySpec skeySpec = new SecretKeySpec(raw, 0, len, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(raw, 0, cipher.getBlockSize()));
			return cipher.doFinal(encrypted);
		}

		/**
		 * 以秘钥的 MD5 摘要作为原始密钥
		 *
		 * @param seed 秘钥
		 * @return 原始密钥
		 */
		private static byte[] getRawKey(String seed) throws Exception {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Even an empty seed gives a full 16-byte digest, so the key and IV lengths never
			// depend on the seed's length.
			byte[] result = digest.digest(seed.getBytes("UTF-8"));
			return result;
		}
	}
	/**
	 * des
	 */
	public static class EmLoginCrypt {
		/**
		 * The one-argument DESEncrypt and DESDecrypt pass this constant as the first argument of
		 * their two-argument forms.
		 */
		private static final String DES_KEY = "YOUR_DES_KEY";

		// 生成子密钥，密钥长度大于 8 字节时按三重 DES 生成
		private static int[] des_createKeys(byte[] key) {
			// Each of these sixteen-entry tables is indexed by one 4-bit nibble of a shifted key
			// half. The lookups are ORed together to form one round's subkey bits.
			int[] pc2bytes0 = new int[]{0, 4, 536870912, 536870916, 65536, 65540, 536936448, 536936452, 512, 516, 536871424, 536871428, 66048, 66052, 536936960, 536936964};
			int[] pc2bytes1 = new int[]{0, 1, 1048576, 1048577, 67108864, 67108865, 68157440, 68157441, 256, 257, 1048832, 1048833, 67109120, 67109121, 68157696, 68157697};
			int[] pc2bytes2 = new int[]{0, 8, 2048, 2056, 16777216, 16777224, 16779264, 16779272, 0, 8, 2048, 2056, 16777216, 16777224, 16779264, 16779272};
			int[] pc2bytes3 = new int[]{0, 2097152, 134217728, 136314880, 8192, 2105344, 134225920, 136323072, 131072, 2228224, 134348800, 136445952, 139264, 2236416, 134356992, 136454144};
			int[] pc2bytes4 = new int[]{0, 262144, 16, 262160, 0, 262144, 16, 262160, 4096, 266240, 4112, 266256, 4096, 266240, 4112, 266256};
			int[] pc2bytes5 = new int[]{0, 1024, 32, 1056, 0, 1024, 32, 1056, 33554432, 33555456, 33554464, 33555488, 33554432, 33555456, 33554464, 33555488};
			int[] pc2bytes6 = new int[]{0, 268435456, 524288, 268959744, 2, 268435458, 524290, 268959746, 0, 268435456, 524288, 268959744, 2, 268435458, 524290, 268959746};
			int[] pc2bytes7 = new int[]{0, 65536, 2048, 67584, 536870912, 536936448, 536872960, 536938496, 131072, 196608, 133120, 198656, 537001984, 537067520, 537004032, 537069568};
			int[] pc2bytes8 = new int[]{0, 262144, 0, 262144, 2, 262146, 2, 262146, 33554432, 33816576, 33554432, 33816576, 33554434, 33816578, 33554434, 33816578};
			int[] pc2bytes9 = new int[]{0, 268435456, 8, 268435464, 0, 268435456, 8, 268435464, 1024, 268436480, 1032, 268436488, 1024, 268436480, 1032, 268436488};
			int[] pc2bytes10 = new int[]{0, 32, 0, 32, 1048576, 1048608, 1048576, 1048608, 8192, 8224, 8192, 8224, 1056768, 1056800, 1056768, 1056800};
			int[] pc2bytes11 = new int[]{0, 16777216, 512, 16777728, 2097152, 18874368, 2097664, 18874880, 67108864, 83886080, 67109376, 83886592, 69206016, 85983232, 69206528, 85983744};
			int[] pc2bytes12 = new int[]{0, 4096, 134217728, 134221824, 524288, 528384, 134742016, 134746112, 16, 4112, 134217744, 134221840, 524304, 528400, 134742032, 134746128};
			int[] pc2bytes13 = new int[]{0, 4, 256, 260, 0, 4, 256, 260, 1, 5, 257, 261, 1, 5, 257, 261};
			// 右移 n 位后的掩码，用于模拟无符号右移
			long[] MUL_16711AND = new long[]{4294967295L, 2147483647L, 1073741823L, 536870911L, 268435455L, 134217727L, 67108863L, 33554431L, 16777215L, 8388607L, 4194303L, 2097151L, 1048575L, 524287L, 262143L, 131071L, 65535L, 32767L, 16383L, 8191L, 4095L, 2047L, 1023L, 511L, 255L, 127L, 63L, 31L, 15L, 7L, 3L, 1L, 0L};
			// A key over 8 bytes gets three passes of 16 subkey pairs, giving 96 ints; otherwise
			// there is one pass, giving 32 ints. The des method tells the two cases apart by
			// keys.length == 32.
			int iRounds = key.length > 8 ? 3 : 1;
			// There is one entry per round. 1 means rotate the halves left by two, and 0 means
			// rotate left by one. The shifts total 4×1 + 12×2 = 28.
			int[] iterations = new int[]{0, 0, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 0};
			int[] keys = new int[iterations.length * iRounds * 2];
			int pos = 0;
			int n = 0;

			// Each pass reads the next 8 key bytes big-endian into left and right, leaving zeros
			// once the key runs out. For example, with a 12-byte key, pass one reads bytes 0–7,
			// pass two puts bytes 8–11 in left with right = 0, and pass three reads nothing.
			for (int ktemp = 0; ktemp < iRounds; ++ktemp) {
				int left = 0;
				int right = 0;
				if (pos < key.length) {
					if (pos < key.length) {
						// A byte is sign-extended before shifting, so the mask keeps only its own
						// 8 bits. For example, 0x80 << 16 is 0xFF800000, and & 0xff0000 leaves
						// 0x800000.
						left |= key[pos++] << 24 & 0xff000000;
					}
					if (pos < key.length) {
						left |= key[pos++] << 16 & 0xff0000;
					}
					if (pos < key.length) {
						left |= key[pos++] << 8 & 0xff00;
					}
					if (pos < key.length) {
						left |= key[pos++] & 0xff;
					}
					if (pos < key.length) {
						right |= key[pos++] << 24 & 0xff000000;
					}
					if (pos < key.length) {
						right |= key[pos++] << 16 & 0xff0000;
					}
					if (pos < key.length) {
						right |= key[pos++] << 8 & 0xff00;
					}
					if (pos < key.length) {
						right |= key[pos++] & 0xff;
					}
				}

				// Each temp/xor triple swaps the bits chosen by the mask between left, shifted,
				// and right. The chain regroups the 64 key bits in place without a per-bit loop.
				// The MUL_16711AND entry makes >> act as an unsigned shift, so -1 >> 4 masked with
				// entry 4 gives 0x0FFFFFFF.
				int temp = (left >> 4 & (int) MUL_16711AND[4] ^ right) & 0x0f0f0f0f;
				right ^= temp;
				left ^= temp << 4;
				temp = (right >> 16 & (int) MUL_16711AND[16] ^ left) & 0xffff;
				left ^= temp;
				right ^= temp << 16;
				temp = (left >> 2 & (int) MUL_16711AND[2] ^ right) & 0x33333333;
				right ^= temp;
				left ^= temp << 2;
				temp = (right >> 16 & (int) MUL_16711AND[16] ^ left) & 0xffff;
				left ^= temp;
				right ^= temp << 16;
				temp = (left >> 1 & (int) MUL_16711AND[1] ^ right) & 0x55555555;
				right ^= temp;
				left ^= temp << 1;
				temp = (right >> 8 & (int) MUL_16711AND[8] ^ left) & 0x00ff00ff;
				left ^= temp;
				right ^= temp << 8;
				temp = (left >> 1 & (int) MUL_16711AND[1] ^ right) & 0x55555555;
				right ^= temp;
				left ^= temp << 1;

				temp = right >> 20 & (int) MUL_16711AND[20] & 0xf0 | left << 8;
				left = right >> 24 & (int) MUL_16711AND[24] & 0xf0 | (right << 24 | right << 8 & 0xff0000 | right >> 8 & (int) MUL_16711AND[8] & 0xff00);
				right = temp;

				// Sixteen rounds each rotate both halves by the amount chosen in iterations. The
				// masks stop sign bits from being copied in while the high bits wrap to the
				// bottom.
				for (int k1 = 0; k1 < iterations.length; ++k1) {
					if (iterations[k1] > 0) {
						left = left >> 26 & (int) MUL_16711AND[26] | left << 2;
						right = right >> 26 & (int) MUL_16711AND[26] | right << 2;
					} else {
						left = left >> 27 & (int) MUL_16711AND[27] | left << 1;
						right = right >> 27 & (int) MUL_16711AND[27] | right << 1;
					}
					left &= ~0xe;
					right &= ~0xe;

					// Every index is limited to 0–15 by & 0xf, or by mask entry 28 for the top
					// nibble, so the lookups stay inside the sixteen-entry tables.
					int lefttemp = pc2bytes0[left >> 28 & (int) MUL_16711AND[28]] | pc2bytes1[left >> 24 & (int) MUL_16711AND[24] & 0xf]
							| pc2bytes2[left >> 20 & (int) MUL_16711AND[20] & 0xf] | pc2bytes3[left >> 16 & (int) MUL_16711AND[16] & 0xf]
							| pc2bytes4[left >> 12 & (int) MUL_16711AND[12] & 0xf] | pc2bytes5[left >> 8 & (int) MUL_16711AND[8] & 0xf]
							| pc2bytes6[left >> 4 & (int) MUL_16711AND[4] & 0xf];
					int righttemp = pc2bytes7[right >> 28 & (int) MUL_16711AND[28]] | pc2bytes8[right >> 24 & (int) MUL_16711AND[24] & 0xf]
							| pc2bytes9[right >> 20 & (int) MUL_16711AND[20] & 0xf] | pc2bytes10[right >> 16 & (int) MUL_16711AND[16] & 0xf]
							| pc2bytes11[right >> 12 & (int) MUL_16711AND[12] & 0xf] | pc2bytes12[right >> 8 & (int) MUL_16711AND[8] & 0xf]
							| pc2bytes13[right >> 4 & (int) MUL_16711AND[4] & 0xf];
					// Regroups the two words: keys[n] gets the high 16 bits of lefttemp above the
					// high 16 bits of righttemp, and keys[n+1] gets both low halves. Each round's
					// subkey therefore takes two adjacent ints.
					temp = (righttemp >> 16 & (int) MUL_16711AND[16] ^ lefttemp) & 0xffff;
					keys[n++] = lefttemp ^ temp;
					keys[n++] = temp << 16 ^ righttemp;
				}
			}

			return keys;
		}

		/**
		 * encrypt non-zero means encrypt. mode 1 means CBC with the first 8 bytes of iv, and any
		 * other mode means ECB. padding picks the fill described below. The key is expanded with
		 * des_createKeys on every call.
		 */
		private static byte[] des(byte[] key, byte[] message, int encrypt, int mode, String iv, int padding) throws Exception {
			byte[] iv1 = iv.getBytes("utf-8");
			// These tables have 64 entries each, indexed by 6-bit fields (& 0x3f) of the round
			// input mixed with the subkey. The eight lookups are ORed into one 32-bit value.
			int[] spfunction1 = new int[]{android.R.attr.transitionName, 0, 65536, android.R.attr.fillColor, android.R.attr.manageSpaceActivity, 66564, 4, 65536, 1024, android.R.attr.transitionName, android.R.attr.fillColor, 1024, 16778244, android.R.attr.manageSpaceActivity, 16777216, 4, 1028, 16778240, 16778240, 66560, 66560, android.R.attr.theme, android.R.attr.theme, 16778244, 65540, 16777220, 16777220, 65540, 0, 1028, 66564, 16777216, 65536, android.R.attr.fillColor, 4, android.R.attr.theme, android.R.attr.transitionName, 16777216, 16777216, 1024, android.R.attr.manageSpaceActivity, 65536, 66560, 16777220, 1024, 4, 16778244, 66564, android.R.attr.fillColor, 65540, android.R.attr.theme, 16778244, 16777220, 1028, 66564, android.R.attr.transitionName, 1028, 16778240, 16778240, 0, 65540, 66560, 0, android.R.attr.manageSpaceActivity};
			int[] spfunction2 = new int[]{-2146402272, -2147450880, 32768, 1081376, 1048576, 32, -2146435040, -2147450848, -2147483616, -2146402272, -2146402304, Integer.MIN_VALUE, -2147450880, 1048576, 32, -2146435040, 1081344, 1048608, -2147450848, 0, Integer.MIN_VALUE, 32768, 1081376, -2146435072, 1048608, -2147483616, 0, 1081344, 32800, -2146402304, -2146435072, 32800, 0, 1081376, -2146435040, 1048576, -2147450848, -2146435072, -2146402304, 32768, -2146435072, -2147450880, 32, -2146402272, 1081376, 32, 32768, Integer.MIN_VALUE, 32800, -2146402304, 1048576, -2147483616, 1048608, -2147450848, -2147483616, 1048608, 1081344, 0, -2147450880, 32800, Integer.MIN_VALUE, -2146435040, -2146402272, 1081344};
			int[] spfunction3 = new int[]{520, 134349312, 0, 134348808, 134218240, 0, 131592, 134218240, 131080, 134217736, 134217736, 131072, 134349320, 131080, 134348800, 520, 134217728, 8, 134349312, 512, 131584, 134348800, 134348808, 131592, 134218248, 131584, 131072, 134218248, 8, 134349320, 512, 134217728, 134349312, 134217728, 131080, 520, 131072, 134349312, 134218240, 0, 512, 131080, 134349320, 134218240, 134217736, 512, 0, 134348808, 134218248, 131072, 134217728, 134349320, 8, 131592, 131584, 134217736, 134348800, 134218248, 520, 134348800, 131592, 8, 134348808, 131584};
			int[] spfunction4 = new int[]{8396801, 8321, 8321, 128, 8396928, 8388737, 8388609, 8193, 0, 8396800, 8396800, 8396929, 129, 0, 8388736, 8388609, 1, 8192, 8388608, 8396801, 128, 8388608, 8193, 8320, 8388737, 1, 8320, 8388736, 8192, 8396928, 8396929, 129, 8388736, 8388609, 8396800, 8396929, 129, 0, 0, 8396800, 8320, 8388736, 8388737, 1, 8396801, 8321, 8321, 128, 8396929, 129, 1, 8192, 8388609, 8193, 8396928, 8388737, 8193, 8320, 8388608, 8396801, 128, 8388608, 8192, 8396928};
			int[] spfunction5 = new int[]{256, 34078976, 34078720, 1107296512, 524288, 256, 1073741824, 34078720, 1074266368, 524288, 33554688, 1074266368, 1107296512, 1107820544, 524544, 1073741824, 33554432, 1074266112, 1074266112, 0, 1073742080, 1107820800, 1107820800, 33554688, 1107820544, 1073742080, 0, 1107296256, 34078976, 33554432, 1107296256, 524544, 524288, 1107296512, 256, 33554432, 1073741824, 34078720, 1107296512, 1074266368, 33554688, 1073741824, 1107820544, 34078976, 1074266368, 256, 33554432, 1107820544, 1107820800, 524544, 1107296256, 1107820800, 34078720, 0, 1074266112, 1107296256, 524544, 33554688, 1073742080, 524288, 0, 1074266112, 34078976, 1073742080};
			int[] spfunction6 = new int[]{536870928, 541065216, 16384, 541081616, 541065216, 16, 541081616, 4194304, 536887296, 4210704, 4194304, 536870928, 4194320, 536887296, 536870912, 16400, 0, 4194320, 536887312, 16384, 4210688, 536887312, 16, 541065232, 541065232, 0, 4210704, 541081600, 16400, 4210688, 541081600, 536870912, 536887296, 16, 541065232, 4210688, 541081616, 4194304, 16400, 536870928, 4194304, 536887296, 536870912, 16400, 536870928, 541081616, 4210688, 541065216, 4210704, 541081600, 0, 541065232, 16, 16384, 541065216, 4210704, 16384, 4194320, 536887312, 0, 541081600, 536870912, 4194320, 536887312};
			int[] spfunction7 = new int[]{2097152, 69206018, 67110914, 0, 2048, 67110914, 2099202, 69208064, 69208066, 2097152, 0, 67108866, 2, 67108864, 69206018, 2050, 67110912, 2099202, 2097154, 67110912, 67108866, 69206016, 69208064, 2097154, 69206016, 2048, 2050, 69208066, 2099200, 2, 67108864, 2099200, 67108864, 2099200, 2097152, 67110914, 67110914, 69206018, 69206018, 2, 2097154, 67108864, 67110912, 2097152, 69208064, 2050, 2099202, 69208064, 2050, 67108866, 69208066, 69206016, 2099200, 0, 2, 69208066, 0, 2099202, 69206016, 2048, 67108866, 67110912, 2048, 2097154};
			int[] spfunction8 = new int[]{268439616, 4096, 262144, 268701760, 268435456, 268439616, 64, 268435456, 262208, 268697600, 268701760, 266240, 268701696, 266304, 4096, 64, 268697600, 268435520, 268439552, 4160, 266240, 262208, 268697664, 268701696, 4160, 0, 0, 268697664, 268435520, 268439552, 266304, 262144, 266304, 262144, 268701696, 4096, 64, 268697664, 4096, 266304, 268439552, 64, 268435520, 268697600, 268697664, 268435456, 262144, 268439616, 0, 268701760, 262208, 268435520, 268697600, 268439552, 268439616, 0, 268701760, 266240, 266240, 4160, 4160, 262208, 268435456, 268701696};
			// 右移 n 位后的掩码，用于模拟无符号右移
			long[] MUL_16711AND = new long[]{4294967295L, 2147483647L, 1073741823L, 536870911L, 268435455L, 134217727L, 67108863L, 33554431L, 16777215L, 8388607L, 4194303L, 2097151L, 1048575L, 524287L, 262143L, 131071L, 65535L, 32767L, 16383L, 8191L, 4095L, 2047L, 1023L, 511L, 255L, 127L, 63L, 31L, 15L, 7L, 3L, 1L, 0L};
			int[] keys = des_createKeys(key);
			int iLen = message.length;
			int sz;
			// Subkey pairs for pass p start at index 32p. Each looping triple is a start, an end
			// and a step over those indices. Single DES encrypts with 0→32 step 2 and decrypts
			// with 30→-2 step -2. Triple DES encrypts forward with key one, backward with key two
			// and forward with key three, and decryption runs the same three ranges in reverse.
			if (keys.length == 32) {
				sz = 3;
			} else {
				sz = 9;
			}
			int[] looping = new int[sz];
			if (sz == 3) {
				if (encrypt != 0) {
					looping[0] = 0;
					looping[1] = 32;
					looping[2] = 2;
				} else {
					looping[0] = 30;
					looping[1] = -2;
					looping[2] = -2;
				}
			} else if (encrypt != 0) {
				looping[0] = 0;
				looping[1] = 32;
				looping[2] = 2;
				looping[3] = 62;
				looping[4] = 30;
				looping[5] = -2;
				looping[6] = 64;
				looping[7] = 96;
				looping[8] = 2;
			} else {
				looping[0] = 94;
				looping[1] = 62;
				looping[2] = -2;
				looping[3] = 32;
				looping[4] = 64;
				looping[5] = 2;
				looping[6] = 30;
				looping[7] = -2;
				looping[8] = -2;
			}
			//填充  0 无补码   1  PKCS5  2  空格键
			if (padding == 2) {
				byte[] endFill = new byte[]{32, 32, 32, 32, 32, 32, 32, 32};
				message = java.util.Arrays.copyOf(message, message.length + 8);
				System.arraycopy(endFill, 0, message, message.length - 8, 8);
			} else if (padding == 1) {
				// PKCS5 appends 8 − length mod 8 copies of that value. For a 16-byte message, the
				// fill is 8 and iLen grows to 24, so a whole extra block of eights is encrypted.
				byte endFill = (byte) (8 - iLen % 8);
				byte[] endFills = new byte[]{endFill, endFill, endFill, endFill, endFill, endFill, endFill, endFill};
				message = java.util.Arrays.copyOf(message, message.length + 8);
				System.arraycopy(endFills, 0, message, message.length - 8, 8);
				if (endFill == 8) {
					iLen += 8;
				}
			} else if (padding == 0) {
				byte[] endFill = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
				message = java.util.Arrays.copyOf(message, message.length + 8);
				System.arraycopy(endFill, 0, message, message.length - 8, 8);
			}
			// Output bytes gather in dataBuff and move to EncyrptBuffer every 512 bytes, as
			// counted by i1. The last partial batch is moved after the loop.
			List EncyrptBuffer = new ArrayList(64);
			List dataBuff = new ArrayList(64);
			int lefttemp = 0;
			int righttemp = 0;
			// mode 为 1 时使用 CBC，取 iv 的前 8 字节
			if (mode == 1) {
				// An IV shorter than 8 bytes leaves both chaining words zero.
				if (iv1.length >= 8) {
					// Masks of 0xffffff and 0xffff remove the sign bits that a negative byte
					// spreads above its own position. The top byte needs no mask because << 24
					// shifts those bits out.
					lefttemp = iv1[0] << 24 | iv1[1] << 16 & 0xffffff | iv1[2] << 8 & 0xffff | iv1[3] & 0xff;
					righttemp = iv1[4] << 24 | iv1[5] << 16 & 0xffffff | iv1[6] << 8 & 0xffff | iv1[7] & 0xff;
				}
			}
			int i1 = 0;
			int i = 0;
			int prevLeft = 0;
			int prevRight = 0;
			// Bytes at or past iLen are never read, so a final partial block is completed with
			// zeros. For example, a 5-byte message with padding 0 yields one 8-byte block.
			while (i < iLen) {
				int left = 0;
				int right = 0;
				if (i < iLen) {
					left |= message[i++] << 24 & 0xff000000;
				}
				if (i < iLen) {
					left |= message[i++] << 16 & 0xff0000;
				}
				if (i < iLen) {
					left |= message[i++] << 8 & 0xff00;
				}
				if (i < iLen) {
					left |= message[i++] & 0xff;
				}
				if (i < iLen) {
					right |= message[i++] << 24 & 0xff000000;
				}
				if (i < iLen) {
					right |= message[i++] << 16 & 0xff0000;
				}
				if (i < iLen) {
					right |= message[i++] << 8 & 0xff00;
				}
				if (i < iLen) {
					right |= message[i++] & 0xff;
				}

				// CBC：加密时先与上一块密文异或，解密时记下本块密文
				if (mode == 1) {
					// When decrypting, the previous cipher block is kept in prevLeft/prevRight and
					// this block's cipher text becomes the next chaining value, because left and
					// right are overwritten by the rounds.
					if (encrypt != 0) {
						left ^= lefttemp;
						right ^= righttemp;
					} else {
						prevLeft = lefttemp;
						prevRight = righttemp;
						lefttemp = left;
						righttemp = right;
					}
				}

				// 初始置换
				int temp = (left >> 4 & (int) MUL_16711AND[4] ^ right) & 0x0f0f0f0f;
				right ^= temp;
				left ^= temp << 4;
				temp = (left >> 16 & (int) MUL_16711AND[16] ^ right) & 0xffff;
				right ^= temp;
				left ^= temp << 16;
				temp = (right >> 2 & (int) MUL_16711AND[2] ^ left) & 0x33333333;
				left ^= temp;
				right ^= temp << 2;
				temp = (right >> 8 & (int) MUL_16711AND[8] ^ left) & 0x00ff00ff;
				left ^= temp;
				right ^= temp << 8;
				temp = (left >> 1 & (int) MUL_16711AND[1] ^ right) & 0x55555555;
				right ^= temp;
				left ^= temp << 1;
				// Rotates each half left by one bit. The matching right rotation after the rounds
				// undoes it.
				left = left << 1 | left >> 31 & (int) MUL_16711AND[31];
				right = right << 1 | right >> 31 & (int) MUL_16711AND[31];

				// One j step runs one 16-round pass, so single DES makes one pass and Triple DES
				// makes three. k moves by 2 because each subkey is two ints.
				for (int j = 0; j < sz; j += 3) {
					int endloop = looping[j + 1];
					int loopinc = looping[j + 2];
					for (int k = looping[j]; k != endloop; k += loopinc) {
						// right1 is right mixed with the first subkey int, and right2 is right
						// rotated right by 4 mixed with the second. Their eight 6-bit fields pick
						// table entries that are XORed into left before the halves swap.
						int right1 = keys[k] ^ right;
						int right2 = (right >> 4 & (int) MUL_16711AND[4] | right << 28) ^ keys[k + 1];
						temp = left ^ (spfunction8[right1 & 0x3f]
								| spfunction2[right1 >> 24 & (int) MUL_16711AND[24] & 0x3f]
								| spfunction4[right1 >> 16 & (int) MUL_16711AND[16] & 0x3f]
								| spfunction6[right1 >> 8 & (int) MUL_16711AND[8] & 0x3f]
								| spfunction1[right2 >> 24 & (int) MUL_16711AND[24] & 0x3f]
								| spfunction3[right2 >> 16 & (int) MUL_16711AND[16] & 0x3f]
								| spfunction5[right2 >> 8 & (int) MUL_16711AND[8] & 0x3f]
								| spfunction7[right2 & 0x3f]);
						left = right;
						right = temp;
					}
					// Swapping after each pass cancels the last round's swap, so each pass ends
					// with the halves in the order the next pass or the final permutation expects.
					temp = left;
					left = right;
					right = temp;
				}

				// 逆初始置换
				left = left >> 1 & (int) MUL_16711AND[1] | left << 31;
				right = right << 31 | right >> 1 & (int) MUL_16711AND[1];
				temp = (left >> 1 & (int) MUL_16711AND[1] ^ right) & 0x55555555;
				right ^= temp;
				left ^= temp << 1;
				temp = (right >> 8 & (int) MUL_16711AND[8] ^ left) & 0x00ff00ff;
				left ^= temp;
				right ^= temp << 8;
				temp = (right >> 2 & (int) MUL_16711AND[2] ^ left) & 0x33333333;
				left ^= temp;
				right ^= temp << 2;
				temp = (left >> 16 & (int) MUL_16711AND[16] ^ right) & 0xffff;
				right ^= temp;
				left ^= temp << 16;
				temp = (left >> 4 & (int) MUL_16711AND[4] ^ right) & 0x0f0f0f0f;
				right ^= temp;
				left ^= temp << 4;

				// CBC encryption keeps this cipher block for the next block. CBC decryption XORs
				// with the previous cipher block, or with the IV for the first block.
				if (mode == 1) {
					if (encrypt != 0) {
						lefttemp = left;
						righttemp = right;
					} else {
						left ^= prevLeft;
						right ^= prevRight;
					}
				}

				// Splits the two words back into 8 big-endian bytes. Each shift is masked so that
				// the high bytes come out unsigned.
				dataBuff.addAll(Arrays.asList(new Byte[]{Byte.valueOf((byte) (left >> 24 & (int) MUL_16711AND[24])),
						Byte.valueOf((byte) (left >> 16 & (int) MUL_16711AND[16] & 0xff)),
						Byte.valueOf((byte) (left >> 8 & (int) MUL_16711AND[8] & 0xff)), Byte.valueOf((byte) (left & 0xff)),
						Byte.valueOf((byte) (right >> 24 & (int) MUL_16711AND[24])),
						Byte.valueOf((byte) (right >> 16 & (int) MUL_16711AND[16] & 0xff)),
						Byte.valueOf((byte) (right >> 8 & (int) MUL_16711AND[8] & 0xff)), Byte.valueOf((byte) (right & 0xff))}));
				i1 += 8;
				if (i1 == 512) {
					EncyrptBuffer.addAll(dataBuff);
					dataBuff.clear();
					i1 = 0;
				}
			}

			EncyrptBuffer.addAll(dataBuff);
			// Unboxes the collected Byte objects. The length is 8 × ceil(iLen / 8), where iLen
			// includes any extra PKCS5 block.
			byte[] eret = new byte[EncyrptBuffer.size()];
			for (i = 0; i < eret.length; ++i) {
				eret[i] = (Byte) EncyrptBuffer.get(i);
			}

			return eret;
		}

		/**
		 * Returns "" when either argument is null or empty. Otherwise it runs des in encrypt mode
		 * with ECB (mode 0), an empty IV and zero padding, and hex-encodes the result in
		 * lowercase. Any exception is printed and "" is returned.
		 */
		public static String DESEncrypt(String sSrc, String sKey) {
			if(!TextUtils.isEmpty(sSrc)&&!TextUtils.isEmpty(sKey)) {
				 String result = "";
			     try {
			         result = bytes2hex(des(sSrc.getBytes("utf-8"), sKey.getBytes("utf-8"), 1, 0,"", 0));
			     } catch (Exception e) {
			         e.printStackTrace();
			     }             
			     return result;
			}
			return "";
		}
		 /**
		  * Runs des in decrypt mode with the same ECB, empty-IV and zero-padding settings. It
		  * decodes the bytes as UTF-8 and cuts at the first NUL, because zero padding leaves
		  * trailing zero bytes. For example, "abc" padded to 8 bytes comes back as "abc". Bad hex
		  * or a cipher failure gives "".
		  */
		 public static String DESDecrypt(String sSrc, String sKey) {
		     String result = "";
		     if(!TextUtils.isEmpty(sSrc)&&!TextUtils.isEmpty(sKey)) {
		    	 try {
		    		 byte[] key = hex2Bytes(sKey);
		    		 byte[] res = des(sSrc.getBytes("utf-8"), key, 0, 0,"", 0);
		             result = new String(res, "utf-8");
		             int index = result.indexOf(0);
		             if(index >= 0 && index < result.length()) {
		            	 result = result.substring(0,index);
		             }
		         } catch (Exception e) {
		             e.printStackTrace();
		             result = "";
		         }
		     }	      
			 return result;
		 }
		 
		public static String DESEncrypt(String sSrc) {
			return DESEncrypt(DES_KEY,sSrc);
		}
		 
		public static String DESDecrypt(String sSrc) {
			return DESDecrypt(DES_KEY,sSrc);
		}

		/**
		 * (bts[j] >> 4) & 15 keeps just the high nibble even though the byte is sign-extended. For
		 * example, -1 gives "ff", and all output is lowercase.
		 */
		private static String bytes2hex(byte[] bts) {
	        char[] HEXDES_CHAR = { '0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	        char[] values = new char[bts.length * 2];
	        for (int j = 0; j < bts.length; j++) {
	        	 values[j * 2] = HEXDES_CHAR[(bts[j] >> 4) & 15];
	        	 values[j * 2 + 1] = HEXDES_CHAR[bts[j] & 15];
	        }
	        return new String(values);
	    }
		
		/**
		 * Only digits and lowercase a–f decode correctly: subtracting 'W' (87) maps 'a' to 10 and
		 * 'f' to 15, so "1f" gives 1 << 4 | 15 = 31. An odd-length string makes charAt(i + 1)
		 * throw.
		 */
		private static byte[] hex2Bytes(String str) {
	        int len = str.length() / 2;
	        byte[] value = new byte[len];
	        for (int i = 0; i < str.length(); i = i + 2) {
	            char hc = str.charAt(i);
	            char lc = str.charAt(i + 1);

	            int hb;
	            int lb;
	            if (hc >= '0' && hc <= '9') {
	                hb = hc - '0';
	            } else {
	                hb = hc - 'W';
	            }
	            if (lc >= '0' && lc <= '9') {
	                lb = lc - '0';
	            } else {
	                lb = lc - 'W';
	            }
	            value[i / 2] = (byte) (hb << 4 | lb);
	        }
	        return value;
	    }
	}
}
