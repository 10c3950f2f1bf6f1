/*
 * The constructor builds the whole dialog: a title, a message naming the app, a centred five-star
 * bar and three buttons. The bar's listener ties the rate button to the rating, and
 * setButtonEnabled only acts once the buttons exist.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to rate the app: a message and a star bar. The rate button starts disabled and is
 * enabled once stars are given (DialogShowListener2 mode 1 wires it when the dialog shows); "later"
 * starts the count again (DialogClickListener 24), "no thanks" stops asking.
 */
public final class RaterDialog extends AlertDialog {
    /**
     * Stored for other code, since this class never reads it.
     */
    public final boolean automatic;
    public final RatingBar ratingBar;

    public RaterDialog(Context context, boolean automatic) {
        super(context);
        this.automatic = automatic;
        setTitle(StringResources.rate_app);
        setMessage(context.getString(StringResources.rate_message, context.getString(StringResources.app_name)));
        LinearLayout frame = new LinearLayout(context);
        frame.setGravity(Gravity.CENTER_HORIZONTAL);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // With a step of 1 the ratings are whole stars, from 1 to 5, or 0 when cleared.
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // The rate button follows the rating both ways: 3 stars enables it, and going back
                // to 0 disables it again.
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, rating > 0f);
            }
        });
        // WRAP_CONTENT keeps the bar at its natural width, so the frame's gravity can centre it.
        frame.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setView(frame);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringResources.rate_now), (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(StringResources.later), new DialogClickListener(24, this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringResources.no_thanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils4.resetRater(getContext(), false);
            }
        });
        setOnShowListener(new DialogShowListener2(this, 1));
    }

    public final void setButtonEnabled(int which, boolean enabled) {
        // getButton returns null until the dialog has created its buttons, so a rating change
        // before that is ignored instead of throwing.
        if (getButton(which) != null) {
            getButton(which).setEnabled(enabled);
        }
    }
}
