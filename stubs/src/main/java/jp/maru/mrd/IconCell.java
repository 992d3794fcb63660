package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the Asta icon ad SDK's cell: a plain view that shows no icon. */
public class IconCell extends View {
	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitleColor(int color) {
	}

	public void addToIconLoader(IconLoader<?> loader) {
	}
}
