/*
 * For each cell it inflates the constructor's layout id when there is no recycled view to reuse.
 * It fills the picture from the model's drawable resource id and the text from the model's title.
 */
package asia.cyberlabs.kkp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.model.HomeForumModel;

import java.util.ArrayList;

/**
 * Cells of HomeForum's grid: the forum's picture and its title.
 */
public class HomeForumAdapter extends ArrayAdapter<HomeForumModel> {
    private int layoutResourceId;

    /**
     * The same layout id goes to ArrayAdapter and is kept for getView, which inflates it itself.
     */
    public HomeForumAdapter(Context context, int layoutResourceId, ArrayList<HomeForumModel> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against parent without attaching gives the cell the grid's layout params;
            // a recycled view skips this and only has its contents replaced.
            view = inflater.inflate(layoutResourceId, parent, false);
        }

        ImageView gambar = (ImageView) view.findViewById(R.id.home_forum_gambar);
        TextView judul = (TextView) view.findViewById(R.id.home_forum_judul);
        gambar.setImageResource(getItem(position).getImage());
        judul.setText(getItem(position).getJudul());

        return view;
    }
}
