/*
 * Builds each pager page by hand: instantiateItem inflates item_lock_instruction, fills title and
 * text, loads the picture with Glide when there is one, adds the page to the container and returns
 * the page itself as its key. destroyItem removes that same view, and isViewFromObject compares by
 * identity, which works because the key is the view.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solrevan.R;

import java.util.ArrayList;

import locks.LockInstruction;

/**
 * One page per lock instruction: picture, title and text.
 */
public class LockInstructionsAdapter extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<LockInstruction> instructions;

    public LockInstructionsAdapter(Activity activity, ArrayList<LockInstruction> instructions) {
        this.activity = activity;
        this.instructions = instructions;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false since addView below attaches the page once.
        View page = LayoutInflater.from(activity).inflate(R.layout.item_lock_instruction, container, false);
        LockInstruction instruction = instructions.get(position);
        ((TextView) page.findViewById(R.id.tvTitle)).setText(instruction.getTitle());
        ((TextView) page.findViewById(R.id.tvDescription)).setText(instruction.getDescription());
        // A null or empty image skips Glide, so the ImageView shows whatever the layout gives it.
        if (instruction.getImage() != null && !instruction.getImage().isEmpty()) {
            Glide.with(activity).load(instruction.getImage()).into((ImageView) page.findViewById(R.id.imgInstruction));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return instructions.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
