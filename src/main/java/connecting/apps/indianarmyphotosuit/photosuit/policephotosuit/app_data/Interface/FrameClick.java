package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.Interface;
/** Told by SuitAdapter which suit frame (list position) was tapped. */
public interface FrameClick { void onSuitImageClick(int position); }
