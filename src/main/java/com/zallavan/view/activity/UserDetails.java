/*
 * Lets the user set a display name and an optional profile picture, then saves both and moves on
 * to the main screen. Tapping the round image opens the library's image chooser. The chosen image
 * is shown with Glide and, when no storage permission is needed, passed on to a square crop whose
 * result replaces it. imageUri holds the latest picked or cropped picture between these results
 * and is saved with the name when the update button passes validation.
 */
package com.zallavan.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zallavan.R;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetails extends AppCompatActivity {

    /**
     * Stays null until a picture result arrives, so saving without picking one writes null for the
     * image key, which the preferences editor treats as removing it.
     */
    String imageUri;
    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.et_name)

    AppCompatEditText etName;
    @BindView(R.id.btn_update)
    AppCompatTextView btnUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_details);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set, and imgUser is used right after.
        ButterKnife.bind(this);

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropImage.startPickImageActivity(UserDetails.this);
            }
        });
        // Runtime permission requests exist only from API 23. The result callback below does
        // nothing with the answer, so the flow continues whether or not access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    201);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picker and crop results are handled. Cancellations and other request
        // codes leave the current picture unchanged.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            Glide
                    .with(this)
                    .load(imageUri)
                    .into(imgUser);
            // Stored before the permission check, so the uncropped picture is what gets saved if
            // the crop never runs or is cancelled.
            this.imageUri = imageUri.toString();

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                this.imageUri = imageUri.toString();

            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        // The cropped picture replaces the picked one.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            // For example, picking a photo first stores its Uri. When the 1:1 crop returns OK,
            // this Uri replaces it, so only the cropped image is saved.
            Uri resultUri = CropImage.getActivityResult(data).getUri();
            Glide.with(this).load(resultUri).into(imgUser);
            this.imageUri = resultUri.toString();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
    /**
     * The aspect ratio fixes the crop box at 1:1 to suit the circular avatar. start(this) returns
     * the result to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setAspectRatio(1, 1)
                .start(this);
    }
    @OnClick(R.id.btn_update)
    public void onViewClicked() {
        String name = etName.getText().toString();
        // Only a completely empty name is rejected; text made only of spaces passes
        // TextUtils.isEmpty.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
        }else {
            SharedPreferences preferences = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("name", name);
            editor.putString("image", imageUri);

            // commit() writes synchronously, so the values are stored before MainActivity starts.
            // finish() removes this screen, so pressing back does not return to it.
            editor.commit();
            startActivity(new Intent(UserDetails.this, MainActivity.class));
            finish();
        }
    }
}
