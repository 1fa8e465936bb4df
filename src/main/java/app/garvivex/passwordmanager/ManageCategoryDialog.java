/*
 * Shows the category dialog without a title bar. The dialog is dismissed when the close button,
 * the close icon or the home action is pressed.
 */
package app.garvivex.passwordmanager;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class ManageCategoryDialog extends AppCompatDialog implements View.OnClickListener
{
	private AppCompatButton btnClose;
	private ImageView close;

	public ManageCategoryDialog(Context context)
	{
		super(context, R.style.ManageCategoryDialog);

		// Requested in the constructor because a window feature must be requested before onCreate
		// sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onClick(View v)
	{
		// Both views share this listener, so their ids tell them apart.
		if (v.getId() == btnClose.getId() || v.getId() == close.getId())
		{
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_category);

		btnClose = (AppCompatButton) this.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);

		close = (ImageView) this.findViewById(R.id.close);
		close.setOnClickListener(this);

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:

				this.dismiss();

				break;

		}

		// Consumes every menu item, including items it does not act on.
		return true;
	}
}
