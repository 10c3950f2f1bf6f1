/*
 * Gives a card list item a background colour taken from the theme's primary colour and made dark
 * enough by AppHelper.ensureDarkEnough. The image, button and three text fields are looked up in
 * bind from the bound view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CardItemHolder extends ViewHolderBase
{
    public ImageView button;

    public CardView card;

    public ImageView image;

    public TextView text1;

    public TextView text2;

    public TextView text3;

    public CardItemHolder(View view)
    {
        super(view);
    }

    @Override
    public final void bind(View view)
    {
        CardView cardView = (CardView) view;
        this.card = cardView;

        cardView.setCardBackgroundColor(AppHelper.ensureDarkEnough(AppHelper.getPrimaryColor(view.getContext())));

        this.image = view.findViewById(ViewIds.image);
        this.button = view.findViewById(ViewIds.button);
        this.text1 = view.findViewById(ViewIds.text1);
        this.text2 = view.findViewById(ViewIds.text2);
        this.text3 = view.findViewById(ViewIds.text3);
    }
}
