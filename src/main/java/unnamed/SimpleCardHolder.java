/*
 * Final CardItemHolder subclass that adds nothing of its own.
 */
package unnamed;

import android.view.View;

public final class SimpleCardHolder extends CardItemHolder
{
    public SimpleCardHolder(View view)
    {
        super(view);
    }
}
