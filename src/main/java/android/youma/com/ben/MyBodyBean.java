/*
 * Holds one snapshot of a user's body data: gender, shape, height, weight, three girth
 * measurements, BMI, body-fat rate and basal metabolism. Most values are kept as text and returned
 * exactly as set. Only bmi and bfr are floats, so only those two can be used in arithmetic without
 * parsing.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 身体数据
 */
public class MyBodyBean extends BaseBen {
    /**
     * Gender is text here, so compare it with equals, e.g. "0".equals(gender), not with ==.
     */
    private String gender;//0 女
    private String shape;//体型
    private String height;
    private String weight;
    /**
     * Stored as given. Nothing here derives it from height and weight, so changing those leaves it
     * as it was.
     */
    private float bmi;
    private String chest;//胸围
    private String waist;//腰围
    private String hip;//臀围
    private float bfr;//体脂率
    private String bmr;//基础代谢

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public String getChest() {
        return chest;
    }

    public void setChest(String chest) {
        this.chest = chest;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHip() {
        return hip;
    }

    public void setHip(String hip) {
        this.hip = hip;
    }

    public float getBfr() {
        return bfr;
    }

    public void setBfr(float bfr) {
        this.bfr = bfr;
    }

    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }
}
