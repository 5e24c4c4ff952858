// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface;
public interface FrameClick { void onSuitImageClick(int position); }
