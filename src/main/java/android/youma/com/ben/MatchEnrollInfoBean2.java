/*
 * Holds the enrolment details already entered for a match: name, gender, age, mobile, ID number,
 * email, and the chosen group with its start time. Apart from age, every field is a string, and
 * every accessor returns its value unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 已填写的赛事报名信息
 */
public class MatchEnrollInfoBean2 extends BaseBen {
    private String name;
    /**
     * A string code; compare it with equals("1").
     */
    private String gender;//1 男
    private int age;
    private String mobile;
    /**
     * Here this is the entered value as a string, whereas MatchEnrollInfoBean keeps identity as an
     * int flag saying whether it is required.
     */
    private String identity;//身份证
    private String email;
    private String matchGroupName;//组别
    /**
     * Milliseconds held as a string, so it needs Long.parseLong before any arithmetic; a null or
     * non-numeric value makes that call throw NumberFormatException.
     */
    private String matchGroupBeginTime;//组别开赛时间（毫秒）

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMatchGroupName() {
        return matchGroupName;
    }

    public void setMatchGroupName(String matchGroupName) {
        this.matchGroupName = matchGroupName;
    }

    public String getMatchGroupBeginTime() {
        return matchGroupBeginTime;
    }

    public void setMatchGroupBeginTime(String matchGroupBeginTime) {
        this.matchGroupBeginTime = matchGroupBeginTime;
    }
}
