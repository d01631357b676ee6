/*
 * Holds one wheel's settings and its options, and turns them into the values WheelStore writes to
 * its table. toJson packs each option's text and colours into a JSON array and passes it through
 * AesCipher.encrypt. computeHash digests thumbPath, stores the result in hash and also returns it.
 * The class is Serializable, so its fields, including the option list of Serializable WheelOption
 * objects, travel with it.
 */
package app.model;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.config.AesCipher;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wheel implements Serializable {
    public String hash;
    public long key;
    public String title;
    public String thumbPath;
    public int thumbRes = 0;
    public int textSize = 14;
    public int spinTime = 5;
    public int repeat = 1;
    public int spinCount = 1;
    public long lastSpinTime = 1;
    public ArrayList<WheelOption> options = new ArrayList<>();
    public boolean isDefault;
    public boolean isLocked;
    public boolean isAd;

    public Wheel() {

    }

    /**
     * Used for placeholder ad entries; all other fields keep their declared defaults.
     */
    public Wheel(boolean isAd) {
        this.isAd = isAd;
    }

    public WheelOption getOption(int position) {
        return options.get(position);
    }

    public int getOptionCount() {
        return options.size();
    }

    /**
     * Each option becomes an object with the keys text, bg_color and text_color. An empty option
     * list, or any exception, yields an empty string instead of the AesCipher output.
     */
    public String toJson() {
        JSONArray jSONArray = new JSONArray();
        try {
            for (int i = 0; i < options.size(); i++) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("text", options.get(i).text);
                jSONObject.put("bg_color", options.get(i).bgColor);
                jSONObject.put("text_color", options.get(i).textColor);
                jSONArray.put(jSONObject);
            }
            return jSONArray.length() == 0 ? "" : AesCipher.encrypt(jSONArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // MD5 of the thumbnail path as a zero-padded 32-digit hex string
    public String computeHash() {
        String encTarget = thumbPath;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // thumbPath must be non-null, since getBytes is called on it directly.
        byte[] bytes = encTarget.getBytes(StandardCharsets.UTF_8);
        messageDigest.update(bytes, 0, bytes.length);
        // Signum 1 keeps the digest positive, and toString(16) drops leading zeros that the loop
        // puts back. For example, a digest whose first byte is 0x0A prints as 31 digits and gets
        // one "0" prepended.
        String bigInteger = new BigInteger(1, messageDigest.digest()).toString(16);
        while (bigInteger.length() < 32) {
            bigInteger = "0" + bigInteger;
        }
        this.hash = bigInteger;
        return bigInteger;
    }

}
