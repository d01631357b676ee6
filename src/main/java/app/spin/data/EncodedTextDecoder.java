/*
 * Decodes Base64 input, XORs it with a repeating key and keeps the first half as UTF-8 text.
 * loadRawText replaces the built-in key with a raw resource's contents, so only decode calls made
 * after it use the loaded key.
 */
package app.spin.data;

import android.content.Context;
import android.util.Base64;

import com.free.spin.random.decision.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class EncodedTextDecoder {
  public static String xorKey = "668";

  public static String decode(byte[] text) {
    final byte[] result = Base64.decode(text, 0);
    final String key = xorKey;

    byte[] out = new byte[result.length];
    byte[] keyBytes = key.getBytes();

    // XOR with the key, starting at key index (length % keyLength) and wrapping around
    int keyLength = key.getBytes().length;
    // The key index starts at length mod key length: 7 bytes with a 3-byte key use key indexes 1,
    // 2, 0, 1, 2, 0, 1.
    int i = result.length % keyLength;
    for (int j = 0; j < result.length; j++) {
      out[j] = (byte) (result[j] ^ keyBytes[i]);
      if (++i >= keyLength) {
        i = 0;
      }
    }

    // only the first half holds the text
    int mid = out.length / 2;
    // Odd lengths drop the middle byte too: 7 decoded bytes keep 3.
    byte[] result2 = new byte[mid];

    for (int j = 0; j < mid; j++) {
      result2[j] = out[j];
    }

    String decodedText = null;
    try {
      decodedText = new String(result2, "utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return decodedText;
  }

  public static void loadRawText(Context context) {

    String key = null;

    // load key from raw resource
    try {
      InputStream inputStream;
      int size;
      byte[] buffer;

      inputStream = context.getResources().openRawResource(R.raw.file);

      size = inputStream.available();
      buffer = new byte[size];
      inputStream.read(buffer);
      try {
        key = new String(buffer, "utf-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        key = "1";
      }
    } catch (Exception e2) {
      // on failure the key is left null
    }
    // If opening or reading the resource throws, xorKey becomes null and decode then fails on
    // key.getBytes().
    EncodedTextDecoder.xorKey = key;
  }
}
