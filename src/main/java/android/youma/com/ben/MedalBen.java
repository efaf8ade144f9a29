/*
 * Holds one medal entry as six plain text properties, each reached through a matching getter and
 * setter with no conversion or checking. Amount and subtraction are kept as strings, so any
 * arithmetic needs parsing by the caller, and every property stays null until its setter runs.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MedalBen extends BaseBen {
    private String describe;

    private String status;

    private String subtraction;

    private String unit;

    private String medalImg;

    private String amount;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubtraction() {
        return subtraction;
    }

    public void setSubtraction(String subtraction) {
        this.subtraction = subtraction;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
