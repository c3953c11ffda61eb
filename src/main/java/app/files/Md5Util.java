/*
 * Computes the MD5 digest of a file and renders it as uppercase hexadecimal. md5 streams the file
 * through a DigestInputStream, then passes the digest bytes to toHex, which writes two characters
 * per byte.
 */
package app.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	
	public static String toHex(final byte[] bytes) {
		char[] hexArray = {
				'0',
				'1',
				'2',
				'3',
				'4',
				'5',
				'6',
				'7',
				'8',
				'9',
				'A',
				'B',
				'C',
				'D',
				'E',
				'F'
		};
		char[] hexChars = new char[bytes.length * 2];
		int offset = 0;
		for (byte b : bytes) {
			// The mask is needed because b is sign-extended to int before the shift: for byte 0xAB
			// (-85), b >>> 4 keeps high one-bits, and & 0x0F leaves 0xA, so the pair becomes "AB".
			hexChars[offset++] = hexArray[(b >>> 4) & 0x0F];
			hexChars[offset++] = hexArray[b & 0x0F];
		}
		return new String(hexChars);
	}
	
	public static String md5(File localFile)
			throws IOException {
		MessageDigest messageDigest;
		DigestInputStream digestInputStream = null;
		FileInputStream fileInputStream = null;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			fileInputStream = new FileInputStream(localFile);
			digestInputStream = new DigestInputStream(fileInputStream, messageDigest);
			byte[] buf = new byte[1024 * 100];
			int read = digestInputStream.read(buf);
			// The loop only drives reads so the stream feeds every byte to the digest; the buffer
			// contents are discarded.
			while(read > 0) {
				read = digestInputStream.read(buf);
			}
			messageDigest = digestInputStream.getMessageDigest();
			byte[] resultByteArray = messageDigest.digest();
			return toHex(resultByteArray);
		}
		catch(NoSuchAlgorithmException e) {
			// Returns null only when the platform has no MD5 provider; I/O failures propagate as
			// IOException.
			return null;
		}
		finally {
			if(digestInputStream!=null) {
				try {
					digestInputStream.close();
				}
				catch(IOException ioe) {
				}
			}
			if(fileInputStream!=null) {
				try {
					fileInputStream.close();
				}
				catch(IOException ioe) {
				}
			}
		}
	}
}
