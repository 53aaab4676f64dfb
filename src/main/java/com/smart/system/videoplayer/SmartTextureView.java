/*
 * A TextureView that sizes itself from the video size passed to setVideoSize, its own rotation and
 * its parent's measured size. onMeasure first fits the video's aspect ratio into the measure
 * specs, swapping them for 90 or 270 degree rotation, then applies
 * SmartAbsVideoView.videoDisplayType. Type 1 reshapes the video height to the parent's ratio
 * before fitting, type 2 scales the fitted size to cover the parent, type 3 uses the raw video
 * size. setVideoSize and setRotation request a new layout only when their value changes.
 */
package com.smart.system.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

public class SmartTextureView extends TextureView {

    /**
     * Set by setVideoSize; 0 means unknown, and onMeasure then falls back to the plain measured
     * size.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    public SmartTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextureView(Context context) {
        super(context);
    }


    public void setVideoSize(int videoWidth, int videoHeight) {
        Log.d("SmartVideoPlayer", String.format("setVideoSize Width:%d, Height:%d", videoWidth, videoHeight));
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("SmartVideoPlayer", "onMeasure");
        int videoRotation = (int) getRotation();
        int width = videoWidth;
        int height = videoHeight;
        // The parent is cast to View, so it must be one; before its first measure its sizes read
        // 0.
        int hei = ((View) getParent()).getMeasuredHeight();
        int wid = ((View) getParent()).getMeasuredWidth();
        // 显示类型1时按父布局的宽高比重新计算视频高度，旋转90或270度时先交换父布局宽高
        if (hei != 0 && wid != 0 && width != 0 && height != 0 && SmartAbsVideoView.videoDisplayType == 1) {
            if (videoRotation == 90 || videoRotation == 270) {
                int temp = hei;
                hei = wid;
                wid = temp;
            }
            // Example: video 1280x720 in a 1080x1920 parent at rotation 0 gives height
            // 1280*1920/1080 = 2275 with integer division, matching the parent's tall ratio.
            height = width * hei / wid;
        }
        // Rotation is applied after layout, so at a quarter turn the laid-out width shows as
        // height; the specs are swapped to bound the sides that end up on screen.
        if (videoRotation == 90 || videoRotation == 270) {
            int temp = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = temp;
        }

        // Used as is when a video side is 0: getDefaultSize gives the spec size for EXACTLY or
        // AT_MOST and the passed size for UNSPECIFIED.
        int finalWidth = getDefaultSize(width, widthMeasureSpec);
        int finalHeight = getDefaultSize(height, heightMeasureSpec);
        if (width > 0 && height > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                finalWidth = widthSpecSize;
                finalHeight = heightSpecSize;
                // for compatibility, we adjust size based on aspect ratio
                if (width * finalHeight < finalWidth * height) {
                    finalWidth = finalHeight * width / height;
                } else if (width * finalHeight > finalWidth * height) {
                    finalHeight = finalWidth * height / width;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                finalWidth = widthSpecSize;
                finalHeight = finalWidth * height / width;
                if (heightSpecMode == MeasureSpec.AT_MOST && finalHeight > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    finalHeight = heightSpecSize;
                    finalWidth = finalHeight * width / height;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                finalHeight = heightSpecSize;
                finalWidth = finalHeight * width / height;
                if (widthSpecMode == MeasureSpec.AT_MOST && finalWidth > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    finalWidth = widthSpecSize;
                    finalHeight = finalWidth * height / width;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                finalWidth = width;
                finalHeight = height;
                if (heightSpecMode == MeasureSpec.AT_MOST && finalHeight > heightSpecSize) {
                    // too tall, decrease both width and height
                    finalHeight = heightSpecSize;
                    finalWidth = finalHeight * width / height;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && finalWidth > widthSpecSize) {
                    // too wide, decrease both width and height
                    finalWidth = widthSpecSize;
                    finalHeight = finalWidth * height / width;
                }
            }
        }


        int mTargetHeight = 0;
        int mTargetWidth = 0;
        // With any parent or video side at 0, the fitted size is kept whatever the display type.
        if (hei == 0 || wid == 0 || width == 0 || height == 0) {
            mTargetHeight = finalHeight;
            mTargetWidth = finalWidth;
        } else if (SmartAbsVideoView.videoDisplayType == 3) {
            // 显示类型3直接使用视频尺寸
            mTargetWidth = width;
            mTargetHeight = height;
        } else if (SmartAbsVideoView.videoDisplayType == 2) {
            // 显示类型2按父布局比例放大以铺满父布局
            if (videoRotation == 90 || videoRotation == 270) {
                int temp = hei;
                hei = wid;
                wid = temp;
            }
            double displayRatio = (double) hei / wid;
            double videoRatio = (double) height / width;
            // Example: video 1280x720 fitted into exactly 1080x1920 is 1080x607; the video ratio
            // 0.5625 is below the parent's 1.78, so the height becomes 1920 and the width
            // 1920/607.0*1080, cast to 3416, covering the parent and extending past its sides.
            if (videoRatio > displayRatio) {
                mTargetHeight = (int) (wid / (double) finalWidth * finalHeight);
                mTargetWidth = wid;
            } else if (videoRatio < displayRatio) {
                mTargetWidth = (int) (hei / (double) finalHeight * finalWidth);
                mTargetHeight = hei;

            } else {
                mTargetWidth = finalWidth;
                mTargetHeight = finalHeight;
            }
        } else {
            mTargetWidth = finalWidth;
            mTargetHeight = finalHeight;
        }


        // For types 2 and 3 the reported size can exceed the measure specs.
        setMeasuredDimension(mTargetWidth, mTargetHeight);
    }

    @Override
    public void setRotation(float rotation) {
        // onMeasure depends on rotation, so a change triggers a new layout; setting the same value
        // does nothing.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
