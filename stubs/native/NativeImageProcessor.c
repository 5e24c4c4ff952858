/* SKELETON */
int NativeImageProcessor_placeholder;
