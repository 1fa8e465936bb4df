/*
 * Binds an ordered Realm collection of MyItem records to list rows that open on tap to show
 * username, password, remark and website, with buttons to edit the entry or copy its password. Row
 * views are recycled through a ViewHolder kept in the view tag. Expanded state is kept per uid in
 * isExpandedMap rather than in the recycled view, so getView rebuilds the open or closed look each
 * time it binds a row. A tap animates the row height between closedHeight and openedHeight, while
 * the holder's isAnimating flag drops further taps until the height animation ends.
 * onEditClickedListener is used without a null check, so setOnEditClickedListener has to be called
 * before any edit button is tapped.
 */
package app.garvivex.passwordmanager.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.garvivex.passwordmanager.MainActivity;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.Util;
import app.garvivex.passwordmanager.model.MyItem;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;

import java.util.HashMap;

public class MyItemAdapter extends RealmBaseAdapter<MyItem> implements ListAdapter {

    /**
     * Callback to the list's owner; it receives the uid of the row whose edit button was tapped.
     */
    public interface OnEditClickedListener{
        void EditClicked(String uid);
    }

    /**
     * Per-row cache of child views plus that view's own animation state: isShowing matches what
     * the view currently displays, and isAnimating blocks overlapping taps.
     */
    private static class ViewHolder {
        TextView title;
        ViewGroup container;
        ViewGroup parent;
        TextView username;
        TextView password;
        TextView remark;
        TextView website;
        AppCompatImageView btnExpand, btnEdit, btnCopyPassword;
        boolean isShowing = false;
        boolean isAnimating = false;
    }

    /**
     * Pixel heights of a collapsed and an expanded row, filled in by the first getView call; 0
     * means not yet computed.
     */
    int closedHeight = 0;
    int openedHeight = 0;
    /**
     * Expanded state keyed by item uid. It survives view recycling, which ViewHolder.isShowing
     * does not, and a uid with no entry counts as collapsed.
     */
    HashMap<String, Boolean> isExpandedMap = new HashMap<>();
    Context context;
    OnEditClickedListener onEditClickedListener;

    /**
     * Seeds each item present at construction as collapsed. Items added later get an entry only
     * when first tapped, and until then getView treats them as collapsed.
     */
    public MyItemAdapter(Context context, OrderedRealmCollection<MyItem> data) {
        super(data);
        this.context = context;
        for(int i = 0; i < data.size(); i++){
            isExpandedMap.put(data.get(i).getUid(), false);
        }
    }

    /**
     * Recolors every text and icon of the row from MainActivity.currentTheme: white for theme 0,
     * textColorBlack for any other value. It is called on each bind, so recycled rows also pick up
     * a theme change.
     */
    private void updateTheme(ViewHolder viewHolder){
        int blackTextColor = context.getResources().getColor(R.color.textColorBlack);
        int black = context.getResources().getColor(R.color.offBlack);
        int color = context.getResources().getColor(R.color.colorPrimary);
        if(MainActivity.currentTheme == 0){
            viewHolder.title.setTextColor(Color.WHITE);
            viewHolder.username.setTextColor(Color.WHITE);
            viewHolder.password.setTextColor(Color.WHITE);
            viewHolder.remark.setTextColor(Color.WHITE);
            viewHolder.website.setTextColor(Color.WHITE);
            viewHolder.btnExpand.setColorFilter(Color.WHITE);
            viewHolder.btnEdit.setColorFilter(Color.WHITE);
            viewHolder.btnCopyPassword.setColorFilter(Color.WHITE);
        }else{
            viewHolder.title.setTextColor(blackTextColor);
            viewHolder.username.setTextColor(blackTextColor);
            viewHolder.password.setTextColor(blackTextColor);
            viewHolder.remark.setTextColor(blackTextColor);
            viewHolder.website.setTextColor(blackTextColor);
            viewHolder.btnExpand.setColorFilter(blackTextColor);
            viewHolder.btnEdit.setColorFilter(blackTextColor);
            viewHolder.btnCopyPassword.setColorFilter(blackTextColor);
        }

    }
    public void updateData(){
    }

