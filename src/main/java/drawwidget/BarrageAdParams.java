package drawwidget;

/**
 * The short-video page's ad settings: the ad position and the scene it is shown in.
 */
public class BarrageAdParams {
    private String adPosId;
    private String sceneId;

    public String getAdPosId() {
        return adPosId;
    }

    public String getSceneId() {
        return sceneId;
    }
}
