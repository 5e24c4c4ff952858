// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.MyTouch;
public class MultiTouchListener implements android.view.View.OnTouchListener {
  public boolean onTouch(android.view.View v, android.view.MotionEvent e) { return true; } }
