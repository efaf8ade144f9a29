/*
 * Lists, as int flags, which enrolment fields a match requires: age, ID card and email. An absent
 * flag is 0, so a field counts as not needed unless the data sets it to 1.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 赛事报名需要填写的项（1 需要）
 */
public class MatchEnrollInfoBean extends BaseBen {
    private int age;
    private int identity;//身份证
    private int email;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }
}
