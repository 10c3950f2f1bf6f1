/*
 * Keeps one ImageView in step with a cast client. Kind 0 enables the view when a next item exists,
 * and any other kind when a previous item exists, both only while no ad is playing. The view is
 * always made visible; only its enabled state changes. bind and onAttach recompute the state,
 * while onDetach and unbind disable the view, and unbind also clears target.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class VisibilityUpdater
extends ControllerBase {
    public final int kind;
    public final ImageView imageView;

    public VisibilityUpdater(ImageView imageView, int kind) {
        super();
        this.kind = kind;
        this.imageView = imageView;
        // Starts disabled until a session is bound and the state is computed.
        imageView.setEnabled(false);
    }

    @Override
    public final void onAttach() {
        switch (this.kind) {
            default: {
                this.updateAltState();
                return;
            }
            // Case 0 leaves the switch to run updatePlayState; every other kind has already
            // returned from the default branch.
            case 0: 
        }
        this.updatePlayState();
    }

    @Override
    public final void onDetach() {
        switch (this.kind) {
            default: {
                this.imageView.setEnabled(false);
                return;
            }
            case 0: 
        }
        this.imageView.setEnabled(false);
    }

    @Override
    public final void bind(SessionHolder sessionHolder) {
        switch (this.kind) {
            default: {
                super.bind(sessionHolder);
                this.updateAltState();
                return;
            }
            case 0: 
        }
        // super.bind runs first, and the update then reads target.
        super.bind(sessionHolder);
        this.updatePlayState();
    }

    @Override
    public final void unbind() {
        switch (this.kind) {
            default: {
                this.imageView.setEnabled(false);
                // With target cleared, a later update before the next bind leaves the view
                // disabled.
                this.target = null;
                return;
            }
            case 0: 
        }
        this.imageView.setEnabled(false);
        this.target = null;
    }

    public void updatePlayState() {
        CastRemoteClient castRemoteClient = this.target;
        ImageView imageView = this.imageView;
        // A null client, no next item or a playing ad all fall through to visible but disabled.
        if (castRemoteClient != null && castRemoteClient.hasNextItem() && !castRemoteClient.isPlayingAd()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setEnabled(true);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setEnabled(false);
    }

    public void updateAltState() {
        CastRemoteClient castRemoteClient = this.target;
        ImageView imageView = this.imageView;
        // Same rule as updatePlayState, but it checks for a previous item instead of a next one.
        if (castRemoteClient != null && castRemoteClient.hasPreviousItem() && !castRemoteClient.isPlayingAd()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setEnabled(true);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setEnabled(false);
    }
}
