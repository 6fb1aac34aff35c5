/*
 * Reads and writes small user values in Android SharedPreferences. Most of it is static getter,
 * setter and clear groups, and each group opens a private preferences file named after one field,
 * such as login, email or phone. Every setter writes with commit, which is synchronous, so the
 * value is on disk when the call returns. Every clear wipes all keys in that one file. Missing
 * keys read back as 0, an empty string or false, so an unset value cannot be told apart from a
 * stored default. A separate instance API, built by the constructor, keeps one editor on the
 * funlimited file for the filter and welcome values.
 */
package com.brilaria.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceClass {

	/**
	 * Only the constructor reads this file name; the static methods open their own named files.
	 */
	private static final String USER_PREFS = "funlimited";
	private SharedPreferences appSharedPrefs;
	/**
	 * One editor is created once and shared by every instance setter; each setter puts one value
	 * and commits it straight away, so changes never pile up across calls.
	 */
	private SharedPreferences.Editor prefsEditor;

	// .........save login data............//
	public static Integer getLoginPreferences(Context con, String key) {
		// Login values are ints under the caller's key; an absent key returns 0, which is boxed
		// into an Integer that is never null.
		SharedPreferences prefs = con.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		return prefs.getInt(key, 0);
	}

	public static void setLoginPreferences(Context con, String key, int value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("login",
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void clearLoginPreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("login",
				Context.MODE_PRIVATE).edit();
		// Removes every key in the login file, not just one key, before the commit.
		editor.clear();
		editor.commit();
	}

	// ............save profile data ................//
	public static Integer getProfilePreferences(Context con, String key) {
		// Uses the same int layout as login, but in the separate profile file, so clearing one
		// never touches the other.
		SharedPreferences prefs = con.getSharedPreferences("profile",
				Context.MODE_PRIVATE);
		return prefs.getInt(key, 0);
	}

	public static void setProfilePreferences(Context con, String key, int value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("profile",
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void clearProfilePreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("profile",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	// ............save user id ................//
	public static Integer getUseridPreferences(Context con, String key) {
		// Holds int values in its own user_id file with its own clear, apart from the login and
		// profile files.
		SharedPreferences prefs = con.getSharedPreferences("user_id",
				Context.MODE_PRIVATE);
		return prefs.getInt(key, 0);
	}

	public static void setUseridPreferences(Context con, String key, int value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("user_id",
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void clearUseridPreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("user_id",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	/**
	 * The key is both the file name and the entry key, so each key lives in its own file; for
	 * example, key city reads entry city from file city, or returns an empty string if it was
	 * never set.
	 */
	public static String getSString(Context con, String key) {
		SharedPreferences prefs = con.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}
	
	public static void setSString(Context con, String key,String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences(key,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	// ............save user firstname ................//
	public static String getfnamePreferences(Context con, String key) {
		// Reads the first-name string from the fname file under the caller's key, with an empty
		// string as the default.
		SharedPreferences prefs = con.getSharedPreferences("fname",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setfnamePreferences(Context con, String key,
			String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("fname",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	
	/**
	 * Clears the whole fname file, so every key in it goes at once.
	 */
	public static void clearfnamePreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("fname",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	// ............save user lastname ................//
	public static String getlnamePreferences(Context con, String key) {
		SharedPreferences prefs = con.getSharedPreferences("lname",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setlnamePreferences(Context con, String key,
			String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("lname",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearlnamePreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("lname",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	// ............save user email................//
	public static String getemailnamePreferences(Context con, String key) {
		// Email values sit in their own email file and share the empty-string default.
		SharedPreferences prefs = con.getSharedPreferences("email",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setemailnamePreferences(Context con, String key,
			String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("email",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearemailnamePreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("email",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	// ............save user gender................//
	public static String getgenderPreferences(Context con, String key) {
		// Gender strings are kept in the gender file and are returned exactly as stored, with no
		// check against a fixed set of values.
		SharedPreferences prefs = con.getSharedPreferences("gender",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setgenderPreferences(Context con, String key,
			String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("gender",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Wipes only the gender file; the other per-field files are left untouched.
	 */
	public static void cleargenderPreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("gender",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	// ............save username................//
	public static String getUsernamePreferences(Context con, String key) {
		// The username file holds strings under keys chosen by the caller.
		SharedPreferences prefs = con.getSharedPreferences("username",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setUsernamePreferences(Context con, String key,
			String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("username",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearUsernamePreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("username",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	
	public static void setPreferences(Context con, String key,
			String value) {
		// Writes a string into a fixed file that differs from every per-field file above, under
		// the caller's key.
		SharedPreferences.Editor editor = con.getSharedPreferences("CIT2ADM_pref",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	// ............save user dob................//
	public static String getDobPreferences(Context con, String key) {
		// The dob value is stored as a free-form string; its format is not checked on write or on
		// read.
		SharedPreferences prefs = con.getSharedPreferences("dob",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setDobPreferences(Context con, String key, String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("dob",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearDobPreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("dob",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	// ............save user phone................//
	public static String getPhonePreferences(Context con, String key) {
		// Phone values are strings, so leading zeros or a plus sign are kept exactly as stored.
		SharedPreferences prefs = con.getSharedPreferences("phone",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	public static void setPhonePreferences(Context con, String key,
			String value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("phone",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearPhonePreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("phone",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	// ........forget password...........//
	public static Integer getForgetPasswordPreferences(Context con, String key) {
		// Returns to the int layout: absent keys read as 0 from the forget_password file.
		SharedPreferences prefs = con.getSharedPreferences("forget_password",
				Context.MODE_PRIVATE);
		return prefs.getInt(key, 0);
	}

	public static void setForgetPasswordPreferences(Context con, String key,
			int value) {
		SharedPreferences.Editor editor = con.getSharedPreferences(
				"forget_password", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void clearForgetPasswordPreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences(
				"forget_password", Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	// ........profile image flag........//
	public static boolean getImagePreferences(Context con, String key) {
		// This is a boolean flag; getBoolean returns false when the key was never written or the
		// file was cleared.
		SharedPreferences prefs = con.getSharedPreferences("profile_image",
				Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}

	public static void setImagePreferences(Context con, String key,
			boolean value) {
		SharedPreferences.Editor editor = con.getSharedPreferences(
				"profile_image", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	
	public static void clearImagePreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences(
				"profile_image", Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	
	// ........Password flag........//
	public static boolean getPasswordPreferences(Context con, String key) {
		// Only a boolean flag is kept here, false by default; no password text passes through
		// these methods.
		SharedPreferences prefs = con.getSharedPreferences("password",
				Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}

	public static void setPasswordPreferences(Context con, String key,
			boolean value) {
		SharedPreferences.Editor editor = con.getSharedPreferences("password",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void clearPasswordPreferences(Context con) {
		SharedPreferences.Editor editor = con.getSharedPreferences("password",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Opens the funlimited file once and creates the editor that all instance setters share; both
	 * fields are set only here.
	 */
	public SharePreferenceClass(Context context) {
		appSharedPrefs = context.getSharedPreferences(USER_PREFS,
				Context.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
	}

	public void setFilter_radius(String radius) {
		prefsEditor.putString("radius", radius);
		// commit writes synchronously on the calling thread; the radius is stored as a string and
		// is not parsed.
		prefsEditor.commit();
	}

	public String getFilter_radius() {
		return appSharedPrefs.getString("radius", "");
	}

	/**
	 * Stores the value under the sort key and leaves the radius entry as it is.
	 */
	public void setFilter_sorted(String radius) {
		prefsEditor.putString("sort", radius);
		prefsEditor.commit();
	}

	public String getFilter_sorted() {
		return appSharedPrefs.getString("sort", "");
	}
	/**
	 * Stores the welcome value in the same funlimited file as the filter settings.
	 */
	public void setWelcome(String radius) {
		prefsEditor.putString("welcome", radius);
		prefsEditor.commit();
	}

	/**
	 * Returns an empty string until setWelcome has committed a value.
	 */
	public String getWelcome() {
		return appSharedPrefs.getString("welcome", "");
	}
	
	
	/**
	 * This instance method skips the constructor's file and editor; it writes the second argument
	 * under the first, as the key, in the current_package file.
	 */
	public void setPackageAvailablityPreferences(Context context,
			String current_package, String current_package1) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"current_package", Context.MODE_PRIVATE).edit();
		editor.putString(current_package, current_package1);
		editor.commit();

	}

	/**
	 * Reads from a file named after the key itself, as getSString does, and returns an empty
	 * string if the entry is absent.
	 */
	public static String getPackageAvailablityPreferences(Context con,
			String key) {
		SharedPreferences prefs = con.getSharedPreferences(key,
				Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}


}
