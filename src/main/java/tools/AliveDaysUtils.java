package tools;

/** Alive days under another name: util.AppUsageUtils. */
public class AliveDaysUtils extends util.AppUsageUtils {
}
