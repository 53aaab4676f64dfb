package widget;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.BallPeriod;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * A float ball or a settings widget row of the remote config. A ball shows the look and the link
 * of its period that holds the current time (WidgetHelper.updateBallStates); with no period given
 * it is always available and uses its own link.
 */
@Keep
public class WidgetInfo {
    public static final String TYPE_WEATHER = "weather";

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("showInSetting")
    private boolean showInSetting;
    @Expose
    @SerializedName("periods")
    private List<BallPeriod> periods;

    /** The period holding the time of the last update, or null when none holds it. */
    @Nullable
    private transient BallPeriod period;
    private transient boolean available = true;

    void updateState(Calendar now) {
        period = null;
        available = periods == null || periods.isEmpty();
        if (periods != null) {
            for (BallPeriod p : periods) {
                if (p.isVailRange(now)) {
                    period = p;
                    available = true;
                    break;
                }
            }
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isWeather() {
        return TYPE_WEATHER.equals(type);
    }

    public boolean isShowInSetting() {
        return showInSetting;
    }

    public String getDeeplink() {
        return period != null && period.getDeeplink() != null ? period.getDeeplink() : deeplink;
    }

    public String getAnimUrl() {
        return period != null ? period.getAnimUrl() : null;
    }

    public String getImageUrl() {
        return period != null ? period.getImageUrl() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WidgetInfo that = (WidgetInfo) o;
        return showInSetting == that.showInSetting && Objects.equals(id, that.id) && Objects.equals(name, that.name)
                && Objects.equals(type, that.type) && Objects.equals(deeplink, that.deeplink)
                && Objects.equals(periods, that.periods);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type, deeplink, showInSetting, periods);
    }

    @Override
    public String toString() {
        return "WidgetInfo{id='" + id + "', name='" + name + "', type='" + type + "', periods=" + periods + '}';
    }
}
