// SKELETON (temporary, to be replaced)
package connecting.apps.indianarmyphotosuit.photosuit.policephotosuit.app_data.TextDemo;
public interface OnTouch { void removeBorder(); }
