package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric's ShadowWallpaperManager names this API 36 class in a method
 * signature, so WallpaperManager cannot load under SDK 35 without it.
 */
public final class WallpaperDescription {}
