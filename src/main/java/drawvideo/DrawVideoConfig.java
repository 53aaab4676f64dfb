package drawvideo;

/** The remote config's "drawVideoCfg" (the short-video page's settings); nothing reads a key of it yet. */
public class DrawVideoConfig {
}