    @Override
    public int getCount() {
        // Returns 0 when no collection is attached, instead of failing on a null adapterData.
        return adapterData != null ? adapterData.size() : 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        final ViewHolder viewHolder;

        // Heights are derived from Util.density once. For example, density 2.0 gives 120 and 300
        // pixels, and density 1.5 gives 90 and 225; the int cast drops any fraction.
        if(closedHeight == 0) {

            closedHeight = (int) (60 * Util.density);
            openedHeight = (int) (150 * Util.density);
        }

        final MyItem item = adapterData.get(position);

        // With no view to recycle, the layout is inflated and its children are cached in a new
        // holder stored as the tag. Otherwise the holder is read back from that tag.
        if(view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_listing, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) view.findViewById(R.id.txtTitle);
            viewHolder.container = (ViewGroup) view.findViewById(R.id.container);
            viewHolder.parent = (ViewGroup) view.findViewById(R.id.parent);
            viewHolder.username = (TextView) view.findViewById(R.id.txtUsername);
            viewHolder.password = (TextView) view.findViewById(R.id.txtPassword);
            viewHolder.remark = (TextView) view.findViewById(R.id.txtRemark);
            viewHolder.website = (TextView) view.findViewById(R.id.txtWebsite);
            viewHolder.btnExpand = (AppCompatImageView) view.findViewById(R.id.btnExpand);
            viewHolder.btnEdit = (AppCompatImageView) view.findViewById(R.id.btnEdit);
            viewHolder.btnCopyPassword = (AppCompatImageView) view.findViewById(R.id.btnCopyPassword);

            view.setTag(viewHolder);

            updateTheme(viewHolder);

        }else{
            viewHolder = (ViewHolder) view.getTag();

            updateTheme(viewHolder);
        }


        if(adapterData != null && isExpandedMap.size() < adapterData.size()) updateData();
        // State comes from the map, not the holder, because a recycled view may still carry
        // another item's state. Both branches set every alpha, visibility, height and rotation so
        // nothing carries over, and containsKey avoids unboxing a null Boolean for uids with no
        // entry.
        if(isExpandedMap.containsKey(item.getUid()) && isExpandedMap.get(item.getUid())){
            viewHolder.container.setAlpha(1);
            viewHolder.btnEdit.setAlpha(1);
            viewHolder.btnEdit.setVisibility(View.VISIBLE);
            viewHolder.btnCopyPassword.setAlpha(1);
            viewHolder.btnCopyPassword.setVisibility(View.VISIBLE);
            viewHolder.parent.getLayoutParams().height = openedHeight;
            viewHolder.parent.requestLayout();
            viewHolder.isShowing = true;
            viewHolder.btnExpand.setRotation(180);
        }else{
            viewHolder.container.setAlpha(0);
            viewHolder.btnEdit.setAlpha(0);
            viewHolder.btnEdit.setVisibility(View.INVISIBLE);
            viewHolder.btnCopyPassword.setAlpha(0);
            viewHolder.btnCopyPassword.setVisibility(View.INVISIBLE);
            viewHolder.parent.getLayoutParams().height = closedHeight;
            viewHolder.parent.requestLayout();
            viewHolder.isShowing = false;
            viewHolder.btnExpand.setRotation(0);
        }

        viewHolder.title.setText(item.getTitle());
        viewHolder.username.setText(item.getUsername());
        viewHolder.password.setText(item.getPassword());
        // Each line is the label string, then ": ", then the value; by Java string concatenation a
        // null value appears as the text null.
        viewHolder.remark.setText(context.getString(R.string.remark) + ": "+ item.getRemark());
        viewHolder.website.setText(context.getString(R.string.website) + ": "+ item.getWebsite());

