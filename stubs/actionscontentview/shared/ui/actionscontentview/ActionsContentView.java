/*
 * Stand-in for ActionsContentView, a third-party sliding-menu view group that no
 * registry serves (not its code): built from XML, its first child is the actions
 * pane (the menu), the other children are the content. open() shows the actions
 * pane and close() hides it; there is no sliding, fading or swiping.
 */
package shared.ui.actionscontentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionsContentView extends LinearLayout {

	public ActionsContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		close();
	}

	public void open() {
		getChildAt(0).setVisibility(VISIBLE);
	}

	public void close() {
		getChildAt(0).setVisibility(GONE);
	}

	public boolean isOpen() {
		return getChildAt(0).getVisibility() == VISIBLE;
	}

	public boolean isClosed() {
		return !isOpen();
	}

}
