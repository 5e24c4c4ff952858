/*
 * Lets the user pick a photo from the gallery and hands it to the crop screen, or opens the saved
 * album. Start launches a gallery pick, and the result comes back to onActivityResult. That method
 * decodes the chosen image into the static imageBitmap and only then starts CropImgActivity, which
 * reads the picture from that field rather than from the intent. The album button opens
 * MyAlbumActivity directly.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity.CropImgActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity.MyAlbumActivity;

/**
 * The home screen: Start picks a photo from the gallery and opens the crop screen with it,
 * My Album lists the saved pictures.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // Read by CropImgActivity when it opens.
    public static Bitmap imageBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // ACTION_PICK on the external images collection, narrowed to image MIME types; the
                // chosen item comes back to onActivityResult with request code 1.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickPhoto.setType("image/*");
                startActivityForResult(pickPhoto, 1);
                break;
            case R.id.btn_album:
                startActivity(new Intent(this, MyAlbumActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, returns here, so imageBitmap keeps its earlier
        // value and the crop screen is not opened.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // The picture is decoded at full size and stored before the crop screen starts. If the
            // decode throws, a toast is shown and no screen opens.
            imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            startActivity(new Intent(this, CropImgActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
        }
    }
}
