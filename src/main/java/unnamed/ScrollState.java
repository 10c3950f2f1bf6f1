package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState
{
	public int direction;

	public boolean active;

	public RecyclerView view;

	public int startX;

	public int startY;
}
