/*
 * Plain data record for a logged-in user: a Long _id next to a String id, plus password, phone,
 * role, jl_studes, activation state and token, each with a getter and a setter, on top of BaseBen.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class UserLoginBen extends BaseBen {
    /**
     * Boxed Long, so it can be null until assigned; it is distinct from the String id below.
     */
    private Long _id;
    private  String id;
    private  String password;
    private  String mphone;
    private  String role;
    private  String jl_studes;
    private  String activatedState;
    private  String token;

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long get_id() {
        return _id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJl_studes() {
        return jl_studes;
    }

    public void setJl_studes(String jl_studes) {
        this.jl_studes = jl_studes;
    }

    public String getActivatedState() {
        return activatedState;
    }

    public void setActivatedState(String activatedState) {
        this.activatedState = activatedState;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fills every field in declaration order; seven of the eight parameters are Strings, so
     * swapped arguments compile without complaint.
     */
    public UserLoginBen(Long _id, String id, String password, String mphone, String role, String jl_studes, String activatedState, String token) {
        this._id = _id;
        this.id = id;
        this.password = password;
        this.mphone = mphone;
        this.role = role;
        this.jl_studes = jl_studes;
        this.activatedState = activatedState;
        this.token = token;
    }

    /**
     * Leaves every field null, for callers that fill the record through setters.
     */
    public UserLoginBen() {
    }
}