        // Listeners are replaced on every bind so they capture this position's item and holder
        // rather than those of the view's previous item.
        viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditClickedListener.EditClicked(item.getUid());
            }
        });

        viewHolder.btnCopyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text shown in the password field, set from item.getPassword() during
                // this bind, under the clip label "password".
                ClipData clip = ClipData.newPlainText("password", viewHolder.password.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getString(R.string.password_copied), Toast.LENGTH_SHORT).show();
            }
        });

        // Toggles the row. The map is updated as soon as the tap is handled, while the animations
        // finish later.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap during a running toggle is ignored; without this, a second height
                // animation would start from the stale isShowing value.
                if(viewHolder.isAnimating){
                    return;
                }
                viewHolder.isAnimating = true;
                // Collapse path: the edit and copy buttons fade out over 150 ms and then become
                // INVISIBLE, and the container fades while the height shrinks over 300 ms.
                if(viewHolder.isShowing){
                    isExpandedMap.put(item.getUid(), false);

                    // rotationBy adds to the current angle, so the arrow goes from 0 to 180 on
                    // opening and from 180 to 360 on closing. 360 looks the same as the 0 that
                    // getView sets on rebind.
                    viewHolder.btnExpand.animate().rotationBy(180).setDuration(300).start();

                    viewHolder.btnEdit.animate().alpha(0).setStartDelay(0).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.btnEdit.setVisibility(View.INVISIBLE);
                        }
                    }).start();

                    viewHolder.btnCopyPassword.animate().alpha(0).setStartDelay(0).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.btnCopyPassword.setVisibility(View.INVISIBLE);
                        }
                    }).start();

                    // Each animation frame writes the interpolated height into the row's layout
                    // params and requests a new layout. For example, at density 2 the height runs
                    // from 300 down to 120 pixels.
                    ValueAnimator slideAnimator = ValueAnimator
                            .ofInt(openedHeight, closedHeight);
                    slideAnimator.setDuration(300);
                    slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {

                            //Update Height
                            int value = (Integer) animator.getAnimatedValue();

                            viewHolder.parent.getLayoutParams().height = value;
                            viewHolder.parent.requestLayout();
                        }
                    });

                    slideAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            viewHolder.container.animate().alpha(0).start();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the end of the height animation clears isAnimating. The 150 ms
                            // button fades have already finished by then.
                            viewHolder.isAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    // Start the animation
                    slideAnimator.start();
                } else{
                    // Expand path: the height grows first. The container and buttons fade in only
                    // after the height animation ends, and the buttons are made VISIBLE before
                    // their alpha rises from 0.
                    isExpandedMap.put(item.getUid(), true);

                    viewHolder.btnExpand.animate().rotationBy(180).setDuration(300).start();

                    ValueAnimator slideAnimator = ValueAnimator
                            .ofInt(closedHeight, openedHeight);
                    slideAnimator.setDuration(300);
                    slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {

                            //Update Height
                            int value = (Integer) animator.getAnimatedValue();

                            viewHolder.parent.getLayoutParams().height = value;
                            viewHolder.parent.requestLayout();

                            // When the last row grows, the list is set back to that position on
                            // every frame so the growing row stays on screen; with five items this
                            // applies only to position 4. The cast requires the parent passed to
                            // getView to be a ListView.
                            if(position == adapterData.size()-1){
                                ((ListView)parent).setSelection(position);
                            }
                        }
                    });

                    slideAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            viewHolder.container.animate().alpha(1).start();
                            viewHolder.btnEdit.setVisibility(View.VISIBLE);
                            viewHolder.btnEdit.animate().alpha(1).setDuration(200).start();
                            viewHolder.btnCopyPassword.setVisibility(View.VISIBLE);
                            viewHolder.btnCopyPassword.animate().alpha(1).setDuration(200).start();

                            viewHolder.isAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    // Start the animation
                    slideAnimator.start();
                }
                // Flipped right after the animations start, so isShowing already holds the target
                // state while they run. The isAnimating check keeps taps from acting on it before
                // the animation ends.
                viewHolder.isShowing = !viewHolder.isShowing;
            }
        });

        // Return the completed view to render on screen
        return view;
    }
    /**
     * Registers the receiver of edit taps. Each row's edit button calls this listener with the
     * row's uid.
     */
    public void setOnEditClickedListener(OnEditClickedListener onEditClickedListener){
        this.onEditClickedListener = onEditClickedListener;
    }
}
