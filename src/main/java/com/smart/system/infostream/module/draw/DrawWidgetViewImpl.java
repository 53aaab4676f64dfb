/*
 * Builds the page's view once in the constructor. A scroll listener turns each rest of the pager
 * into a call to selectSnappedPage, which moves the single player from the previously selected
 * item to the new one and, on the last item, asks the params' controller for more videos to
 * append. selectedPosition links the pieces: the lifecycle methods and back handling all forward
 * to the item at that position, if its view holder is attached. newsList is the list returned by
 * params.getNewsList(); it grows in place as pages load, and the adapter reads it directly.
 */
package com.smart.system.infostream.module.draw;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.Callback;
import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.view.DrawVideoItemControllerView;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;
import com.smart.system.videoplayer.videocontroller.StandardVideoController;

import java.util.List;

import drawwidget.DrawWidgetParams;
import drawwidget.DrawWidgetView;
import drawwidget.DrawWidgetViewCallback;
import screen.StatusBarUtils;

/**
 * The short-video page's widget: the channel's videos as a vertical pager (a RecyclerView whose
 * PagerSnapHelper stops on one page at a time), starting at the tapped one and loading the
 * channel's next page when the last is reached. Each page is a DrawVideoItemControllerView; the
 * one selected holds the one shared VideoPlayerView and plays it.
 */
public class DrawWidgetViewImpl implements DrawWidgetView {
    private final DrawWidgetParams params;
    private final List<IBaseNews> newsList;
    private final View view;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final VideoPlayerView videoPlayerView;
    private DrawWidgetViewCallback callback;
    /**
     * NO_POSITION means no page has been selected yet, so the first selection has no old item to
     * deselect.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Set on pause to whether the player was playing, so onResume restarts only a video that was
     * running; one the user had paused stays paused.
     */
    private boolean pausedOnLeave;

    public DrawWidgetViewImpl(Activity activity, DrawWidgetParams params) {
        this.params = params;
        this.newsList = params.getNewsList();
        // Inflated without a parent, so the root has no layout params until the host adds it;
        // onCreate relies on that having happened.
        view = LayoutInflater.from(activity).inflate(R.layout.smart_info_draw_widget, null);
        view.findViewById(R.id.topBar).setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
            }
        });

        // On a page a tap plays or pauses and the player's own controls stay off; the item view
        // brings them in full screen.
        videoPlayerView = new VideoPlayerView(activity);
        videoPlayerView.setDrawWidgetConfigBean(params);
        videoPlayerView.removeControllers(videoPlayerView.getVodControlView());
        StandardVideoController controller = videoPlayerView.getStandardVideoController();
        controller.setSingleTapAction(2);
        controller.setLongPressFastForwardEnabled(true);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new Adapter());
        snapHelper.attachToRecyclerView(recyclerView);
        // A page is selected once the pager rests on it: after a fling settles, or after a layout
        // (the first one, at the tapped item) changes what is shown.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectSnappedPage();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // onScrolled also fires after layout passes such as the initial scrollToPosition,
                // while the state is idle; checking idle here selects the first page without a
                // fling. During a drag or settle, selection waits for onScrollStateChanged.
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    selectSnappedPage();
                }
            }
        });
        // Jumps without animation to the tapped item; the layout that follows reaches onScrolled,
        // which selects it.
        layoutManager.scrollToPosition(params.getPosition());
    }

    private void selectSnappedPage() {
        View snapView = snapHelper.findSnapView(layoutManager);
        // The page the snap helper would settle on counts as the shown page; with no children
        // attached this is NO_POSITION and nothing changes.
        int position = snapView == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snapView);
        // Returning on the same position stops repeated idle callbacks, one per layout pass, from
        // calling onPageSelected again for the page already selected.
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
            return;
        }
        int from = selectedPosition;
        DrawVideoItemControllerView old = itemAt(from);
        if (old != null) {
            // The old item is told it lost selection, given its own index followed by the from and
            // to indices of the move; if it has scrolled out and been detached, itemAt returns
            // null and the call is skipped.
            old.onPageSelected(false, videoPlayerView, newsList.get(from), from, from, position);
        }
        selectedPosition = position;
        itemAt(position).onPageSelected(true, videoPlayerView, newsList.get(position), position, from, position);
        // Reaching the last page, say index 9 of ten items, requests more; each later time the
        // pager lands on whatever is last at that moment, it asks again.
        if (position == newsList.size() - 1) {
            params.getController().loadMore(new Callback<List<IBaseNews>>() {
                @Override
                public void call(List<IBaseNews> videos) {
                    // Appending starts at the old size, so with ten items and five new videos,
                    // indices 10 to 14 are inserted and existing positions, selectedPosition
                    // included, stay valid.
                    int start = newsList.size();
                    newsList.addAll(videos);
                    recyclerView.getAdapter().notifyItemRangeInserted(start, videos.size());
                }
            });
        }
    }

    private DrawVideoItemControllerView itemAt(int position) {
        // Only holders among the RecyclerView's current children are found, so this is null for
        // NO_POSITION and for pages scrolled away.
        RecyclerView.ViewHolder holder = position == RecyclerView.NO_POSITION ? null : recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : (DrawVideoItemControllerView) holder.itemView;
    }

    @Override
    public View getView() {
        return view;
    }

    /** Added to its host (at whatever size), the widget fills it. */
    @Override
    public void onCreate() {
        // Precondition: the view has already been added to a parent, since getLayoutParams is null
        // before that.
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onResume() {
        DrawVideoItemControllerView item = itemAt(selectedPosition);
        if (item != null) {
            item.onResume();
        }
        if (pausedOnLeave) {
            videoPlayerView.resume();
        }
    }

    /** Leaving the page pauses what plays (any orientation, full screen too); onResume plays it again. */
    @Override
    public void onPause() {
        DrawVideoItemControllerView item = itemAt(selectedPosition);
        if (item != null) {
            item.onPause();
        }
        // Read before pausing, so it reflects the state the user left the page in.
        pausedOnLeave = videoPlayerView.isPlaying();
        videoPlayerView.pause();
    }

    @Override
    public void onDestroy() {
        videoPlayerView.release();
        // Every child is cast to the item view, which holds because the adapter creates no other
        // view type.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ((DrawVideoItemControllerView) recyclerView.getChildAt(i)).release();
        }
    }

    /** Back leaves full screen first. */
    @Override
    public boolean onBackPressed() {
        DrawVideoItemControllerView item = itemAt(selectedPosition);
        // False when no item is selected or attached, which leaves back handling to the host.
        return item != null && item.onBackPressed();
    }

    @Override
    public void setDrawWidgetViewCallback(DrawWidgetViewCallback callback) {
        this.callback = callback;
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            DrawVideoItemControllerView item = new DrawVideoItemControllerView(parent.getContext(), params);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(item) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((DrawVideoItemControllerView) holder.itemView).bindBaseNews(newsList.get(position), position);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            ((DrawVideoItemControllerView) holder.itemView).unbindBaseNews();
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }
    }
}
