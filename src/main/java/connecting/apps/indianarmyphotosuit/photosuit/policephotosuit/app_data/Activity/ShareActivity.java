/*
 * Previews the finished picture and shares it through the system chooser. The preview comes from
 * the static EditActivity.finalbitmap, while the shared file is the one at Glob._url. Both must
 * therefore have been set by the editing screen before this one opens. Back only finishes the
 * screen.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;

import java.io.File;

/**
 * Shows the picture EditActivity just saved and shares its file (Glob._url) through the FileProvider.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView share_back, share_image;
    Button btn_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        share_back = findViewById(R.id.share_back);
        share_image = findViewById(R.id.share_image);
        btn_share = findViewById(R.id.btn_share);
        // The preview is the in-memory bitmap; it is not reread from the saved file.
        share_image.setImageBitmap(EditActivity.finalbitmap);
        share_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_back:
                finish();
                break;
            case R.id.btn_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + "\nCreated By : " + Glob.app_link);
                // The authority must equal a FileProvider declared in the manifest, and the file
                // must lie under a path that provider shares. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(
                        this, "connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.provider",
                        new File(Glob._url));
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser asks each time which app receives the picture together with the text
                // naming the app and Glob.app_link.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
        }
    }
}
