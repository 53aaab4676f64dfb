package drawwidget;

/**
 * The short-video page's settings: the ad position and the scene it is shown in, where the page
 * was opened from (for the stats), whether its items show the related-videos button, and whether
 * it has a top bar.
 */
public class BarrageAdParams {
    protected String adPosId;
    private String sceneId;
    protected String from;
    private boolean relatedEnabled;
    protected boolean topBar;

    public String getFrom() {
        return from;
    }

    public boolean isRelatedEnabled() {
        return relatedEnabled;
    }

    public boolean hasTopBar() {
        return topBar;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getSceneId() {
        return sceneId;
    }
}
