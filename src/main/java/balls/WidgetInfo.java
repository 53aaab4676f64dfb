package balls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A widget row (float ball) of the remote config's "balls". */
public class WidgetInfo {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
