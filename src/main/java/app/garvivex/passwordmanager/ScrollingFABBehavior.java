/*
 * Slides a floating action button down by its height plus its bottom margin, in step with an
 * AppBarLayout scrolling away. CoordinatorLayout calls onDependentViewChanged on each app bar
 * change.
 */
package app.garvivex.passwordmanager;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton>
{
	private int toolbarHeight;

	public ScrollingFABBehavior(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		//default height of Toolbar is 56dp
		this.toolbarHeight = (int) (56 * Util.density);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency)
	{
		return dependency instanceof AppBarLayout;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency)
	{
		if (dependency instanceof AppBarLayout)
		{
			// The app bar's y is 0 when shown and negative while scrolled. For example, at density
			// 3 the toolbar height is 168 px, so a 168 px button with a 48 px margin at y of -84
			// moves down (48+168)*0.5 = 108 px.
			float translationY = -(((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin + child.getHeight()) * (dependency.getY() / this.toolbarHeight);

			child.setTranslationY(translationY);
		}
		return true;
	}
}
