/*
 * Lets the user trace a free-hand outline over a photo, cuts out the traced region, then sends the
 * cut-out to a remote body-segmentation endpoint or passes it on for manual erasing. onCreate
 * takes MainActivity.imageBitmap and rescales it to fit the screen, and setlayout hosts it in a
 * FreeCropView. The done button masks the bitmap with the path in FreeCropView.points and shows
 * the result; 100 ms later SetImage snapshots rootRelative into Glob.bitmap. When a network is
 * reported, a dialog offers the automatic route: SegmentTask posts the JPEG through postMultipart
 * and decodes the returned image into Glob.bitmap before SuitActivity opens, while the other
 * choice, or no network, opens EraseActivity. Screens share the static Glob.bitmap, and
 * SegmentTask and updateProgress share the static progressDialog.
 */
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.Glob;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.MainActivity;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.R;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.FreeCrop.FreeCropView;
import connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.splash.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CropImgActivity extends AppCompatActivity implements View.OnClickListener {

    float density;
    DisplayMetrics metrics;
    /**
     * Content-Length of the latest response, set in postMultipart and used there as the divisor
     * for the percentage sent to updateProgress.
     */
    static int totalBytes;
    /**
     * Static so the static postMultipart can reach it through updateProgress;
     * SegmentTask.onPreExecute creates it and onPostExecute clears it.
     */
    private static ProgressDialog progressDialog;
    private RelativeLayout closeView;
    ImageView closeIcon;
    private RelativeLayout crop_it;
    Dialog dialog;
    private int dis_height;
    private int dis_width;
    /**
     * Working bitmap: replaced by the fitted copy in onCreate and by a rotated copy on each rotate
     * click; setlayout and CropImage both read it.
     */
    private Bitmap freecrop;
    FreeCropView freecropview;
    LinearLayout done;
    int height;
    private ImageView our_image;
    LinearLayout reset;
    LinearLayout rotate;
    /**
     * Always set to 90 before use, so rotations build up in freecrop itself, not in this field.
     */
    int imgrotate=0;
    /**
     * Filled by the automatic-background button just before SegmentTask starts; doInBackground
     * hands both maps to postMultipart.
     */
    HashMap<String, byte[]> imageFiles;
    HashMap<String, String> formFields;
    Bitmap resultBitmap;
    ImageView back;

    int width;
    String segmentUrl = "https://api-us.faceplusplus.com/humanbodypp/v2/segment";
    int displayWidth,displayHeight;
    RelativeLayout rootRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cropview);
        // A stored "segmentUrl" preference wins; the literal above applies only when that key is
        // absent.
        segmentUrl = android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("segmentUrl", segmentUrl);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;

        // The bitmap must already be set by MainActivity, since its width and height are read a
        // few lines below.
        freecrop = MainActivity.imageBitmap;
        // Bind must come first because setlayout uses crop_it. This setlayout call still sees the
        // unscaled bitmap; onResume, which runs after onCreate, calls setlayout again and shows
        // the fitted copy.
        Bind();
        setlayout();
        width = freecrop.getWidth();
        height = freecrop.getHeight();

        metrics = getResources().getDisplayMetrics();
        dis_width = metrics.widthPixels;
        dis_height = metrics.heightPixels;

        density = getResources().getDisplayMetrics().density;

        // area available for the image, leaving room for the bottom bar
        int maxWidth = dis_width - (int) density;
        // Width loses only one density unit while height loses 60 dp: a 1080x2220 screen at
        // density 3.0 gives limits of 1077x2040.
        int maxHeight = dis_height - (int) (density * 60);


        // The image is fitted to the area above in 10% steps, truncating to int each time. Growing
        // goes on while the next step still fits in maxWidth x maxHeight, so the aspect ratio
        // drifts slightly. Example: 500x700 with limits 1077x2040 grows 550x770, 605x847 ...
        // 972x1361, 1069x1497.
        if ((width < maxWidth) && (height < maxHeight)) {

            while (true) {
                if ((int) (width * 1.1) <= maxWidth && (int) (height * 1.1) <= maxHeight) {

                    width = (int) (width * 1.1);
                    height = (int) (height * 1.1);
                } else {
                    break;
                }
            }
            freecrop = Bitmap.createScaledBitmap(freecrop, width, height, true);

        } else {

            // Taken when either side is at or past its limit; both sides shrink by 10% until both
            // fit. Example: 2000x3000 with limits 1077x2040 goes 1800x2700, 1620x2430, 1458x2187,
            // 1312x1968, 1180x1771, 1062x1593 and stops.
            while (true) {
                if (width > maxWidth || height > maxHeight) {
                    width = (int) (width * 0.9);
                    height = (int) (height * 0.9);
                } else {
                    break;
                }
            }

            freecrop = Bitmap.createScaledBitmap(freecrop, width, height, true);
        }


    }


    private void Bind() {
        crop_it = findViewById(R.id.crop_it);

        reset = findViewById(R.id.reset);
        done = findViewById(R.id.done);
        closeView = findViewById(R.id.closeView);
        closeIcon = findViewById(R.id.CloseView);
        our_image = findViewById(R.id.our_image);
        rotate = findViewById(R.id.rotate);
        back=findViewById(R.id.ic_back);
        rootRelative = findViewById(R.id.rootRelative);
        // Starts hidden and is shown on the first done click; it is also the view that getbitmap
        // draws into Glob.bitmap.
        rootRelative.setVisibility(View.INVISIBLE);


        reset.setOnClickListener(this);
        done.setOnClickListener(this);
        closeView.setOnClickListener(this);
        rotate.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.done:

                rootRelative.setVisibility(View.VISIBLE);
                // FreeCropView.points is static and holds the traced outline; CropImage reads
                // element 0, so an empty list must stop here. rootRelative has already been made
                // visible even on this early return.
                if (FreeCropView.points.size() == 0) {
                    Toast.makeText(this, "Please Crop it", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isCropImage picks whether the inside of the outline is kept (SRC_IN) or the
                // outside (SRC_OUT).
                CropImage(FreeCropView.isCropImage());
                // Runs after CropImage so the delayed snapshot includes the new preview.
                saveImage();
                break;

            case R.id.reset:
                // Clears the preview and replaces the FreeCropView with a new one over the same
                // bitmap.
                our_image.setImageBitmap(null);
                setlayout();
                break;

            case R.id.rotate:
                // Each press turns freecrop a further 90 degrees clockwise, which swaps its width
                // and height; setlayout then resizes crop_it to match.
                imgrotate = 90;
                freecrop = rotateset(freecrop, imgrotate);


                our_image.setImageBitmap(null);
                setlayout();
                break;

            case R.id.closeView:
                closeView.setVisibility(View.GONE);
                break;

            case R.id.ic_back:
                onBackPressed();
                break;
        }
    }

    private void saveImage() {
        // The 100 ms delay moves the snapshot to a later turn of the main loop, so the visibility
        // change and the image set in the same click can be laid out first.
        new Handler().postDelayed(new SetImage(), 100);
    }


    class SetImage implements Runnable {
        @Override
        public void run() {

            // Both later routes work from this snapshot of rootRelative at its current on-screen
            // size.
            Glob.bitmap = getbitmap(rootRelative);
            if (Glob.bitmap == null) {

                Log.e("---crop image", "null");
            } else {

                Log.e("---crop image", "not null");

            }
            // Only connection state is checked. With no network the dialog is skipped and the
            // manual route opens directly.
            if (isOnline()) {

                dialog = new Dialog(CropImgActivity.this, R.style.MyDialog);
                dialog.setContentView(R.layout.selectmanualdialog);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();


                ImageView autoButton = dialog.findViewById(R.id.autobg);

                autoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // JPEG has no alpha channel, so the uploaded image carries no transparency
                        // from the cut-out.
                        Glob.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                        byte[] imageBytes = outputStream.toByteArray();
                        formFields = new HashMap<String, String>();
                        imageFiles = new HashMap<String, byte[]>();

                        // Sent as plain text parts before the file part.
                        formFields.put("api_key", "YOUR_API_KEY");
                        formFields.put("api_secret", "YOUR_API_SECRET");

                        // The map key becomes the part name in postMultipart's Content-Disposition
                        // header.
                        imageFiles.put("image_file", imageBytes);


                        try {
                            // AsyncTask calls onPreExecute on the UI thread before doInBackground,
                            // so progressDialog exists before the upload reports progress.
                            new SegmentTask().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                View manualbtn = dialog.findViewById(R.id.manualbg);
                manualbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        call_manual_intent();
                    }
                });
            } else {

                call_manual_intent();
            }

        }
    }


    /**
     * Reached from the UI thread after a successful segmentation; opens SuitActivity, finishes
     * this screen, then rebuilds the crop view from freecrop.
     */
    public void call_next_intent() {
        try {

            Intent intent = new Intent(getApplicationContext(), SuitActivity.class);
            startActivity(intent);
            finish();

            SplashActivity.showAdmobInterstitial();

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        our_image.setImageBitmap(null);
        setlayout();
    }

    /**
     * Same steps as call_next_intent but opens EraseActivity, which takes the snapshot left in
     * Glob.bitmap by SetImage.
     */
    public void call_manual_intent() {
        try {
            Intent intent = new Intent(getApplicationContext(), EraseActivity.class);
            startActivity(intent);
            finish();
            SplashActivity.showAdmobInterstitial();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        our_image.setImageBitmap(null);
        setlayout();
    }

    /**
     * Builds a multipart/form-data body: one part per form field, then one per file, then the
     * closing "--boundary--". The file name is urlEncode(" "), which is "+". Returns the response
     * body, or an empty array if nothing was read. I/O errors are only printed and writing
     * continues; a read error ends the body there.
     */
    protected static byte[] postMultipart(String url, HashMap<String, String> formFields, HashMap<String, byte[]> imageFiles) {
        byte[] resMessage = new byte[0];

        URL mUrl = null;
        HttpURLConnection connection = null;

        try {
            mUrl = new URL(url);
            connection = (HttpURLConnection) mUrl.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A POST body is written, so output must be enabled before getOutputStream is called.
        connection.setDoOutput(true);
        connection.setUseCaches(false);

        try {
            connection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

        // Timeouts are in milliseconds: 50 s to connect and 100 s to read.
        connection.setConnectTimeout(50000);
        connection.setReadTimeout(100000);
        connection.setRequestProperty("accept", "*/*");
        // boundary is static and built once per class load, so every request in the process uses
        // the same delimiter.
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.setRequestProperty("user-agent",
                "Mozilla/4.0 (compatible;MSIE 6.0;Windows NT 5.1;SV1)");

        DataOutputStream request = null;
        try {
            request = new DataOutputStream(connection.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each field part is a boundary line, a Content-Disposition header, a blank line, then the
        // value and CRLF.
        for (Map.Entry<String, String> entry : formFields.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            try {
                request.writeBytes("--" + boundary + "\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                request.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                request.writeBytes("\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                request.writeBytes(value + "\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * write image data
         */
        if (imageFiles != null && imageFiles.size() > 0) {
            for (Map.Entry<String, byte[]> entry : imageFiles.entrySet()) {
                try {
                    request.writeBytes("--" + boundary + "\r\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // The file part gets no Content-Type header, only its name and file name.
                    request.writeBytes("Content-Disposition: form-data; name=\"" +
                            entry.getKey() + "\"; filename=\"" +
                            urlEncode(" ") + "\"\r\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    request.writeBytes("\r\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    request.write(entry.getValue());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    request.writeBytes("\r\n");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // The trailing "--" marks the closing delimiter that ends the multipart body.
            request.writeBytes("--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            request.writeBytes("\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            request.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The body is flushed and closed before getResponseCode, which sends the request and
            // reads the status.
            request.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // read response
        int resCode = 0;
        try {
            resCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The status code is only logged; the body is read whatever its value.
        Log.e("Code ", resCode + "");

        InputStream is = null;
        try {
            is = connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bo = new ByteArrayOutputStream();

        int i;
        byte[] data = new byte[4096];
        long countBytes = 0;
        totalBytes = connection.getContentLength();
        while (true) {

            try {
                i = is.read(data);
            } catch (IOException e) {
                e.printStackTrace();
                i = -1;
            }
            if (i == -1) {
                break;
            }
            countBytes += i;
            bo.write(data, 0, i);
            // Multiplying by 100 before dividing keeps integer precision: 4096 of 16384 bytes
            // gives 409600 / 16384 = 25 percent.
            final long temp = countBytes * 100;
            Log.e("time", "time" + (int) (temp / totalBytes));
            // Works through the static progressDialog, so SegmentTask must have created it before
            // this call.
            updateProgress((int) (temp / totalBytes));
        }

        resMessage = bo.toByteArray();
        Log.e("bytes", bo.toByteArray() + "");
        try {
            is.close();
        } catch (IOException e) {

        }

        return resMessage;
    }

    /**
     * URLEncoder turns a space into "+"; if UTF-8 were unsupported, the input would come back
     * unchanged.
     */
    private static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    private static void updateProgress(int prog) {
        progressDialog.setProgress(prog);
    }

    /**
     * Static initialiser: runs once when the class loads.
     */
    private static String boundary = generateBoundary();

    /**
     * Builds a 32-character delimiter from chars with java.util.Random.
     */
    private static String generateBoundary() {
        StringBuilder builder = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";
        Random r = new Random();
        for (int i = 0; i < 32; i++) {
            builder.append(chars.charAt(r.nextInt(63)));
        }
        return builder.toString();
    }

    /**
     * isConnectedOrConnecting counts a connection that is still being set up as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the crop view from the current freecrop each time the screen resumes, including
        // right after onCreate.
        setlayout();
    }

    private Bitmap getbitmap(View v) {
        // The bitmap matches the view's current size, and draw renders the view and its children
        // into it.
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);
        return returnedBitmap;
    }

    /**
     * Rotates about the origin; createBitmap translates the result back into a bitmap sized to the
     * rotated bounds, and true enables filtering.
     */
    public static Bitmap rotateset(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void setlayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) crop_it.getLayoutParams();
        lp.height = freecrop.getHeight();
        lp.width = freecrop.getWidth();
        crop_it.setLayoutParams(lp);
        // crop_it is sized to the current freecrop and its FreeCropView is replaced by one built from it.
        freecropview = new FreeCropView(this, freecrop);
        crop_it.removeAllViews();
        crop_it.addView(freecropview);
    }


    public void CropImage(boolean keepInside) {

        System.out.println("ImageCrop=-=-=-=-=-");
        // Output is display-sized and freecrop is drawn at its top-left, so every pixel outside
        // the bitmap stays transparent.
        Bitmap output = Bitmap.createBitmap(dis_width,
                dis_height, freecrop.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        // A 40-pixel normal blur feathers the mask edge, so the cut-out fades out instead of
        // stopping sharply.
        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);


        Path path = new Path();
        // The loop starts from index 0 again, repeating the first point. The path is never closed,
        // but the default fill style fills it as if it were.
        path.moveTo(FreeCropView.points.get(0).x, FreeCropView.points.get(0).y);

        for (int i = 0; i < FreeCropView.points.size(); i++) {
            path.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        }

        System.out.println("points" + FreeCropView.points.size());
        // This first draw lays down the blurred mask. The xfermode set next decides how the bitmap
        // meets it: SRC_IN keeps bitmap pixels where the mask has alpha, and SRC_OUT keeps them
        // where it has none.
        canvas.drawPath(path, paint);
        if (keepInside) {

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }


        canvas.drawBitmap(freecrop, 0, 0, paint);

        our_image.setImageBitmap(output);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so a later screen does not pick up this crop's snapshot.
        Glob.bitmap=null;
    }

    /**
     * Uploads the snapshot for automatic segmentation, with a horizontal progress dialog shown
     * while it runs.
     */
    public class SegmentTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPreExecute() {
            // Created on the UI thread before doInBackground, because postMultipart reports its
            // progress through this dialog.
            progressDialog = new ProgressDialog(CropImgActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... nothing) {
            byte[] res = new byte[0];

            try {
                // A failure here leaves res empty, so the JSON parse below throws and the failure
                // toast is shown.
                res = postMultipart(segmentUrl, formFields, imageFiles);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Expects a JSON body whose "body_image" field is base64; the decoded bitmap
                // replaces the snapshot in Glob.bitmap.
                JSONObject jsonObject = new JSONObject(new String(res));
                String bodyImage = jsonObject.getString("body_image");
                Log.e("Str", "" + bodyImage);
                byte[] decodedBytes = Base64.decode(bodyImage, Base64.DEFAULT);
                resultBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                Log.e("bitmap", "" + resultBitmap);

                Glob.bitmap = resultBitmap;

                // Starting an activity and finishing this one must happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        call_next_intent();
                    }
                });
            } catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CropImgActivity.this, "Failed to Crop Image", Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e("====", "doInBackground: "+e.getMessage() );
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs after doInBackground, possibly once call_next_intent has already finished the
         * activity. The reference is dropped afterwards, so the finished activity can be freed.
         */
        @Override
        public void onPostExecute(Void result) {

            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (final Exception e) {
                progressDialog = null;
            } catch (Throwable e) {
                progressDialog = null;
            }
            // Cleared on every path, including when dismiss throws.
            progressDialog = null;
        }


    }
}
