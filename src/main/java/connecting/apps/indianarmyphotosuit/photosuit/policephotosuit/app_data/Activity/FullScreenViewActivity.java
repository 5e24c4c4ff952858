// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Activity;
public class FullScreenViewActivity extends androidx.appcompat.app.AppCompatActivity {  }
