/*
 * Holds process-wide static fields that screens read and write to pass values, plus small shared
 * caches such as the id-to-name and id-to-image maps. Nothing here is saved, so values last only
 * as long as the process.
 */
package com.brilaria.global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Values that screens hand to each other. Fields that are read before any screen writes them
 * start non-null.
 */
public class Global_function {
    /**
     * Values for selectedRole; its default of 0 matches neither role.
     */
    public static final int roleBroadcaster = 1;
    public static final int roleAudience = 2;
    public static int selectedRole;

    public static String user_id;
    public static String receiverid = "";
    public static String slugs = "safety-tips";
    public static int signup_back;
    public static String video_url;
    public static int video_back;
    /**
     * Keyed by user id; the call screen looks up the remote user's display name here and falls
     * back to the id when it is absent.
     */
    public static Map<String, String> user_name = new HashMap<>();
    public static Map<String, String> user_image = new HashMap<>();
    public static int account_balance;
    public static double deduct_amount_audio;
    public static double deduct_amount_video;
    public static String username;
    public static String profile_picture, auth_token;
    public static String email = "";
    public static String first_name = "", last_name = "", login_type = "";
    public static String otp_phone_number;
    public static ArrayList<HashMap<String, String>> giftlist = new ArrayList<>();
    public static String chatimage;
    public static int livechat;
    public static String broadcastname;
    public static String live_userid;
    public static int balance;
    public static String mLiveFirebaseId;
    public static int bonus;
    public static String bonusamount;
}
