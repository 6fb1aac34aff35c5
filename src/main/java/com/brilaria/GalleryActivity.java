/*
 * Shows the signed-in user's photos in a three-column grid and keeps that grid in step with the
 * server. load() fetches the user's media, keeps only photos, and refills two parallel lists:
 * image URLs for the adapter and media ids for deletion. Adding a photo runs camera or gallery,
 * then a square crop, then upload, and each step comes back through onActivityResult by request
 * code. Each successful delete or upload calls load() again, so the grid always reflects the
 * server's list rather than a local edit.
 */
package com.brilaria;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilaria.Base_url.HttpService;
import com.brilaria.adapter.GalleryAdapter;
import com.brilaria.dialog.Materialdialog;
import com.brilaria.model.Image;
import com.brilaria.pojo.Success;
import com.brilaria.pojo.UserGalary;
import com.brilaria.pojo.UserGallery;
import com.brilaria.pojo.UserImage;
import com.brilaria.retrofit.RestManager;
import com.brilaria.util.SharePreferenceClass;
import com.desmond.squarecamera.CameraActivity;
import com.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's own photos: add one (camera or gallery, cropped square) at the next
 * position, or tap one to delete it.
 */
public class GalleryActivity extends AppCompatActivity implements GalleryAdapter.customButtonListener {
    private static final int REQUEST_CAMERA = 0;
    /**
     * The images and ids lists are parallel: index i of both describes the same photo, and the
     * adapter's row position indexes ids when deleting.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private final ArrayList<String> ids = new ArrayList<>();
    private GalleryAdapter adapter;
    /**
     * Read once from preferences, then sent with every load and upload.
     */
    private int userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.header_textview)).setText(R.string.app_name);
        toolbar.findViewById(R.id.back_button).setOnClickListener(v -> finish());
        userid = SharePreferenceClass.getUseridPreferences(this, "user_id");
        RecyclerView grid = findViewById(R.id.gallery_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter holds this same list object, so load() only has to refill it and notify.
        adapter = new GalleryAdapter(this, images);
        adapter.setCustomButtonListner(this);
        grid.setAdapter(adapter);
        // A camera result returns under REQUEST_CAMERA and a gallery pick under Crop.REQUEST_PICK;
        // onActivityResult sends both on to cropping.
        findViewById(R.id.add_photo).setOnClickListener(v -> new BottomSheetMaterialDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("CHOOSE IMAGE MEDIA")
                .setPositiveButton("CAMERA", R.drawable.ic_camera_svg, (d, which) -> {
                    d.dismiss();
                    startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
                })
                .setNegativeButton("GALLERY", R.drawable.ic_gallery_svg, (d, which) -> {
                    d.dismiss();
                    Crop.pickImage(this);
                })
                .build()
                .show());
        load();
    }

    /**
     * Builds a one-field multipart form, used for both the gallery query and the delete call.
     */
    private MultipartBody form(String key, String value) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(key, value).build();
    }

    private void load() {
        RestManager.getInstance().getService().userGallery(form("user_id", String.valueOf(userid))).enqueue(new Callback<UserGallery>() {
            @Override
            public void onResponse(Call<UserGallery> call, Response<UserGallery> response) {
                // A missing body or a server-flagged error leaves the current grid as it is.
                if (response.body() == null || response.body().getError()) return;
                // Both lists are cleared together so they stay aligned.
                images.clear();
                ids.clear();
                for (UserGalary item : response.body().getUserGalary()) {
                    // Only entries whose file type is the string "1" are kept, and the rest are
                    // dropped from both lists; for example, a reply with types 1, 2, 1 yields two
                    // rows.
                    if (!"1".equals(item.getFileType())) continue;
                    Image image = new Image();
                    image.setMedium(item.getImageUrl());
                    images.add(image);
                    ids.add(item.getId());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<UserGallery> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onButtonClickListner(int position, View viewById) {
        new BottomSheetMaterialDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage("Delete this photo?")
                .setPositiveButton(getString(R.string.yes), R.drawable.ic_check, (d, which) -> {
                    d.dismiss();
                    // The position is the adapter position at tap time, and it maps into ids
                    // because both lists were filled in the same order.
                    delete(ids.get(position));
                })
                .setNegativeButton(getString(R.string.no), R.drawable.ic_close, (d, which) -> d.dismiss())
                .build()
                .show();
    }

    private void delete(String mediaId) {
        RestManager.getInstance().getService().deleteMedia(form("media_id", mediaId)).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                // On success the grid is rebuilt from the server instead of removing the row
                // locally.
                if (response.body() != null && !response.body().getError()) load();
                else new Materialdialog(GalleryActivity.this, getString(R.string.server_problem)).getdialog();
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled camera, pick or crop ends here.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA || requestCode == Crop.REQUEST_PICK) {
            // Either source is cropped square into the same cache file, which each new crop
            // overwrites; the crop result then returns under Crop.REQUEST_CROP.
            Crop.of(result.getData(), Uri.fromFile(new File(getCacheDir(), "gallery_crop.jpg"))).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP) {
            upload(new File(Crop.getOutput(result).getPath()));
        }
    }

    private void upload(File file) {
        MediaType form = MediaType.parse("multipart/form-data");
        // Unlike the other calls here, this one goes through a Retrofit instance built for the
        // base URL with HttpService, and all three parts are sent as multipart/form-data. The
        // position sent is the number of shown photos plus two, so four photos give position 6.
        RestManager.retrofit(RestManager.baseUrl()).create(HttpService.class)
                .UpdateImage(RequestBody.create(form, String.valueOf(userid)),
                        RequestBody.create(form, String.valueOf(images.size() + 2)), RequestBody.create(form, file))
                .enqueue(new Callback<UserImage>() {
                    @Override
                    public void onResponse(Call<UserImage> call, Response<UserImage> response) {
                        // Success reloads the grid and an error body shows the server's message; a
                        // missing body shows nothing.
                        if (response.body() != null && !response.body().getError()) load();
                        else if (response.body() != null) new Materialdialog(GalleryActivity.this, response.body().getErrorMessage()).getdialog();
                    }

                    @Override
                    public void onFailure(Call<UserImage> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "Failed to fetch Data", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
