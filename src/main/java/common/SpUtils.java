package common;

/** The app's preference store under another name: util.PrefsUtil. */
public class SpUtils extends util.PrefsUtil {
}
