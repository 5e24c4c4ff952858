// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;
public class TextActivity extends androidx.appcompat.app.AppCompatActivity { public static android.graphics.Bitmap finalBitmapText; }
