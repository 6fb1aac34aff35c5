/*
 * Declares the server's HTTP calls for Retrofit, which builds the implementation; each method
 * returns a Call whose JSON body Gson maps to the named type. Most calls are POSTs whose form
 * fields the caller sets in the MultipartBody. giftIconList, Plandetail, getPackageList and
 * getOfferPackages are GETs with no body. A Call runs either with execute(), which blocks, as the
 * tests use it, or with enqueue(), whose callbacks RestManager's executor posts to the main
 * thread. A Call object runs once; clone() gives a fresh one.
 */
package com.brilaria.retrofit;

import com.brilaria.pojo.AddMembershipResponse;
import com.brilaria.pojo.Age;
import com.brilaria.pojo.AllUser;
import com.brilaria.pojo.Balance;
import com.brilaria.pojo.Block;
import com.brilaria.pojo.Bonus;
import com.brilaria.pojo.FavList;
import com.brilaria.pojo.ForgetPassword;
import com.brilaria.pojo.GetUser;
import com.brilaria.pojo.GiftLink;
import com.brilaria.pojo.GiftSendLink;
import com.brilaria.pojo.History;
import com.brilaria.pojo.Notification;
import com.brilaria.pojo.OfferPackage;
import com.brilaria.pojo.PackageDetailsResponse;
import com.brilaria.pojo.PackageListResponse;
import com.brilaria.pojo.Plan;
import com.brilaria.pojo.PointList;
import com.brilaria.pojo.Slug;
import com.brilaria.pojo.Success;
import com.brilaria.pojo.Transactions;
import com.brilaria.pojo.UserDetail;
import com.brilaria.pojo.UserGallery;
import com.brilaria.pojo.UserLogin;
import com.brilaria.pojo.UserProfile;
import com.brilaria.pojo_option.UserProfileOption;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The server's calls. Each form call posts the MultipartBody its caller builds to the path of
 * the same name.
 */
public interface ApiService {

    /**
     * The sign-in and sign-up calls share UserLogin. The tests show that a refused password still
     * arrives as a parsed body carrying an error code, so body() is not null in that case.
     */
    @POST("postSignIn")
    Call<UserLogin> postSignIn(@Body MultipartBody body);

    @POST("checkingUserEmail")
    Call<UserLogin> checkingUserEmail(@Body MultipartBody body);

    @POST("userSocialLogin")
    Call<UserLogin> userSocialLogin(@Body MultipartBody body);

    @POST("updateUid")
    Call<AllUser> updateUid(@Body MultipartBody body);

    /**
     * Password reset takes two steps: forgetPassword has a code sent, and matchOtp checks it. Both
     * answer with ForgetPassword.
     */
    @POST("forgetPassword")
    Call<ForgetPassword> forgetPassword(@Body MultipartBody body);

    @POST("matchOtp")
    Call<ForgetPassword> matchOtp(@Body MultipartBody body);

    /**
     * The nearby-user lists all share GetUser, except the age filter, which has its own Age
     * response.
     */
    @POST("getNearByUsers")
    Call<GetUser> getNearByUsers(@Body MultipartBody body);

    @POST("getNearByUsersFilter")
    Call<GetUser> getNearByUsersFilter(@Body MultipartBody body);

    @POST("getNearByUsersWithAgeFilter")
    Call<Age> getNearByUsersWithAgeFilter(@Body MultipartBody body);

    @POST("searchNearByUsers")
    Call<GetUser> searchNearByUsers(@Body MultipartBody body);

    @POST("appUsers")
    Call<GetUser> appUsers(@Body MultipartBody body);

    @POST("getNotification")
    Call<Notification> getNotification(@Body MultipartBody body);

    @POST("seenNotification")
    Call<Success> seenNotification(@Body MultipartBody body);

    @POST("getOtherUserProfileDetails")
    Call<UserDetail> getOtherUserProfileDetails(@Body MultipartBody body);

    @POST("userLike")
    Call<UserProfile> userLike(@Body MultipartBody body);

    @POST("userReport")
    Call<Success> userReport(@Body MultipartBody body);

    @POST("blockUnblockUser")
    Call<Success> blockUnblockUser(@Body MultipartBody body);

    @POST("blockUserList")
    Call<Block> blockUserList(@Body MultipartBody body);

    @POST("favouriteUserList")
    Call<FavList> favouriteUserList(@Body MultipartBody body);

    @GET("giftIconList")
    Call<GiftLink> giftIconList();

    @POST("getUserBalance")
    Call<Balance> getUserBalance(@Body MultipartBody body);

    @POST("giftSend")
    Call<GiftSendLink> giftSend(@Body MultipartBody body);

    @POST("amountTransaction")
    Call<Success> amountTransaction(@Body MultipartBody body);

    @POST("transactionHistory")
    Call<Transactions> transactionHistory(@Body MultipartBody body);

    @POST("allPoints")
    Call<Bonus> allPoints(@Body MultipartBody body);

    @POST("pointHistory")
    Call<PointList> pointHistory(@Body MultipartBody body);

    /**
     * The tests read call history from here, with the user id sent in the used_by field.
     */
    @POST("getCouponHistory")
    Call<History> getCouponHistory(@Body MultipartBody body);

    /**
     * Reads the profile together with its option lists as UserProfileOption, whereas updateProfile
     * answers with UserProfile.
     */
    @POST("getProfile")
    Call<UserProfileOption> getProfile(@Body MultipartBody body);

    @POST("updateProfile")
    Call<UserProfile> updateProfile(@Body MultipartBody body);

    @POST("deleteMedia")
    Call<Success> deleteMedia(@Body MultipartBody body);

    @POST("staticPages")
    Call<Slug> staticPages(@Body MultipartBody body);

    @POST("helpRequest")
    Call<Success> helpRequest(@Body MultipartBody body);

    @GET("Plandetail")
    Call<Plan> Plandetail();

    @POST("sendMembershipRequest")
    Call<AddMembershipResponse> sendMembershipRequest(@Body MultipartBody body);

    @POST("primeMemberRequest")
    Call<Success> primeMemberRequest(@Body MultipartBody body);

    @GET("getPackageList")
    Call<PackageListResponse> getPackageList();

    @POST("getPackageDetails")
    Call<PackageDetailsResponse> getPackageDetails(@Body MultipartBody body);

    /**
     * The only call whose response is a bare JSON array, which Gson maps straight to a List.
     */
    @GET("getOfferPackages")
    Call<List<OfferPackage>> getOfferPackages();

    @POST("userSignUp")
    Call<UserLogin> userSignUp(@Body MultipartBody body);

    @POST("updatePassword")
    Call<Success> updatePassword(@Body MultipartBody body);

    @POST("userGallery")
    Call<UserGallery> userGallery(@Body MultipartBody body);
}
