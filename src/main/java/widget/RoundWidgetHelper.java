package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.smart.system.videoplayer.widget.RoundShapeHelper;

/**
 * The uikit views' name for {@link RoundShapeHelper}: clip before the view draws, border after.
 */
public class RoundWidgetHelper extends RoundShapeHelper {

    public RoundWidgetHelper(Context context, View view, AttributeSet attrs) {
        super(context, view, attrs);
    }

    public void beforeDraw(Canvas canvas) {
        clipView(canvas);
    }

    public void afterDraw(Canvas canvas) {
        drawBorder(canvas);
    }
}
