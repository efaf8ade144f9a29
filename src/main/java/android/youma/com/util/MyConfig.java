/*
 * Typed getters and setters over PreferenceUtil storage, each bound to one fixed key. They cover
 * the account, step and voice settings, location, search keys, window size and login state. Most
 * getters pass a fixed fallback for a key that was never saved, for example 8000 for the step
 * target, -1 for GPS status and 成都 for the city. Every read and write goes through
 * PreferenceUtil's static calls.
 */
package android.youma.com.util;

import android.content.Context;
import android.youma.youmalible.utils.PreferenceUtil;

public class MyConfig {
	private Context mContext;
	/**
	 * Created on the first getInstance call without synchronization. It caches no values, so every
	 * getter reads storage again.
	 */
	private static MyConfig instance = null;

	public static  MyConfig getInstance() {
		if (instance == null) {
			instance = new MyConfig();
		}
 		return instance;
	}

	private MyConfig() {
	}

	/**
	 * Keeps the given context; the accessors below call PreferenceUtil directly.
	 */
	public void init(Context context) {
		mContext = context;
	}


	/**
	 * The parameter holds the phone number, saved as a string under MPHONE_KEY.
	 */
	public void setUserPhone(String name) {

		PreferenceUtil.saveString("MPHONE_KEY", name);
	}

	/**
	 * Uses the one-argument getString, so an unsaved value comes back as whatever PreferenceUtil
	 * returns by default.
	 */
	public String getUserPhone() {
		return PreferenceUtil.getString("MPHONE_KEY");
	}

	public void setUserPassword(String id) {

		PreferenceUtil.saveString("USERPASSWORD_KEY", id);
	}

	public String getUserPassword() {
		return PreferenceUtil.getString("USERPASSWORD_KEY");
	}

	public void setStepTarget(int name) {

		PreferenceUtil.saveInt("STEP_TARGET", name);
	}

	public int getStepTarget() {

		// Returns 8000 steps until setStepTarget is called.
		return PreferenceUtil.getInt("STEP_TARGET", 8000);
	}

	public void setScreenLock(boolean name) {

		PreferenceUtil.saveBoolean("SCREEN_LOCK", name);
	}

	public boolean getScreenLock() {
		// Screen lock defaults to on, while the auto lock below defaults to off.
		return PreferenceUtil.getBoolean("SCREEN_LOCK", true);
	}

	public void setScreenLockAuto(boolean name) {
		PreferenceUtil.saveBoolean("SCREEN_LOCK_auto", name);
	}

	public boolean getScreenLockAuto() {
		return PreferenceUtil.getBoolean("SCREEN_LOCK_auto", false);
	}

	public void setVoice(boolean name) {
		PreferenceUtil.saveBoolean("STEP_VOICE", name);
	}

	public boolean getVoice() {
		// Voice prompts default to on.
		return PreferenceUtil.getBoolean("STEP_VOICE", true);
	}

	public void setFrequencyVoice(String name) {
		PreferenceUtil.saveString("STEP_VOICE_FREQUENCY", name);
	}
	public String getFrequencyVoice() {
		// Stored as display text; returns 1公里 when unset, and getFromVoice likewise returns 女声.
		return PreferenceUtil.getString("STEP_VOICE_FREQUENCY","1公里");
	}
	public void setFromVoice(String name) {
		PreferenceUtil.saveString("STEP_VOICE_FROM", name);
	}
	public String getFromVoice() {
		return PreferenceUtil.getString("STEP_VOICE_FROM","女声");
	}

	public void setGpsStatus(int status){
		PreferenceUtil.saveInt("GPS_STATUS",status);
	}
	public int getGpsStatus(){
		// -1 means no status has been saved yet.
		return PreferenceUtil.getInt("GPS_STATUS",-1);
	}
	public void setLocationCity(String city){
		PreferenceUtil.saveString("LOCATION_CITY",city);
	}
	public String getLocationCity(){
		// Falls back to 成都 when no city has been saved.
		return PreferenceUtil.getString("LOCATION_CITY","成都");
	}
	public void setRole(int role){
		PreferenceUtil.saveInt("Role_school",role);
	}
	public int getRole(){
		// Role defaults to 0 when unset.
		return PreferenceUtil.getInt("Role_school",0);
	}
	public void setCircleSearchKey(String key){
		PreferenceUtil.saveString("search_key_circle",key);
	}
	public String getCircleSearchKey(){
		// The circle and person search keys both default to an empty string.
		return PreferenceUtil.getString("search_key_circle","");
	}
	public int getWi_w(){
		// Window width and height both read 0 until they are saved.
		return PreferenceUtil.getInt("WIN_W",0);
	}
	public void setWi_w(int key){
		PreferenceUtil.saveInt("WIN_W",key);
	}
	public int getWi_h(){
		return PreferenceUtil.getInt("WIN_H",0);
	}
	public void setWi_h(int key){
		PreferenceUtil.saveInt("WIN_H",key);
	}

	public boolean isLogin(){
		// Reads false until saveLogin(true) is called.
		return PreferenceUtil.getBoolean("IS_LOGIN_FLAG",false);
	}

	public void saveLogin(boolean isLogin){
		PreferenceUtil.saveBoolean("IS_LOGIN_FLAG",isLogin);
	}

	public  String getToken(){
		// The token and device token use the one-argument getString, like the phone and password.
		return PreferenceUtil.getString("TOKEN_KEY");
	}
	public void setToken(String token){
		PreferenceUtil.saveString("TOKEN_KEY",token);
	}

	public  String getDeviceToken(){
		return PreferenceUtil.getString("UM_DEVICETOKEN_KEY");
	}
	public void setDeviceToken(String deviceToken){
		PreferenceUtil.saveString("UM_DEVICETOKEN_KEY",deviceToken);
	}
	public void sePersonSearchKey(String key) {
		PreferenceUtil.saveString("search_key_person",key);
	}
	public  String getPersonSearchKey(){
		return PreferenceUtil.getString("search_key_person","");
	}
	public  void setCircleVisitPeriodKey(String key){
		PreferenceUtil.saveString("circle_visit_period",key);
	}
	public  String getCircleVisitPeriodKey(){
		// Returns ## when nothing has been saved.
		return PreferenceUtil.getString("circle_visit_period","##");
	}

	/**
	 * Unlike the other getters, the caller supplies the fallback for STEP_RUN.
	 */
	public int getStepRun(int the) {
		return PreferenceUtil.getInt("STEP_RUN",the);
	}
	public void setStepRun(int the){
		PreferenceUtil.saveInt("STEP_RUN",the);
	}


}
