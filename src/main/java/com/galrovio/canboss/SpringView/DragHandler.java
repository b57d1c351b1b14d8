package com.galrovio.canboss.SpringView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrovio.canboss.R;

/**
 * The view a {@link SpringView} shows above (header) or below (footer) its content while it is
 * pulled: a line of text for the pull state and a spinner while loading.
 */
public abstract class DragHandler {
    /** Pulled, but not yet past the threshold. */
    static final int STATE_PULL = 0;
    /** Pulled past the threshold: letting go starts loading. */
    static final int STATE_RELEASE = 1;
    /** Loading until onFinishFreshAndLoad. */
    static final int STATE_LOADING = 2;

    protected final Context context;
    private TextView text;
    private ProgressBar progress;

    protected DragHandler(Context context) {
        this.context = context;
    }

    /** The text shown in a state, e.g. "下拉刷新". */
    protected abstract int stateText(int state);

    View getView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_spring_drag, parent, false);
        text = view.findViewById(R.id.txt_spring_drag);
        progress = view.findViewById(R.id.pb_spring_drag);
        onState(STATE_PULL);
        return view;
    }

    void onState(int state) {
        text.setText(stateText(state));
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
    }
}
