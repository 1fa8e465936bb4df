package app.garvivex.passwordmanager.drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.color.MaterialColors;

import app.garvivex.passwordmanager.R;

/**
 * The category dialog's content, shown over the list screen by the drawer's manage item; its close
 * controls take it off again.
 */
public class MyDialogFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_category, container, false);
        // Opaque and clickable, so the screen below neither shows through nor takes the taps.
        view.setBackgroundColor(MaterialColors.getColor(view, android.R.attr.colorBackground));
        view.setClickable(true);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        };
        view.findViewById(R.id.btnClose).setOnClickListener(close);
        view.findViewById(R.id.close).setOnClickListener(close);
        return view;
    }
}
