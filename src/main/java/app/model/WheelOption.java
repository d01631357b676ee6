/*
 * Stores one wheel segment's label and its text and background colours, which the setters
 * normalise to seven-character "#"-prefixed strings.
 */
package app.model;

import java.io.Serializable;

public class WheelOption implements Serializable {

    public String text;
    public String textColor;
    public String bgColor;

    /**
     * A colour without "#" becomes white, and a short one is padded with F, so "#12" becomes
     * "#12FFFF". Anything longer than seven characters becomes white.
     */
    public void setBgColor(String color) {
        String result = color;
        if (!color.startsWith("#")) result = "#FFFFFF";
        while (result.length() < 7) {
            result += "F";
        }
        bgColor = result.length() > 7 ? "#FFFFFF" : result;
    }

    public void setTextColor(String color) {
        String result = color;
        if (!color.startsWith("#")) result = "#FFFFFF";
        while (result.length() < 7) {
            result += "F";
        }
        // Unlike the background, an overlong text colour falls back to black, while one missing
        // "#" still becomes white.
        textColor = result.length() > 7 ? "#000000" : result;
    }
}
