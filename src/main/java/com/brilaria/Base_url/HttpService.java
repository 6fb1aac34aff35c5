package com.brilaria.Base_url;

import com.brilaria.pojo.UserImage;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The image upload: the user's id, the picture's position and the JPEG itself.
 */
public interface HttpService {
    @Multipart
    @POST("UpdateImage")
    Call<UserImage> UpdateImage(@Part("user_id") RequestBody userId, @Part("position") RequestBody position,
                                @Part("img_url") RequestBody file);
}
