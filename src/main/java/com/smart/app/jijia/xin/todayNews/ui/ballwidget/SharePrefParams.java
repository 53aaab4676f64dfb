/*
 * Gson-mapped record of the ball widget's long-click guide state and last clicked ball id, which
 * FloatBallsUiHelper loads and saves as one object. @Keep and the explicit serialized names keep
 * the stored JSON keys fixed even when the code is shrunk.
 */
package com.smart.app.jijia.xin.todayNews.ui.ballwidget;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SharePrefParams {
    /**
     * Set once the container reports the guide finished; after that onActivityResume no longer
     * offers the guide.
     */
    @Expose
    @SerializedName("longClickGuideCompleted")
    private boolean longClickGuideCompleted = false;
    /**
     * Id of the last opened ball. chooseBall prefers it, and a non-null value is one condition for
     * showing the guide.
     */
    @Expose
    @SerializedName("lastClickBallId")
    private String lastClickBallId;
    /**
     * Recorded on a long click before the guide is completed, and it suppresses the guide.
     */
    @Expose
    @SerializedName("hasLongClickBall")
    private boolean hasLongClickBall = false;

    public String getLastClickBallId() {
        return lastClickBallId;
    }

    public boolean isHasLongClickBall() {
        return hasLongClickBall;
    }

    public boolean isLongClickGuideCompleted() {
        return longClickGuideCompleted;
    }

    public void setHasLongClickBall(boolean hasLongClickBall) {
        this.hasLongClickBall = hasLongClickBall;
    }

    public void setLastClickBallId(String lastClickBallId) {
        this.lastClickBallId = lastClickBallId;
    }

    public void setLongClickGuideCompleted(boolean longClickGuideCompleted) {
        this.longClickGuideCompleted = longClickGuideCompleted;
    }

    @Override
    public String toString() {
        return "LongClickGuideParams{" +
                "longClickGuideCompleted=" + longClickGuideCompleted +
                ", lastClickBallId=" + lastClickBallId +
                ", hasLongClickBall=" + hasLongClickBall +
                '}';
    }
}
